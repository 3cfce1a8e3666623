/*
 * Top-level area entry: key, label, selection flag and child groups.
 */
package cn.net.eldatia.zjt.units.user_area.model;

import java.util.List;

public class AreaListBean {


    public String key;
    public String label;
    public boolean isSelected;
    public List<GroupsBean> child;
}
