/*
 * Top level of a three-level expandable study and exam menu: it holds ExerBean1 children and
 * reports item type 0 and level 0, so the adapter library's multi-item list can choose its row
 * layout and nesting depth.
 */
package cn.net.eldatia.zjt.units.home.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 学习菜单&考试菜单1
 * <p>
 * ExerBean0 ExerBean1 ExerBean2
 */
public class ExerBean0 extends AbstractExpandableItem<ExerBean1> implements MultiItemEntity {

    public String key;
    public String name;

    public int done;
    public int consolidate;
    public int wrong;

    public String questiontotal;
    public int childSize;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
