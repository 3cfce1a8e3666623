/*
 * Holds a list of transactions, each with a description, creation time and amount as Strings;
 * accessors pass values through and the list is null until setList.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class TransactionListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String description;
        private String createAt;
        /**
         * Held as text, so any sign or currency format is kept exactly as stored.
         */
        private String amount;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
