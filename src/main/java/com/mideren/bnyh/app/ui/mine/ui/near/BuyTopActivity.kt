/*
 * Screen for buying a "top" placement for one published item. It reads the item and category ids
 * from the launching intent and loads that category's top configurations into a selectable list.
 * It recalculates the period and price from the chosen configuration and the day count whenever
 * either changes. On submit it checks the total against the cached account balance, then either
 * offers a recharge or confirms and sends the purchase. After a successful recharge it refreshes
 * the cached user info, so the next balance check uses the new amount.
 */
package com.mideren.bnyh.app.ui.mine.ui.near

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.MyNearInfoBean
import com.mideren.bnyh.app.bean.NearTopConfig
import com.mideren.bnyh.app.bean.UserInfoBean
import com.mideren.bnyh.app.presenter.mine.NearCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.adapter.NearTopTypeAdapter
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.StringUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.ixvirel.http.ServiceFactory
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import kotlinx.android.synthetic.main.activity_buy_top.*

class BuyTopActivity : CommonMvpActivity<NearCollection.View, NearCollection.Presenter>(), NearCollection.View {
    // Holds the loaded configurations and the selected one; price, period and purchase code all
    // read the selection through adapter.check.
    private lateinit var adapter: NearTopTypeAdapter
    /**
     * 推广id
     */
    var publishId: String = ""
    /**
     * 主题分类id
     */
    var categoryId: String = ""

    override fun loadingTarget() = findViewById<LinearLayout>(R.id.linear_content)

    // Repeats the config request from initView with the stored categoryId.
    override fun reLoading() {
        presenter.getTopConfig(categoryId)
    }

    // Replaces any previous list and selects index 0, so with a non-empty result the first
    // configuration becomes the default choice.
    override fun bindTopConfig(data: List<NearTopConfig>?) {
        adapter.clear()
        adapter.addAll(data)
        adapter.setCheck(0)
    }

    override fun initPresenter(): NearCollection.Presenter {
        return NearCollection.Presenter()
    }

    override fun bindList(data: List<MyNearInfoBean.ListBean>?) {
        //不用实现
    }

    /**
     * 购买成功
     */
    override fun operationSuccess() {
        // The start date shown comes from the configuration still selected at purchase time.
        showMessage("购买成功，置顶将于${adapter.check.useBegin}生效")
        backHelper.backward()
    }

    override fun initData() {
        adapter = NearTopTypeAdapter(context)
        // Both ids must be passed as extras by whoever starts this screen; publishId is only used
        // in the purchase request.
        publishId = intent.getStringExtra("publishId")
        categoryId = intent.getStringExtra("categoryId")
    }

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        presenter.getTopConfig(categoryId)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // The title menu fetches clause text from the server with argument "4" and shows the
        // returned string as HTML in the web screen.
        titleBar.setOnMenuListener {
            ServiceFactory.createService(FactoryInters::class.java)
                .platformClauseContent("4")
                .compose(ExceptionDisposeTransformer.getInstance<String>())
                .subscribe(object : CommonSubscriber<String>() {
                    override fun onNext(data: String) {
                        BestWebElement.getBuilder(context)
                            .setCls(CommonWebActivity::class.java)
                            .setHtmlData(data)
                            .start()
                    }
                })
        }
        adapter.setOnCheckedListener(object :NearTopTypeAdapter.OnCheckedListener{
            override fun onChecked(position: Int) {
                // Period runs from the item's start to an end derived from the entered day count;
                // price is unit price times days, e.g. 2.5 and 3 days gives 7.5.
                tvPeriodValidity.text = "置顶时间：${adapter.getItem(position).useBegin}至${adapter.getItem(position).getDayEnd(HUtil.ValueOf(etDays).toInt())}"
                ptvAmount.text = "￥${ StringUtils.double2String(adapter.check.price.toDouble() * HUtil.ValueOf(etDays).toInt())}"
            }
        })
        etDays.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field is reset to "1", which re-enters this callback, so the day count
                // parsed below always has text.
                if(TextUtils.isEmpty(s)){
                    etDays.setText("1")
                }
                // Same calculation as on selection change, but using the current selection.
                tvPeriodValidity.text = "置顶时间：${adapter.check.useBegin}至${adapter.check.getDayEnd(HUtil.ValueOf(etDays).toInt())}"
                ptvAmount.text = "￥${ StringUtils.double2String(adapter.check.price.toDouble() * HUtil.ValueOf(etDays).toInt())}"
            }

        })
        btnSubmit.setOnClickListener {
            // Nothing is loaded, so there is no selection to price or buy.
            if(adapter.count == 0) return@setOnClickListener
            // Same formula as the displayed amount, so the balance check matches what the user
            // sees.
            val amount = adapter.check.price.toDouble() * HUtil.ValueOf(etDays).toInt()
            //余额不足
            if(amount > LoginManager.getInstance().userInfoBean.balance.toDouble()){
                HAlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("余额不足，是否前往充值？")
                    .setSubmitButton("去充值",object : HAlertDialog.OnButtonClickListener{
                        override fun onClick(v: HAlertDialog?) {
                            // Opens recharge for a result; onActivityResult refreshes the balance
                            // when it returns.
                            backHelper.builder().setCls(RechargeActivity::class.java)
                                    .addParams("type", "balance")
                                    .build()
                                    .forward(1)
                        }

                    })
                    .build().show()
            }else{
                HAlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("是否确认购买 ${adapter.check.title} ${HUtil.ValueOf(etDays)}天？")
                        .setSubmitButton(object : HAlertDialog.OnButtonClickListener{
                            override fun onClick(v: HAlertDialog?) {
                                // Sends the selected configuration id, the published item id and
                                // the raw day text as entered.
                                presenter.buyTopSlot(adapter.check.id,publishId,HUtil.ValueOf(etDays))
                            }

                        })
                        .build().show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result triggers the refresh, whatever the request code.
        if(resultCode == Activity.RESULT_OK){
            //充值后返回，刷新个人信息
            LoginManager.getInstance().syncServerUserInfo(object :CommonSubscriber<UserInfoBean>(){
                override fun onNext(t: UserInfoBean?) {
                    // Overwrites the cached user so later balance checks see the recharged amount.
                    LoginManager.getInstance().userInfoBean = t
                }

            })
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_buy_top
    }
}
