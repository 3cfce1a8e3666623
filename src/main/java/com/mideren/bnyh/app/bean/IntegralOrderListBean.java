/*
 * Wraps a list of IntegralOrderBean entries under the key list, with a getter and setter.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class IntegralOrderListBean {

    private List<IntegralOrderBean> list;

    public List<IntegralOrderBean> getList() {
        return list;
    }

    public void setList(List<IntegralOrderBean> list) {
        this.list = list;
    }
}
