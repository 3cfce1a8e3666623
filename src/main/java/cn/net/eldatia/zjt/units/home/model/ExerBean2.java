/*
 * Leaf row of the expandable menu with item type 2; it has no children, so it carries only the
 * counts and names.
 */
package cn.net.eldatia.zjt.units.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 学习菜单&考试菜单3
 */
public class ExerBean2 implements MultiItemEntity {

    public String key;
    public String name;

    public int done;
    public int consolidate;
    public int wrong;

    public String questiontotal;

    @Override
    public int getItemType() {
        return 2;
    }
}
