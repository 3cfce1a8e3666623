/*
 * Renders the personal-center screen for a logged-in user and turns taps on its entries into
 * navigation. Whenever the fragment resumes or becomes visible, it shows the user bean cached in
 * LoginManager at once and asks the presenter for fresh user info and a message count. The
 * MineCollection.View overrides here are the entry points through which results reach the views.
 * Most taps open an in-app screen through backHelper or a learning screen through ZJTManager with
 * the current user id. Two taps first show a loading indicator and query the presenter, and the
 * screen to open is chosen in the matching callback.
 */
package com.mideren.bnyh.app.ui.mine.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AgentStateBean
import com.mideren.bnyh.app.bean.ApplyStatusBean
import com.mideren.bnyh.app.bean.LearnUserCenter
import com.mideren.bnyh.app.bean.UserInfoBean
import com.mideren.bnyh.app.presenter.mine.MineCollection
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.ui.agent.AgentHomeActivity
import com.mideren.bnyh.app.ui.mine.ui.agent.AgreementActivity
import com.mideren.bnyh.app.ui.mine.ui.auth.AuthenticationActivity
import com.mideren.bnyh.app.ui.mine.ui.browse.BrowseHistoryActivity
import com.mideren.bnyh.app.ui.mine.ui.collect.CollectActivity
import com.mideren.bnyh.app.ui.mine.ui.coop.CoopApplyStatusActivity
import com.mideren.bnyh.app.ui.mine.ui.coop.CoopRegisterTreatyActivity
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralMallActivity
import com.mideren.bnyh.app.ui.mine.ui.message.MessageListActivity
import com.mideren.bnyh.app.ui.mine.ui.my_house.MyHouseActivity
import com.mideren.bnyh.app.ui.mine.ui.near.NearInfoActivity
import com.mideren.bnyh.app.ui.mine.ui.order.OrderActivity
import com.mideren.bnyh.app.ui.mine.ui.setting.SettingActivity
import com.mideren.bnyh.app.ui.mine.ui.setting.UserInfoActivity
import com.mideren.bnyh.app.ui.mine.ui.wallet.WalletActivity
import com.mideren.bnyh.app.ui.nearby.ui.NearbyFragment
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.img.ImageLoad
import com.loper7.pricetextviewlibrary.PriceTextView

/**
 * 个人中心
 */
