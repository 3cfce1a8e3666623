/*
 * Gson model of one house entry's full details. It covers title and type, two levels by id and
 * name, and the village as both an id and an object. It also holds mortgage, address and phone,
 * room and floor counts, area, age, renovation, facilities, orientation, price and rent,
 * categories, description and images. Most values are strings. Facilities and categories appear
 * twice, as a list of ids and as one string, and nothing here keeps the two forms in step.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class FreeHouseDetailBean {
    private String title;
    private String type;
    /**
     * The first level's name field is levelName, with no 1, while its id is level1Id. Each field
     * name must match its JSON key exactly, so do not align the names.
     */
    private String levelName;
    private String level2Name;
    private String level1Id;
    private String level2Id;
    /**
     * villageId is a plain string, while villageIdObj holds an id and a name. Both come from the
     * JSON separately, so either may be null on its own.
     */
    private String villageId;
    private VillageIdObjBean villageIdObj;
    private String mortgage;
    private String address;
    private String salerPhone;
    /**
     * rooms, halls, guards, floorNum and totalFloor are counts kept as strings, so comparing two
     * floors needs parsing first.
     */
    private String rooms;
    private String halls;
    private String guards;
    private String area;
    private String housingYear;
    /**
     * renovationId and renovationName are filled separately; a screen can show the name without
     * mapping the id.
     */
    private String renovationId;
    private String renovationName;
    /**
     * A list of ids. Next to it, facility is a single string, and the two are not derived from
     * each other here, so code that edits one must update the other.
     */
    private List<String> facilityId;
    private String facility;
    private String floorNum;
    private String totalFloor;
    private String orientation;
    /**
     * price and rent are separate strings; nothing here links either to type.
     */
    private String price;
    private String rent;
    /**
     * Same pairing as facilities: a list of ids here and a single string in categoryIds, each set
     * on its own.
     */
    private List<String> categoryId;
    private String categoryIds;
    private String description;
    /**
     * One string per image in list order; null when the JSON has no images key.
     */
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevel2Name() {
        return level2Name;
    }

    public void setLevel2Name(String level2Name) {
        this.level2Name = level2Name;
    }

    public String getLevel1Id() {
        return level1Id;
    }

    public void setLevel1Id(String level1Id) {
        this.level1Id = level1Id;
    }

    public String getLevel2Id() {
        return level2Id;
    }

    public void setLevel2Id(String level2Id) {
        this.level2Id = level2Id;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public VillageIdObjBean getVillageIdObj() {
        return villageIdObj;
    }

    public void setVillageIdObj(VillageIdObjBean villageIdObj) {
        this.villageIdObj = villageIdObj;
    }

    public String getMortgage() {
        return mortgage;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSalerPhone() {
        return salerPhone;
    }

    public void setSalerPhone(String salerPhone) {
        this.salerPhone = salerPhone;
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

    public String getHousingYear() {
        return housingYear;
    }

    public void setHousingYear(String housingYear) {
        this.housingYear = housingYear;
    }

    public String getRenovationId() {
        return renovationId;
    }

    public void setRenovationId(String renovationId) {
        this.renovationId = renovationId;
    }

    public String getRenovationName() {
        return renovationName;
    }

    public void setRenovationName(String renovationName) {
        this.renovationName = renovationName;
    }

    public List<String> getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(List<String> facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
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

    public List<String> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Nested object for the village, with only id and name; Gson fills it from the villageIdObj
     * key.
     */
    public static class VillageIdObjBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
