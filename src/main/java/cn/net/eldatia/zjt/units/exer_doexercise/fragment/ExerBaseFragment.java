package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;

/**
 * 做题页面的基类：宿主为ExerDoexerciseActivity；懒加载(fetchData / startBindData)同ExerParseBaseFragment
 */
public abstract class ExerBaseFragment extends ExerParseBaseFragment<ExerDoexerciseActivity> {
}
