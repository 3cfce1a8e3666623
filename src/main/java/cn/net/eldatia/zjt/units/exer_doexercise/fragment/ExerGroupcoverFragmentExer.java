/*
 * Same cover page for a group; only newInstance differs, so binding stays in
 * ExerCoverFragmentExer.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

/**
 * 组封面：一组试题的标题和说明（uiList[0].data.title / intro）
 */
public class ExerGroupcoverFragmentExer extends ExerCoverFragmentExer {

    public static ExerGroupcoverFragmentExer newInstance(String uiData) {
        return withArgs(new ExerGroupcoverFragmentExer(), uiData);
    }
}
