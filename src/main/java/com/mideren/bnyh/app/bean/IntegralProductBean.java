/*
 * Holds the product list for the points mall. Each ListBean is Serializable and carries, besides
 * the listed fields, a quantity that needIntegral multiplies by the unit points.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralProductBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String icon;
        private String name;
        private String integral;
        private String stock;
        private String salesVolume;
        /**
         * Starts at 1 for every new instance, so needIntegral returns the unit points until a
         * quantity is set.
         */
        private int number = 1;

        /** The points that number pieces cost. */
        public int needIntegral() {
            // Parses the text and truncates toward zero, e.g. "12.5" times 3 is 37.5, returned as
            // 37. Null text throws NullPointerException, non-numeric text throws
            // NumberFormatException, and results past the int range clamp to Integer.MAX_VALUE.
            return (int) (Double.parseDouble(integral) * number);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
