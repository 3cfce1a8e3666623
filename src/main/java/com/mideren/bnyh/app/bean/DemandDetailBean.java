/*
 * Data holder for one demand's details. It carries ids, type, title and description, plus the
 * store and level it belongs to by id and name. It also holds room, hall and guard counts, area,
 * price and rent, all as strings.
 */
package com.mideren.bnyh.app.bean;

public class DemandDetailBean {
    private String id;
    private String type;
    private String housrId;
    private String title;
    private String description;
    /**
     * storeId and storeName, like levelId and levelName, arrive as separate fields, so a name can
     * be shown without looking up its id.
     */
    private String storeId;
    private String storeName;
    private String levelName;
    private String levelId;
    /**
     * rooms, halls and guards are separate counts kept as strings, so parse them before any
     * arithmetic.
     */
    private String rooms;
    private String halls;
    private String guards;
    private String area;
    /**
     * price and rent are separate strings; nothing here ties either one to the type.
     */
    private String price;
    private String rent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHousrId() {
        return housrId;
    }

    public void setHousrId(String housrId) {
        this.housrId = housrId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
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
}
