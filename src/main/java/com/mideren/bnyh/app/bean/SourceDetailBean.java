/*
 * Holds the detail of one source tied to a store: store id and name, address, village name, counts
 * of rooms, halls and guards, area, price, rent, description and type. Every field is a String
 * that the accessors pass through unchanged. Counts and amounts are therefore neither checked nor
 * parsed here, and any of them may be null.
 */
package com.mideren.bnyh.app.bean;

public class SourceDetailBean {
    private String storeId;
    private String storeName;
    private String address;
    private String villageName;
    /**
     * rooms, halls and guards are counts held as text; concatenating an unset one into a label
     * yields the text null.
     */
    private String rooms;
    private String halls;
    private String guards;
    private String area;
    /**
     * price and rent are separate fields; nothing here relates one to the other or to area.
     */
    private String price;
    private String rent;
    private String description;
    /**
     * type is a free String with no set of allowed values checked here.
     */
    private String type;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getHalls() {
        return halls;
    }

    public void setHalls(String halls) {
        this.halls = halls;
    }

    public String getGuards() {
        return guards;
    }

    public void setGuards(String guards) {
        this.guards = guards;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
