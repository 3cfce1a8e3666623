/*
 * Cart summary holding an item count and a string number.
 */
package cn.net.eldatia.zjt.model;

public class CartBean {

    public int count;
    public String no;
}
