/*
 * Shows the wallet screen: totals from the cached user info plus three TransactionFragment tabs
 * for types 1, 2 and 3. initView binds the cached info at once, then asks the server for fresh
 * user info and binds again when it arrives. The recharge buttons open RechargeActivity with
 * "integral" or "balance". A RESULT_OK return syncs the user info again and resets all three lists
 * to page 1. The question link loads clause content "2" and shows it as HTML in CommonWebActivity.
 */
package com.mideren.bnyh.app.ui.mine.ui.wallet

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.UserInfoBean
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.ui.BestWebElement
import com.ixvirel.http.ServiceFactory
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : CommonActivity() {

    lateinit var adapter: ViewPagerAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_wallet
    }

    override fun initView() {
        val fragments: ArrayList<Fragment> = ArrayList()
        val mTitles: ArrayList<String> = ArrayList()
        fragments.add(TransactionFragment.newInstance(1))//余额明细
        fragments.add(TransactionFragment.newInstance(2))//代金券明细
        fragments.add(TransactionFragment.newInstance(3))//积分明细
        mTitles.add("余额明细")
        mTitles.add("代金券明细")
        mTitles.add("积分明细")
        adapter = ViewPagerAdapter(context, supportFragmentManager)
        // List order fixes which tab holds which type: index 0 is type 1, index 1 is type 2, index
        // 2 is type 3. onActivityResult depends on this when it casts and refreshes by index.
        adapter.setmFragments(fragments, mTitles)
        viewPager.adapter = adapter

        viewPager.setScroll(true)
        // With three pages, a limit of 3 keeps every page in memory while any one is selected.
        viewPager.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(viewPager)
        //主动拉取用户信息
        bindData()
        LoginManager.getInstance().syncServerUserInfo(object : CommonSubscriber<UserInfoBean>() {
            override fun onNext(t: UserInfoBean?) {
                // The new bean is stored in LoginManager first because bindData reads from there,
                // not from t. A null t clears the cache, and bindData then leaves the shown values
                // unchanged.
                LoginManager.getInstance().userInfoBean = t
                bindData()
            }

        })

    }

    override fun initData() {

    }

    override fun initListener() {
        btnRechargeIntegral.setOnClickListener { backHelper.builder().setCls(RechargeActivity::class.java).addParams("type", "integral").build().forward(0) }
        btnRechargeBalance.setOnClickListener { backHelper.builder().setCls(RechargeActivity::class.java).addParams("type", "balance").build().forward(0) }
        tv_integral_question.setOnClickListener {
            ServiceFactory.createService(FactoryInters::class.java)
                .platformClauseContent("2")
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : CommonSubscriber<String>() {

                    // The returned string is used directly as the HTML body of the web page.
                    override fun onNext(data: String) {
                        BestWebElement.getBuilder(context).setCls(CommonWebActivity::class.java).setHtmlData(data).start()
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any activity that returns RESULT_OK here triggers the
        // resync and the refresh of all three lists.
        if (Activity.RESULT_OK == resultCode) {
            //主动拉取用户信息
            LoginManager.getInstance().syncServerUserInfo(object : CommonSubscriber<UserInfoBean>() {
                override fun onNext(t: UserInfoBean?) {
                    LoginManager.getInstance().userInfoBean = t
                    bindData()
                }

            })
            (adapter.getmFragments()[0] as TransactionFragment).refresh()
            (adapter.getmFragments()[1] as TransactionFragment).refresh()
            (adapter.getmFragments()[2] as TransactionFragment).refresh()
        }
    }

    // Updates the four amount views from the cached bean. When no bean is cached, the views keep
    // their current text.
    private fun bindData() {
        val userInfoBean: UserInfoBean? = LoginManager.getInstance().userInfoBean
        if (userInfoBean != null) {
            tvTotalBalance.text = userInfoBean.getTotal_balance()

            tvBalance.text = userInfoBean.getBalance()
            tvCoupons.text = userInfoBean.getCashCoupon()
            tvIntegral.text = userInfoBean.getIntegral()
        }
    }
}
