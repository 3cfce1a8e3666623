/*
 * Shows the details of one points-mall product, fetched by the id in the launching intent,
 * alongside the user's default delivery address. initView starts both requests and puts
 * placeholder text in the web view. bindProductInfo fills the banner, texts and HTML content, and
 * keeps the result in detail. The submit button forwards detail?.toProduct() to
 * DoneIntegralProductActivity. onDestroy detaches the web view from its parent.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.allen.library.SuperButton
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AddressBean
import com.mideren.bnyh.app.bean.IntegralProductBean
import com.mideren.bnyh.app.bean.IntegralProductDetailBean
import com.mideren.bnyh.app.presenter.mine.IntegralMallCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.utils.DefaultMZBannerHolder
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.loadsir.ErrorCallback
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import kotlinx.android.synthetic.main.activity_integral_product_details.*

class IntegralProductDetailsActivity : CommonMvpActivity<IntegralMallCollection.View, IntegralMallCollection.Presenter>(), IntegralMallCollection.View {

    // Read from the "id" intent extra in initData and sent to getProductInfo on every reload.
    private var id: String = ""

    // Stays null until a non-null product arrives, so submitting earlier forwards null.
    private var detail: IntegralProductDetailBean? = null

    override fun setStatusBar() {
        StatusBarHelper.setTranslucentBar(activity)
        StatusBarHelper.setStatusBarViewHeight(context, view_status_bar)
    }

    override fun getContentViewId() = R.layout.activity_integral_product_details

    override fun initData() {
        id = intent.getStringExtra("id")
    }

    override fun initView() {
        super.initView()
        reLoading()
        presenter.getUserAddress()
        // This placeholder stays until bindProductInfo replaces it through loadHtml.
        webView.loadData("加载中...", "text/html", "UTF-8")
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                backHelper.backward()
            }
        })
        findViewById<SuperButton>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                backHelper.builder().setCls(DoneIntegralProductActivity::class.java).addParams("data", detail?.toProduct()).build().forward()
            }
        })
    }

    override fun loadingTarget() = findViewById<LinearLayout>(R.id.linear_content)

    override fun reLoading() {
        presenter.getProductInfo(id)
    }

    override fun initPresenter() = IntegralMallCollection.Presenter()

    override fun bindProductList(data: MutableList<IntegralProductBean.ListBean>?) {

    }

    @SuppressLint("SetTextI18n")
    override fun bindProductInfo(data: IntegralProductDetailBean?) {
        // A null result counts as a failure: the error state is shown and detail keeps its
        // previous value.
        if (data == null) {//错误
            loadService?.showCallback(ErrorCallback::class.java)
            return
        }
        detail = data
        data.apply {
            // The banner only gets new pages when images is non-null.
            with(images) {
                if (this != null) {
                    banner.setPages(this as List<Nothing>, MZHolderCreator<MZViewHolder<*>> { DefaultMZBannerHolder() })
                }
            }
            tv_name.text = name
            tv_integral.text = this.integral
            // For example, salesVolume 12 and stock 30 give "已兑：12  |  剩余：30".
            tv_desc.text = "已兑：${salesVolume}  |  剩余：${stock}"

            webView.loadHtml(content)

            // For example, integral "500" gives "需支付500积分".
            ptvAmount.text = "需支付${integral}积分"
        }
    }

    override fun operationSuccess() {

    }

    @SuppressLint("SetTextI18n")
    override fun bindAddress(data: MutableList<AddressBean.DBean>?) {
        // A null or empty list hides the address row. Otherwise the first entry with defaultX == 1
        // is shown. If no entry has defaultX == 1, the row's visibility is left unchanged.
        if (data != null && data.isNotEmpty()) {
            for (dbean in data.iterator()) {
                if (dbean.defaultX == 1) {
                    linear_delivery_address.visibility = View.VISIBLE
                    // The two strings are joined with no separator.
                    tv_delivery_address.text = dbean.text + dbean.address
                    break
                }
            }
        } else {
            linear_delivery_address.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the web view from its parent and then clears its child views, after the base
        // class has finished its own teardown.
        if (webView != null) {
            val parent = webView.parent as ViewGroup
            parent.removeView(webView)
            webView.removeAllViews()
        }

    }
}
