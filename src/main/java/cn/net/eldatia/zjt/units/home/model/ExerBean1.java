/*
 * Middle level of the same expandable menu: it holds ExerBean2 children and reports item type 1
 * and level 1, one level below ExerBean0.
 */
package cn.net.eldatia.zjt.units.home.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 学习菜单&考试菜单2
 */
public class ExerBean1 extends AbstractExpandableItem<ExerBean2> implements MultiItemEntity {

    public String key;
    public String name;

    public int done;
    public int consolidate;
    public int wrong;

    public String questiontotal;
    public int childSize;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
