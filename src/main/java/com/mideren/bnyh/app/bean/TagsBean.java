/*
 * Holds three tag groups, renovation, category and facility, each a list of the same ListBean with
 * an id, a name and a checked flag. Only ListBean is Serializable; the lists are null until set.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

public class TagsBean {
    /**
     * The three lists are independent; nothing stops the same id appearing in more than one group.
     */
    private List<ListBean> renovation;
    private List<ListBean> category;
    private List<ListBean> facility;

    public List<ListBean> getRenovation() {
        return renovation;
    }

    public void setRenovation(List<ListBean> renovation) {
        this.renovation = renovation;
    }

    public List<ListBean> getCategory() {
        return category;
    }

    public void setCategory(List<ListBean> category) {
        this.category = category;
    }

    public List<ListBean> getFacility() {
        return facility;
    }

    public void setFacility(List<ListBean> facility) {
        this.facility = facility;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        /**
         * Starts false; nothing here limits how many tags in one group are checked at once.
         */
        private boolean isChecked;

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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
