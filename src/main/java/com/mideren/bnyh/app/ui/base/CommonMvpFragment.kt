/*
 * Fragment counterpart of the LoadSir MVP base. initView also stores this fragment in the fragment
 * field and registers loadingTarget when it is non-null. While isFirst is set, a first load shows
 * a full-page loading state and a request error shows an error page rather than a timeout page.
 * hideLoading always reveals the content. A reload tap shows loading, sets isFirst again and calls
 * reLoading. A null target leaves loadService null, which skips every state switch.
 */
package com.mideren.bnyh.app.ui.base

import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.mideren.bnyh.app.R
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.loper7.base.utils.loadsir.EmptyCallback
import com.loper7.base.utils.loadsir.ErrorCallback
import com.loper7.base.utils.loadsir.LoadingCallback
import com.ixvirel.basemvp.BaseMvpFragment
import com.ixvirel.basemvp.BasePresenter
import com.ixvirel.http.exception.ApiException

abstract class CommonMvpFragment<V : Any, T : BasePresenter<V>> : BaseMvpFragment<V, T>() {
    /**回调管理器 */
    var loadService: LoadService<*>? = null
    /**
     * Set in initView, so reading it before initView runs throws because it is lateinit.
     */
    lateinit var fragment: Fragment

    override fun initView() {
        fragment = this
        if (loadingTarget() != null) {
            this.loadService = LoadSir.getDefault()
                .register(loadingTarget(), object : Callback.OnReloadListener {
                    override fun onReload(v: View?) {
                        loadService?.showCallback(LoadingCallback::class.java)
                        isFirst = true // 重新加载设置为首次加载
                        reLoading()
                    }
                })
        }
    }

    /**
     * Returning null disables the page-state handling for this fragment.
     */
    protected abstract fun loadingTarget(): Any?


    override fun showLoading() {
        // Later loads after the first go to the base class indicator instead of the full page.
        if (this.isFirst&& loadService!=null) {
            loadService!!.showCallback(LoadingCallback::class.java)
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
        // Only a failure during a first load replaces the page; later failures keep the current
        // content.
        if (this.isFirst) {
            if (loadService != null) {
                loadService!!.showCallback(ErrorCallback::class.java)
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
     * EmptyCallback.initRes receives the icon and text before the empty state is shown.
     */
    fun showEmptyLayout(@DrawableRes iconRes: Int, text: String) {
        EmptyCallback.initRes(iconRes, text)
        if (loadService != null) {
            loadService!!.showCallback(EmptyCallback::class.java)
        }
    }

}
