/*
 * Keyed, labelled area group whose children are keyed, labelled AreasBean leaves.
 */
package cn.net.eldatia.zjt.units.user_area.model;

import java.util.List;

public class GroupsBean {


    public String key;
    public String label;

    public List<AreasBean> child;

    public static class AreasBean {


        public String key;
        public String label;

    }
}
