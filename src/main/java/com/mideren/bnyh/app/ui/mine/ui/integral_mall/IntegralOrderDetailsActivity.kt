/*
 * Shows one points-mall order: initData reads the id extra, initView asks the presenter for that
 * order, and bindOrderInfo fills the status, contact, product and order fields. linear_content is
 * the loading target, and loadService switches it to the error state when the result is null and
 * to success otherwise.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.IntegralOrderBean
import com.mideren.bnyh.app.presenter.mine.IntegralOrderCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.loadsir.ErrorCallback
import kotlinx.android.synthetic.main.activity_integral_order_details.*

class IntegralOrderDetailsActivity : CommonMvpActivity<IntegralOrderCollection.View, IntegralOrderCollection.Presenter>(), IntegralOrderCollection.View {

    override fun getContentViewId(): Int = R.layout.activity_integral_order_details
    var id: String = ""
    override fun initPresenter(): IntegralOrderCollection.Presenter {
        return IntegralOrderCollection.Presenter()
    }

    override fun initData() {
        // Throws if the activity is started without an id string extra; initData must run before
        // initView because getInfo sends this id.
        id = intent.getStringExtra("id")!!
    }

    override fun initView() {
        super.initView()
        presenter.getInfo(id)
    }

    override fun loadingTarget(): Any? {
        return linear_content
    }

    override fun initListener() {
    }

    override fun reLoading() {
    }


    override fun bindOrderList(data: MutableList<IntegralOrderBean>?) {

    }

    override fun bindOrderInfo(data: IntegralOrderBean?) {
        if (data == null) {
            // A null result stops here, so none of the fields below are filled.
            loadService?.showCallback(ErrorCallback::class.java)
            return
        }
        loadService?.showSuccess()
        tv_order_status.text = data.status_str
        // A status of "1" picks ic_order_timeing; any other value, null included, picks
        // ic_order_finish.
        HUtil.setTextViewDrawable(
            context, tv_order_status, if (data.status == "1") R.mipmap.ic_order_timeing else R.mipmap.ic_order_finish,
            0, 8
        )
        ptvAmount.text = "合计${data.totalIntegral}积分"
        tv_user_name.text = data.username
        tv_user_mobile.text = data.contactTel
        tv_user_address.text = data.address
        tv_product_name.text = data.productName
        tv_product_integral.text = "${data.productIntegral}积分"
        tv_product_quantity.text = "x${data.number}"
        tv_order_no.text = data.code
        tv_order_time.text = data.createAt
    }

}
