package cn.net.eldatia.zjt.ui.base;

import android.os.Bundle;
import android.view.View;

/**
 * Hooks that BaseActivity.onCreate calls in order: initData, bindLayout, initView, doBusiness.
 */
interface IBaseView {
    /**
     * 绑定container
     * @return
     */
    int bindLayout();

    /**
     * 初始化views
     * @param savedInstanceState
     * @param contentView
     */
    void initView(final Bundle savedInstanceState, final View contentView);

    /**
     * 业务操作
     */
    void doBusiness();

    /**
     * Runs first, before the layout is inflated. The bundle is the intent extras and may be null.
     */
    void initData(Bundle bundle);

}
