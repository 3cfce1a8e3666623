/*
 * Adds LoadSir page states to an MVP activity. initView registers the view returned by
 * loadingTarget, and a null target leaves loadService null so every state switch below is skipped.
 * While isFirst is set, loading shows a full-page loading state and a request error shows a
 * timeout page. hideLoading always switches to the content. A reload tap sets isFirst again before
 * calling reLoading, so the retried request gets the full-page states.
 */
package com.mideren.bnyh.app.ui.base

import android.view.View
import androidx.annotation.DrawableRes
import com.mideren.bnyh.app.R
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.loper7.base.utils.loadsir.EmptyCallback
import com.loper7.base.utils.loadsir.LoadingCallback
import com.loper7.base.utils.loadsir.TimeoutCallback
import com.ixvirel.basemvp.BaseMvpActivity
import com.ixvirel.basemvp.BasePresenter
import com.ixvirel.http.exception.ApiException

abstract class CommonMvpActivity<V : Any, T : BasePresenter<V>> : BaseMvpActivity<V, T>() {
    /**回调管理器 */
    var loadService: LoadService<*>? = null

    override fun initView() {
        if (loadingTarget() != null) {
            this.loadService = LoadSir.getDefault()
                .register(loadingTarget(), object : Callback.OnReloadListener {
                    // The loading state is shown before reLoading runs, so the page does not stay
                    // on the timeout or empty view while the request restarts.
                    override fun onReload(v: View?) {
                        this@CommonMvpActivity.loadService?.showCallback(
                            LoadingCallback::class.java
                        )
                        this@CommonMvpActivity.isFirst = true // 重新加载设置为首次加载
                        reLoading()
                    }
                })
        }
    }

    /**
     * Returning null turns off all LoadSir handling for this activity.
     */
    protected abstract fun loadingTarget(): Any?


    override fun showLoading() {
        // Only the first load uses the full-page callback; later loads fall back to the base class
        // indicator.
        if (this.isFirst && loadService != null) {
            loadService!!.showCallback(LoadingCallback::class.java)
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        if (loadService != null) {
            // Runs on every hide, so an empty or timeout page shown earlier is replaced by the
            // content.
            loadService!!.showSuccess()
        }
    }

    override fun requestException(e: ApiException?) {
        super.requestException(e)
        // Later failures leave the current content visible and rely only on the base class
        // handling.
        if (this.isFirst) {
            if (loadService != null) {
                loadService!!.showCallback(TimeoutCallback::class.java)
            }
        }
    }


    protected abstract fun reLoading();

    fun showEmptyLayout() {
        showEmptyLayout(R.drawable.ic_base_no_data, "这里什么也没有")
    }

    fun showEmptyLayout(text: String) {
        showEmptyLayout(R.drawable.ic_base_no_data, text)
    }

    /**
     * The icon and text go to EmptyCallback.initRes before the switch, so the empty page shows
     * them.
     */
    fun showEmptyLayout(@DrawableRes iconRes: Int, text: String) {
        EmptyCallback.initRes(iconRes, text)
        if (loadService != null) {
            loadService!!.showCallback(EmptyCallback::class.java)
        }
    }
}
