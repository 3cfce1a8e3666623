/*
 * Wrapper around a list of PointBean nodes, which may nest further.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

public class KonwledgeModel {

    public List<PointBean> point;

}
