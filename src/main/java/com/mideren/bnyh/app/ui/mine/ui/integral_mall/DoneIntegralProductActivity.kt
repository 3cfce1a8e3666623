/*
 * Lets the user redeem one points-mall product, which arrives as the serializable "data" extra.
 * The user picks a quantity, a delivery address and a delivery date, and the order is submitted
 * through the presenter. initView asks the presenter for the user's addresses, and bindAddress
 * replies with the free-freight threshold, the freight cost and the default address. Every change
 * to quantity, address data or the user's points passes through changeUi, which recomputes freight
 * in showFreight. changeUi then rewires the bottom button to either confirm the order or open
 * RechargeActivity. Results from the address picker and from recharging come back through
 * onActivityResult.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AddressBean
import com.mideren.bnyh.app.bean.IntegralProductBean
import com.mideren.bnyh.app.bean.IntegralProductDetailBean
import com.mideren.bnyh.app.bean.UserInfoBean
import com.mideren.bnyh.app.presenter.mine.IntegralMallCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity
import com.mideren.bnyh.app.utils.DateUtils
import com.mideren.bnyh.app.widget.EditQuantityView
import com.loper7.base.utils.GsonUtils
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.ixvirel.subscribers.CommonSubscriber

import kotlinx.android.synthetic.main.activity_done_integral_product.*

class DoneIntegralProductActivity : CommonMvpActivity<IntegralMallCollection.View, IntegralMallCollection.Presenter>(), IntegralMallCollection.View {
    // Must be set in initData before initView reads it; quantity changes are written back into its
    // number field.
    private lateinit var product: IntegralProductBean.ListBean
    var name: String = ""
    var mobile: String = ""
    // Filled from the default or picked address; while address is empty the submit button refuses
    // to proceed.
    var address: String = ""
    // Freight for this order, written only by showFreight; it stays null until bindAddress has
    // supplied deduct and curFreight, and totals then count it as 0.
    private var freight: String? = null
    // Free-freight threshold, taken from the first address entry in bindAddress, or "0" when that
    // entry has none; curFreight below is handled the same way.
    private var deduct:String?=null
    private var curFreight:String?=null

    override fun getContentViewId(): Int {
        return R.layout.activity_done_integral_product
    }

    override fun reLoading() {
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initData() {
        product = intent.getSerializableExtra("data") as IntegralProductBean.ListBean
    }

    override fun initView() {
        super.initView()
        ImageLoad.loadRound(context, iv_product_logo, product.icon)
        tv_product_name.text = product.name
        tv_product_integral.text = "${product.integral}积分"
        // Stock caps the quantity the user can enter.
        quantityView.setMax(product.stock.toInt())
        presenter.getUserAddress(product.id)
        // This runs before the address reply arrives, so showFreight returns early and the first
        // total leaves freight out.
        changeUi()
    }

    override fun initListener() {
        quantityView.setOnQuantityChangedListener(object : EditQuantityView.OnQuantityChangedListener {
            override fun onQuantityChanged(flag: Boolean, quantity: Int) {
                // Storing the quantity on product lets the recomputed total and the submitted
                // number both use it.
                product.number = quantity
                changeUi()
            }
        })
        ll_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ZJTManager.getInstance().openUserAddressActivity(activity, LoginManager.getInstance().userId)
            }
        })

        llTime.setOnClickListener {
            showDateDialog()
        }
    }
    private fun showDateDialog(){
        // Starts from the date already shown in tvTime. DatePickerDialog months are zero-based,
        // hence -1 here and +1 when writing the pick back, so month index 2 is shown as 3, without
        // zero padding.
        val datePickerDialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    tvTime.text = "$year-${month+1}-$dayOfMonth"
                },
                DateUtils.dateGetYear(tvTime.text.toString()),
                DateUtils.dateGetMonth(tvTime.text.toString()) - 1,
                DateUtils.dateGetDay(tvTime.text.toString()))
        datePickerDialog.show()
    }

    override fun initPresenter(): IntegralMallCollection.Presenter {
        return IntegralMallCollection.Presenter()
    }

    // Refreshes the user's points from the server, then forwards to IntegralOrderActivity and
    // finishes this screen.
    override fun operationSuccess() {
        LoginManager.getInstance().syncServerUserInfo()
        backHelper.forwardAndFinish(IntegralOrderActivity::class.java)

    }

    private fun changeUi() {
        showFreight()
        // Example: needIntegral() 80 and freight "10" give a cost of 90; with 85 points the else
        // branch runs and asks for 80 - 85 + 10 = 5 more.
        if (LoginManager.getInstance().getUserInfoBean().getIntegral().toDouble() >= product.needIntegral() + (freight?.toInt() ?: 0)) {
            //够买
            ptvAmount.setText("需支付" + (product.needIntegral() + (freight?.toInt() ?: 0)) + "积分")
            ptvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            btnSubmit.text = "提交订单"
            btnSubmit.setShapeSelectorNormalColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setShapeSelectorPressedColor(ContextCompat.getColor(context, R.color.colorAccentDark))
                    .setUseShape()
            // The listener is replaced on every changeUi call, so a click always acts on the
            // latest affordability state.
            btnSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (TextUtils.isEmpty(address)){
                        showMessage("请选择收货地址")
                        return
                    }
                    val s = tvTime.text.toString()
                    if (TextUtils.isEmpty(s.trim())){
                        showMessage("请选择最佳送货时间")
                        return
                    }
                    HAlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage("本次兑换将消耗${(product.needIntegral() + (freight?.toInt() ?: 0))}积分，是否确认？")
                            .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                                override fun onClick(dialog: HAlertDialog) {
                                    // The chosen date is turned into a stamp, divided by 1000 and
                                    // sent as text, along with the current name, mobile and
                                    // address.
                                    presenter.submitOrder(product.id, product.number.toString(), name, mobile, address,(DateUtils.dateToStampYMD(tvTime.text.toString().trim())/1000).toString())

                                }
                            })
                            .build()
                            .show()
                }
            })
        } else {
            //积分不足
            ptvAmount.setText("积分不足，还需${product.needIntegral() - LoginManager.getInstance().getUserInfoBean().getIntegral().toInt() + (freight?.toInt() ?: 0)}积分")
            ptvAmount.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            btnSubmit.text = "购买积分"
            btnSubmit.setShapeSelectorNormalColor(ContextCompat.getColor(context, R.color.colorTextGreen))
                    .setShapeSelectorPressedColor(ContextCompat.getColor(context, R.color.colorTextGreen))
                    .setUseShape()
            btnSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Uses request code 0 with type "integral"; a RESULT_OK return makes
                    // onActivityResult refresh points and rerun changeUi.
                    backHelper.builder().setCls(RechargeActivity::class.java).addParams("type", "integral").build().forward(0)
                }
            })
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, whatever the request, reloads the user's points, so the button can switch
        // from recharge to submit.
        if (Activity.RESULT_OK == resultCode) {
            LoginManager.getInstance().syncServerUserInfo(object : CommonSubscriber<UserInfoBean?>() {
                override fun onNext(t: UserInfoBean?) {
                    LoginManager.getInstance().userInfoBean = t
                    changeUi()
                }
            })
        }
        // An address pick is recognized by request code 0 together with result code 4; the chosen
        // address arrives as JSON in "options".
        if (requestCode == 0 && resultCode == 4) {
            val dBean = GsonUtils.fromJson(data!!.getStringExtra("options"), AddressBean.DBean::class.java)
            tv_user_address.visibility = View.VISIBLE
            tv_user_name.text = dBean.consignee
            tv_user_mobile.text = dBean.phone
            tv_user_address.text = dBean.text + dBean.address
            name = dBean.consignee
            mobile = dBean.phone
            address = dBean.text + dBean.address
        }
    }



    @SuppressLint("SetTextI18n")
    override fun bindAddress(data: List<AddressBean.DBean>?) {
        // Freight rules are read only from the first list entry, never from the default address.
        deduct = if (data?.get(0)?.deduct == null){
            "0"
        }else{
            data?.get(0)?.deduct
        }
        curFreight = if (data?.get(0)?.freight == null){
            "0"
        }else{
            data?.get(0)?.freight
        }
        // Runs before the address fields are filled, because freight is already known at this
        // point.
        changeUi()
        // The list is searched only when the first entry has state 1 and a non-null address. The
        // first entry with defaultX 1 wins, and the return keeps the placeholder below from
        // clearing it.
        if (data != null && data.size > 0 && data.get(0).state == 1 && data.get(0).address != null) {
            for (bean in data) {
                // show the default address
                if (bean.defaultX == 1) {
                    tv_user_address.visibility = View.VISIBLE
                    tv_user_name.text = bean.consignee
                    tv_user_mobile.text = bean.phone
                    tv_user_address.text = bean.text + bean.address
                    name = bean.consignee
                    mobile = bean.phone
                    address = bean.text + bean.address
                    return
                }
            }
        }
        // Reached when no default address was found; address stays as it was, so submission still
        // requires a pick.
        tv_user_name.text = "请选择收货地址"
        tv_user_address.visibility = View.GONE
    }

    // freight is charged only while the order stays below the deduct threshold
    private fun showFreight() {
        if (this.deduct == null || this.curFreight == null) return
            var addText = ""
            // Example: deduct "100", curFreight "10", needIntegral() 80 gives "你还差20积分" and
            // freight "10"; at 100 or more, freight becomes "0".
            if(product.needIntegral() < deduct!!.toInt()){
                addText = "你还差"+(deduct!!.toInt()-product.needIntegral())+"积分"
                freight = curFreight
            } else {
                freight = "0"
            }
            tvMaiJian.text = "满"+deduct+"积分，免运费。"+addText
            // A zero freight is shown as free rather than as 0 points.
            tvYunFei.text = if(freight=="0"){
                "免费"
            } else {
                freight+"积分"
            }

    }

    @SuppressLint("SetTextI18n")
    override fun bindProductInfo(data: IntegralProductDetailBean?) {
    }

    override fun bindProductList(data: List<IntegralProductBean.ListBean>?) {
    }
}