class MineFragment : CommonMvpFragment<MineCollection.View, MineCollection.Presenter>(), View.OnClickListener,
    MineCollection.View {

    /**
     * Builds the fragment with an empty arguments Bundle, so no screen state arrives through
     * arguments.
     */
    companion object {
        /**
         * 获取实例
         */
        fun newInstance(): MineFragment {
            val bundle = Bundle()
            val fragment = MineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    //主界面
    var m_mainAcitity: MainActivity? = null

    //周边
    var m_nbyAcitity: NearbyFragment? = null

    //设置主界面
    fun setUMainAcitity(umActivity: MainActivity, nby: NearbyFragment) {
        // Keeps both references for later use; bindInfo forwards the mobile number only when the
        // NearbyFragment has been set here, and skips that step otherwise.
        m_mainAcitity = umActivity
        m_nbyAcitity = nby
    }

    /**
     * The cached bean is bound right away, so the header is filled before any fresh data arrives.
     * Nothing is requested or bound when no user is logged in.
     */
    override fun onResume() {
        super.onResume()
        if (LoginManager.getInstance().isLogin()) {
            presenter.getUserInfo()
            presenter.getNumber()
            bindInfo(LoginManager.getInstance().getUserInfoBean())
        }
    }

    override fun operationSuccess() {
    }

    override fun reLoading() {
    }

    override fun getLayout(): Int = R.layout.fragment_mine

    /**
     * Repeats the onResume refresh each time the fragment becomes visible, covering pages that
     * turn visible without being resumed again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (LoginManager.getInstance().isLogin()) {
                presenter.getUserInfo()
                bindInfo(LoginManager.getInstance().getUserInfoBean())
                presenter.getNumber()
            }
        }
    }

    /**
     * 消息数量
     */
    override fun getNumber(number: Int) {
        // A positive count shows the badge with that number, for example 3 shows "3". Zero or a
        // negative count hides it with GONE, so it takes no layout space.
        if (number > 0) {
            val tv_count = requireView().findViewById<TextView>(R.id.tv_count)
            tv_count.visibility = View.VISIBLE
            tv_count.text = "$number"
        } else {
            val tv_count = requireView().findViewById<TextView>(R.id.tv_count)
            tv_count.visibility = View.GONE
        }
    }

    /**
     * Sizes the placeholder view to the status bar height so the header content starts below the
     * system bar.
     */
    override fun initView() {
        //动态设置statusView高度
        StatusBarHelper.setStatusBarViewHeight(context, requireView().findViewById<View>(R.id.view_status_bar))
    }

    override fun initData() {
    }

    /**
     * Routes all 21 views to the single onClick below; each id registered here needs a matching
     * branch there, or its tap does nothing.
     */
    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnMessage).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btnSetting).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivAvatar).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btnAuth).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnWallet).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnCollect).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnIntegralExchange).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnBrowseHistory).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnSchedule).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnCourse).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnExam).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnError).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnNotes).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnAddress).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnCoupons).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLearnCache).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnNearInfo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnHouseInfo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnShareApp).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvCoop).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnCourseOrder).setOnClickListener(this)
    }

    /**
     * Taps fall into three groups: plain in-app navigation through backHelper, ZJTManager screens
     * that are given the logged-in user id, and two entries that wait on a presenter request
     * before navigating.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnMessage -> //消息
                backHelper
                    .forward(MessageListActivity::class.java)
            R.id.btnSetting -> //设置
                backHelper
                    .forward(SettingActivity::class.java)
            R.id.ivAvatar -> //个人信息
                backHelper.forward(UserInfoActivity::class.java)
            R.id.btnAuth -> //认证详情
                backHelper.forward(AuthenticationActivity::class.java)
            R.id.btnCollect -> //我的收藏
                backHelper.forward(CollectActivity::class.java)
            R.id.btnWallet -> //我的钱包
                backHelper.forward(WalletActivity::class.java)
            R.id.btnIntegralExchange -> //积分兑换
                backHelper.forward(IntegralMallActivity::class.java)
            R.id.btnBrowseHistory -> //浏览记录
                backHelper.forward(BrowseHistoryActivity::class.java)
            // Unlike the other ZJTManager calls, which take the context, the address screen is
            // given the hosting activity.
            R.id.btnLearnAddress -> //地址管理
                ZJTManager.getInstance().openUserAddressActivity(activity as Activity?, LoginManager.getInstance().getUserId())
            R.id.btnLearnCoupons -> //优惠券
                ZJTManager.getInstance().openCouponActivity(context, LoginManager.getInstance().getUserId())
            R.id.btnLearnCache -> //缓存
                ZJTManager.getInstance().openDownloadCenter(context)
            R.id.btnLearnCourse -> //我的课程
                ZJTManager.getInstance().openUserCourseActivity(context, LoginManager.getInstance().getUserId())
            R.id.btnLearnError -> //错题集
                ZJTManager.getInstance().openUserWrongActivity(context, LoginManager.getInstance().getUserId())
            R.id.btnLearnExam -> //考试
                ZJTManager.getInstance().openUserQuestionSetActivity(context, LoginManager.getInstance().getUserId())
            R.id.btnLearnNotes -> //笔记
                ZJTManager.getInstance().openUserNoteActivity(context, LoginManager.getInstance().getUserId())
            R.id.btnLearnSchedule -> //学习进度
                ZJTManager.getInstance().openPortfolioActivity(context, LoginManager.getInstance().getUserId())
            // Uses the builder form rather than forward(cls) so that an integer "position"
            // parameter of 0 can be attached.
            R.id.btnHouseInfo -> //我的房屋
                backHelper.builder().setCls(MyHouseActivity::class.java).addParams("position", 0).build().forward()
            R.id.btnNearInfo -> //邻居圈
                backHelper.forward(NearInfoActivity::class.java)
            // No screen is opened here; getAgentState picks the destination from the returned
            // state and also hides the indicator.
            R.id.btnShareApp -> { //合作经纪人
                showLoading()
                presenter.getAgentState()
            }
            R.id.tvCoop -> { //合作申请
                // The matching hideLoading happens in getApplyStatus once a status comes back.
                showLoading()
                presenter.getApplyStatus()
            }
            R.id.btnCourseOrder -> //课程订单
                backHelper.forward(OrderActivity::class.java)
        }
    }

    /**
     * Creates the presenter that serves the getUserInfo, getNumber, getAgentState and
     * getApplyStatus requests made above.
     */
    override fun initPresenter(): MineCollection.Presenter = MineCollection.Presenter()

    /**
     * A null bean returns early and leaves whatever the views already show. A non-null bean is
     * written back into LoginManager, so the next onResume or visibility change shows this latest
     * data before the network reply arrives.
     */
    override fun bindInfo(data: UserInfoBean?) {
        if (data == null) {
            return
        }
        LoginManager.getInstance().setUserInfoBean(data)
        ImageLoad.loadCircle(context, requireView().findViewById<ImageView>(R.id.ivAvatar), data.portrait)
        requireView().findViewById<TextView>(R.id.tvNickname).text = data.nickname
        // The raw mobile number is formatted for display only; the unformatted value is what goes
        // to the nearby page below.
        requireView().findViewById<TextView>(R.id.tvMobile).text = StringUtils.formatMobile(data.mobile)
        requireView().findViewById<TextView>(R.id.tvAuth).text = data.authStatusValues

        // When no NearbyFragment has been set through setUMainAcitity, this step is skipped.
        if (m_nbyAcitity != null) {
            //把手机号交给周边页面
            m_nbyAcitity!!.scBaiShu(data.mobile)
        }

    }

    /**
     * 获取合作经纪人状态
     */
    override fun getAgentState(agentStateBean: AgentStateBean?) {
        // The indicator is hidden before the null check, so a null bean clears it and opens
        // nothing.
        hideLoading()
        if (agentStateBean != null) {
            // Only code 2 leads to the agent home; for example, code 0 or 1 opens the agreement
            // screen.
            if (agentStateBean.code == 2) {
                //入驻状态
                backHelper.forward(AgentHomeActivity::class.java)
            } else {
                //未入驻或审核中
                backHelper.forward(AgreementActivity::class.java)
            }
        }
    }

    override fun getApplyStatus(applyStatusBean: ApplyStatusBean?) {
        if (applyStatusBean == null) throw NullPointerException()
        // Code 0 opens the registration agreement; any other code opens the status page with that
        // code passed as the string "state". The loading indicator is hidden on both branches.
        if (applyStatusBean.code == 0) {
            backHelper.forward(CoopRegisterTreatyActivity::class.java)
            hideLoading()
        } else {
            // Besides the state, the bean's plat_url, mobile and nickname are passed under the
            // keys "url", "phone" and "name". For example, code 3 arrives as state "3".
            backHelper.builder()
                .setCls(CoopApplyStatusActivity::class.java)
                .addParams("state", "${applyStatusBean.code}")
                .addParams("url", applyStatusBean.plat_url)
                .addParams("phone", applyStatusBean.mobile)
                .addParams("name", applyStatusBean.nickname)
                .build()
                .forward()
            hideLoading()
        }
    }

    /**
     * Returns no specific target view for the loading display.
     */
    override fun loadingTarget(): Any? = null

    /**
     * The three counters come from the nested d object: day fills the days view, exercise the
     * topics view and progress the minutes view, each set as text.
     */
    override fun bindLearnInfo(data: LearnUserCenter) {
        val ptvLearnDays = requireView().findViewById<PriceTextView>(R.id.ptvLearnDays)
        ptvLearnDays.text = data.d!!.day
        val ptvLearnTopics = requireView().findViewById<PriceTextView>(R.id.ptvLearnTopics)
        ptvLearnTopics.text = data.d!!.exercise
        val ptvLearnMinutes = requireView().findViewById<PriceTextView>(R.id.ptvLearnMinutes)
        ptvLearnMinutes.text = data.d!!.progress
    }
}
