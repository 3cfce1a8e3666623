/*
 * MVP activity base for list screens that uses LoadSir only around the first load. initView
 * registers the view returned by loadingTarget, and a reload tap sets isFirst again before calling
 * reLoading. hideLoading always switches to the content. A request error during a first load shows
 * the error page.
 */
package com.mideren.bnyh.app.ui.base

import android.view.View
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.loper7.base.utils.loadsir.ErrorCallback
import com.loper7.base.utils.loadsir.LoadingCallback
import com.ixvirel.basemvp.BaseMvpActivity
import com.ixvirel.basemvp.BasePresenter
import com.ixvirel.http.exception.ApiException

abstract class RecyclerMvpActivity<V : Any, T : BasePresenter<V>> : BaseMvpActivity<V, T>() {
    /**回调管理器 */
    var loadService: LoadService<*>? = null

    override fun initView() {
        if (loadingTarget() != null) {
            this.loadService = LoadSir.getDefault()
                .register(loadingTarget(), object : Callback.OnReloadListener {
                    // Showing loading first means the error page is not left up while reLoading
                    // restarts the request.
                    override fun onReload(v: View?) {
                        this@RecyclerMvpActivity.loadService?.showCallback(
                            LoadingCallback::class.java
                        )
                        this@RecyclerMvpActivity.isFirst = true // 重新加载设置为首次加载
                        reLoading()
                    }
                })
        }
    }

    protected abstract fun loadingTarget(): Any?


    override fun showLoading() {
        // While isFirst is set the base indicator is never used, so with a null loadingTarget a
        // first load shows no loading state at all.
        if (this.isFirst) {
            if (loadService != null) {
                loadService!!.showCallback(LoadingCallback::class.java)
            }
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        if (loadService != null) {
            loadService!!.showSuccess()
        }
    }

    override fun requestException(e: ApiException?) {
        super.requestException(e)
        // Errors after the first load keep the list visible and get only the base class handling.
        if (this.isFirst) {
            if (loadService != null) {
                loadService!!.showCallback(ErrorCallback::class.java)
            }
        }
    }

    protected abstract fun reLoading();

}
