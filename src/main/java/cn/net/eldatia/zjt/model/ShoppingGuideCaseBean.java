/*
 * One price option with current and original amounts, names, an id and a default flag.
 */
package cn.net.eldatia.zjt.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ShoppingGuideCaseBean {

    public String amount;
    public String amount_original;
    /**
     * The JSON key default is a Java keyword, so it binds to defaultX.
     */
    @JSONField(name = "default")
    public boolean defaultX;
    public String name;
    public String shortname;
    public String id;

    /**
     * Prints every field, quoting the string ones.
     */
    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
