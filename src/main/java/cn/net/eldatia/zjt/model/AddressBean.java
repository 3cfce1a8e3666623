/*
 * Shipping address record with a selection flag.
 */
package cn.net.eldatia.zjt.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 收货地址
 */
public class AddressBean {

    public String address;
    public String code;
    public String consignee;
    /**
     * default is a Java keyword, so fastjson maps that key onto defaultX.
     */
    @JSONField(name = "default")
    public int defaultX;
    public String id;
    public String phone;
    public String text;
    public boolean select;
}
