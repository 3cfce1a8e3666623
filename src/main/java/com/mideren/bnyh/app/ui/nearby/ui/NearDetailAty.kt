/*
 * Shows the detail page of a single nearby listing and lets the user collect it, share it,
 * navigate to it, call the poster and praise it. Startup reads the listing id and the cached
 * location, then asks the presenter for the detail. getDetail fills the views, stores the share
 * config, the data and the phone number, and then requests the recommendation list by category.
 * Collect, share, navigate, call and praise all need a login and otherwise show a prompt that
 * leads to LoginActivity. The presenter's collect and praise callbacks only flip local state, so
 * the screen tracks the server's toggle without refetching.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NearPublishDetailBean
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.nearby.adapter.DetailContentAdapter
import com.mideren.bnyh.app.ui.nearby.adapter.DetailParamAdapter
import com.mideren.bnyh.app.ui.nearby.adapter.InfoRecommendAdapter
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.widget.dialog.BottomNavigationDialog
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.ui.JSYVideoPlayer
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.PhotoBrowse
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_near_info.*

class NearDetailAty: CommonMvpActivity<NearbyCollection.NearPublishDetailView, NearbyCollection.NearPublishDetailPresenter>(),
    NearbyCollection.NearPublishDetailView {
    // Local praise count, seeded from the detail and then moved by one on each praise callback.
    private var mPraiseSum = 0
    var id: String = ""
    // Stays null until getDetail runs, so the share button does nothing before the detail has
    // loaded.
    private var share: SystemConfig.ShareConfigBean? = null
    lateinit var adapter: InfoRecommendAdapter
    private lateinit var paramAdapter: DetailParamAdapter
    private lateinit var contentAdapter: DetailContentAdapter
    // Category of the shown listing, passed as the filter for the recommendation query.
    var type = ""
    // Coordinates as strings, left empty when no location is cached, and sent that way to getList.
    var lat = ""
    var lng = ""
    // Set only in getDetail. Code that reads it before the first load must check isInitialized, as
    // the position button does.
    lateinit var data: NearPublishDetailBean
    var collect = false
    // Empty until the detail arrives, which makes the call button report an error instead of
    // dialing.
    var mobile = ""

    override fun getContentViewId() = R.layout.activity_near_info

    override fun initData() {
        // Uses the last location held by SystemConfigManager. No fresh fix is requested here.
        val location = SystemConfigManager.getInstance().location
        if (location != null) {
            lat = location.latitude.toString()
            lng = location.longitude.toString()
        }
        // The launching intent must carry an "id" extra, because the !! throws if it is absent.
        id = intent.getStringExtra("id")!!
        adapter = InfoRecommendAdapter(activity)
        paramAdapter = DetailParamAdapter(activity)
        contentAdapter = DetailContentAdapter(activity)
    }

    // Depends on initData having already set id and built the adapters, because reLoading here
    // sends id and each list gets its adapter.
    override fun initView() {
        recyclerViewRecommend.layoutManager = LinearLayoutManager(activity)
        // The divider is 0.5dp thick with 16dp insets on both sides, converted to pixels for the
        // current density.
        recyclerViewRecommend.addItemDecoration(
            DividerDecoration(
                context.resources.getColor(R.color.colorBorder),
                DisplayUtil.dip2px(context, 0.5f),
                DisplayUtil.dip2px(context, 16f),
                DisplayUtil.dip2px(context, 16f)
            )
        )
        recyclerViewRecommend.adapter = adapter

        recyclerViewProperty.layoutManager = LinearLayoutManager(activity)
        recyclerViewProperty.adapter = paramAdapter

        recyclerViewContent.layoutManager = LinearLayoutManager(activity)
        recyclerViewContent.adapter = contentAdapter
        reLoading()
    }

    // Each gated action repeats the same login check and prompt, and the confirm button only
    // forwards to LoginActivity.
    override fun initListener() {
        img_back.setOnClickListener {
            backHelper.backward()
        }

        img_collect.setOnClickListener {
            if(LoginManager.getInstance().isLogin) {
                // The presenter decides whether this adds or removes the listing, and reports back
                // through collect().
                presenter.collect(id)
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    })
                    .build()
                    .show()
            }
        }

        img_share.setOnClickListener {
            if(share == null) {
                return@setOnClickListener
            }
            if(LoginManager.getInstance().isLogin) {
                XPopup.Builder(activity)
                    .asCustom(BottomShareDialog(activity, share!!, id))
                    .show()
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    })
                    .build()
                    .show()
            }
        }

        // Navigation uses the loaded address and coordinates, so it cannot run until getDetail has
        // stored data.
        img_position.setOnClickListener {
            // detail not loaded yet: report and retry
            if(!this::data.isInitialized) {
                showMessage("获取房源信息失败，请稍后重试")
                reLoading()
                return@setOnClickListener
            }
            if(LoginManager.getInstance().isLogin) {
                XPopup.Builder(activity)
                    .asCustom(BottomNavigationDialog(activity, data.info.address, data.info.latitude, data.info.longitude))
                    .show()
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    })
                    .build()
                    .show()
            }
        }

        tv_commit.setOnClickListener {
            if(TextUtils.isEmpty(mobile)) {
                showMessage("获取电话信息失败")
                return@setOnClickListener
            }
            if(LoginManager.getInstance().isLogin) {
                HUtil.call(activity, mobile)
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    })
                    .build()
                    .show()
            }
        }

        contentAdapter.setClick(object : DetailContentAdapter.MyClick {
            override fun play(url: String?) {
                JSYVideoPlayer.start(context, url, "")
            }

            override fun viewPic(url: String?, imageView: ImageView) {
                PhotoBrowse.showSingle(activity, imageView, url).show()
            }

        })

        // A tapped recommendation opens a new instance of this same screen for that item's id,
        // stacked on top of the current one.
        adapter.setOnItemClickListener { position ->
            backHelper.builder()
                .setCls(NearDetailAty::class.java)
                .addParams("id", adapter.getItem(position).id)
                .addParams("type", "")
                .build()
                .forward()
        }

        btnPraise.setOnClickListener {
            if(LoginManager.getInstance().isLogin) {
                // The second argument is the fixed kind code this screen sends with the listing
                // id. Its meaning is left to the presenter.
                presenter.toPraise(id, "2")
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    })
                    .build()
                    .show()
            }
        }
    }

    override fun initPresenter() = NearbyCollection.NearPublishDetailPresenter()

    // Runs for every successful detail load, including retries from the position button, so each
    // view is reset rather than appended.
    override fun getDetail(data: NearPublishDetailBean) {
        share = data.share_info
        this.data = data

        // The pin badge shows only for a non-empty value that parses to a positive integer. For
        // example, "2" shows it and "0" hides it.
        if(!TextUtils.isEmpty(data.info.isTop) && data.info.isTop.toInt()>0) {
            tv_top.visibility = View.VISIBLE
        }else{
            tv_top.visibility = View.GONE
        }

        tv_title.text = data.info.title
        ImageLoad.loadCircle(activity, img, data.info.portrait)
        tv_name.text = data.info.nickname
        tv_time.text = "${data.info.viewNum}浏览" + "    " + data.info.createAt
        tv_address.text = data.info.address

        // Clearing before addAll keeps a reload from duplicating the parameter rows.
        paramAdapter.clear()
        paramAdapter.addAll(data.info.param)

        // The parameter block is hidden when the listing has no parameters.
        if(paramAdapter.count > 0) {
            ll_param.visibility = View.VISIBLE
        } else {
            ll_param.visibility = View.GONE
        }

        contentAdapter.clear()
        contentAdapter.addAll(data.info.content)
        mobile = data.info.mobile

        if(TextUtils.isEmpty(data.info.address)) {
            ll_position.visibility = View.GONE
        } else {
            ll_position.visibility = View.VISIBLE
        }

        collect = data.isIsCollect

        // The filled icon with a gray tint marks a collected listing. The outline icon with a
        // transparent tint marks one that is not collected.
        if(collect) {
            img_collect.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
            img_collect.setImageResource(R.mipmap.ic_house_collect)
        } else {
            img_collect.setColorFilter(ContextCompat.getColor(activity, R.color.transparent))
            img_collect.setImageResource(R.mipmap.ic_info_collect)
        }

        type = data.info.category_id
        // The recommendation list always restarts at page 1 for the current category, location and
        // listing.
        page = 1
        presenter.getList(page, type, lat, lng, id)

        if(data.isIsPraise) { //点赞过
            btnPraise.text = "已点赞"
        } else {
            btnPraise.text = "点赞"
        }
        // The local counter is overwritten here, so a reload discards any increments made on
        // screen.
        mPraiseSum = data.praise_num
        tvSum.text = "${data.praise_num}人已点赞"
    }

    // Replaces the whole recommendation list. Only the first page requested above ever reaches it.
    override fun getList(data: List<NearInfoBean.ListBean>?) {
        adapter.clear()
        adapter.addAll(data)
    }

    // Praise state is read back from the button label, not from a flag. If the label is "点赞" and
    // the count is 5, the label becomes "已点赞" and the count 6. A second callback reverts both.
    override fun toPraise(data: Any?) {
        if(btnPraise.text.toString() == "已点赞") {
            btnPraise.text = "点赞"
            mPraiseSum--
        }else{
            btnPraise.text = "已点赞"
            mPraiseSum++
        }
        tvSum.text = "${mPraiseSum}人已点赞"
    }

    // Assumes the server toggled the collect state, so the local flag is flipped without checking
    // the response.
    override fun collect() {
        collect = !collect
        if(collect) {
            showMessage("收藏成功")
            img_collect.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
            img_collect.setImageResource(R.mipmap.ic_house_collect)
        } else {
            img_collect.setColorFilter(ContextCompat.getColor(activity, R.color.transparent))
            img_collect.setImageResource(R.mipmap.ic_info_collect)
            showMessage("取消收藏成功")
        }
    }

    // The base class puts its loading and error state over rl_content, and reLoading is its retry
    // hook.
    override fun loadingTarget() = rl_content
    override fun reLoading() {
        presenter.getDetail(id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the Umeng share SDK so it can finish share flows it
        // started from this screen.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }
}
