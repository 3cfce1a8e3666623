/*
 * Holds one product's full detail, adding an image list and content to the fields that a list row
 * has. toProduct builds a new list row from it, so the exchange flow can treat it like an item
 * picked from the list. Neither content nor the image list carries over.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class IntegralProductDetailBean {
    private List<String> images;
    private String id;
    private String icon;
    private String name;
    private String integral;
    private String salesVolume;
    private String stock;
    private String content;

    /** This product as the mall lists it, one piece, for the exchange screen. */
    public IntegralProductBean.ListBean toProduct() {
        IntegralProductBean.ListBean product = new IntegralProductBean.ListBean();
        product.setId(id);
        // Falls back to the first image only when icon is null and images has at least one entry,
        // e.g. icon null and images ["a","b"] gives "a"; otherwise icon is used, even when it is
        // null.
        product.setIcon(icon != null || images == null || images.isEmpty() ? icon : images.get(0));
        product.setName(name);
        product.setIntegral(integral);
        product.setStock(stock);
        product.setSalesVolume(salesVolume);
        // Sets the quantity to 1 explicitly, so needIntegral on the result equals the unit points.
        product.setNumber(1);
        return product;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
