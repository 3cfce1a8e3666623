/*
 * Keyed, labelled section holding a list of area groups.
 */
package cn.net.eldatia.zjt.units.user_area.model;

import java.util.List;

public class StickyAreaBean {


    public String key;
    public String label;

    public List<GroupsBean> groups;

}
