/*
 * Shows one notice: its HTML body in a WebView, its praise count, collect and share buttons, and a
 * list of related notices. initData reads the "id" extra, and initView asks the presenter for the
 * notice details. bindNoticeInfo fills the screen and then requests the related notices, which
 * arrive in bindNoticeList. Share, collect and praise each require login; without it they open a
 * dialog offering LoginActivity. The page's script can size the WebView by calling resize through
 * the "MyApp" interface.
 */
package com.mideren.bnyh.app.ui.home.ui.notice

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.bean.NoticeDetailsBean
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.bean.Value
import com.mideren.bnyh.app.presenter.home.NoticeCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.home.adapter.NoticeListAdapter
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_notice_details.*
import java.util.Timer
import java.util.TimerTask

/**
 * 通知通告详情
 */
class NoticeDetailsActivity : CommonMvpActivity<NoticeCollection.View, NoticeCollection.Presenter>(),
    NoticeCollection.View {

    override fun getContentViewId(): Int {
        return R.layout.activity_notice_details
    }

    lateinit var adapter: NoticeListAdapter
    var id_2: String = ""

    override fun initData() {
        // id_2 and the lateinit adapter are set here and used by initView and initListener, so
        // this has to run before them.
        id_2 = intent.getStringExtra("id")
        adapter = NoticeListAdapter(context)

        timer = Timer()
    }

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Draws 0.6dp dividers in the background colour, with 16dp and 0 passed as the divider's
        // side insets.
        recyclerView.recyclerView.addItemDecoration(DividerDecoration(
            context.resources.getColor(R.color.colorBackGround),
            DisplayUtil.dip2px(this.context, 0.6f),
            DisplayUtil.dip2px(this.context, 16f), 0))

        recyclerView.adapter = adapter

        // Exposes this activity to the page's JavaScript as "MyApp". Only methods marked
        // @JavascriptInterface, here resize, are callable from the page.
        webView.addJavascriptInterface(this, "MyApp")

        presenter.getNoticeInfo(id_2)
    }

    override fun initListener() {
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Opening a related notice starts another instance of this same activity with that
                // item's id, so related notices stack on top of each other.
                backHelper.builder().setCls(NoticeDetailsActivity::class.java)
                    .addParams("id", adapter.getItem(position).id).build().forward()
            }
        })

        btn_share.setOnClickListener {
            // share stays null until bindNoticeInfo sets it, so taps before the details load are
            // ignored.
            share ?: return@setOnClickListener
            if (!LoginManager.getInstance().isLogin()) {

                HAlertDialog.Builder(activity as Context)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录") {
                        backHelper.forward(LoginActivity::class.java)
                    }
                    .build()
                    .show()
                return@setOnClickListener
            }
            XPopup.Builder(activity as Context)
                .asCustom(BottomShareDialog(activity, share))
                .show()
        }
        btn_collect.setOnClickListener {
            if (!LoginManager.getInstance().isLogin()) {

                HAlertDialog.Builder(activity as Context)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录") {
                        backHelper.forward(LoginActivity::class.java)
                    }
                    .build()
                    .show()
                return@setOnClickListener
            }
            presenter.collect(id_2)
        }

        btn_back.setOnClickListener {
            backHelper.backward()
        }

        // Praise uses the same login gate as share and collect. The presenter's answer comes back
        // through toPraise.
        btnPraise.setOnClickListener {
            if (!LoginManager.getInstance().isLogin()) {
                HAlertDialog.Builder(activity as Context)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录") {
                        backHelper.forward(LoginActivity::class.java)
                    }
                    .build()
                    .show()
                return@setOnClickListener
            }

            presenter.toPraise(id_2, "1")
        }
    }

    var share: SystemConfig.ShareConfigBean? = null
    var timer: Timer? = null
    var timerTask: TimerTask? = null

    /**
     * Called from page JavaScript, not on the UI thread, so the layout change is posted to the
     * WebView. The height is multiplied by screen density: 500 at density 3 gives 1500 pixels. The
     * width is set to the full screen width.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        webView.post {
            webView.layoutParams = LinearLayout.LayoutParams(
                context.resources.displayMetrics.widthPixels,
                (height * context.resources.displayMetrics.density).toInt()
            )
        }
    }

    override fun loadingTarget(): Any? {
        return findViewById<NestedScrollView>(R.id.content)
    }

    override fun reLoading() {
        presenter.getNoticeInfo(id_2)
    }

    override fun initPresenter(): NoticeCollection.Presenter {
        return NoticeCollection.Presenter()
    }
    override fun bindNoticeCate(data: MutableList<Value>?) {

    }

    private var mPraiseSum = 0
    /**
     * Toggles the praise state locally, using the button text as the current state. For example,
     * with a count of 4 and the text "点赞", the text becomes "已点赞" and the count becomes 5. Tapping
     * again returns it to 4.
     */
    override fun toPraise(data: Any?) {
        if (btnPraise.text.toString() == "已点赞") {
            btnPraise.text = "点赞"
            mPraiseSum--
        } else {
            btnPraise.text = "已点赞"
            mPraiseSum++
        }
        tvSum.text = "${mPraiseSum}人已点赞"
    }
    override fun bindNoticeList(data: MutableList<NoticeBean.ListBean>?) {
        // Each result replaces the related list instead of appending to it.
        adapter.clear()
        adapter.addAll(data)

    }
    override fun bindNoticeInfo(data: NoticeDetailsBean) {
        // Related notices are requested only after the details arrive, so they load second.
        presenter.getRelationNotice(id_2)

        // Stored for the share button, which ignores taps while this is null.
        share = data.share_info

        btn_collect.setImageResource(if (data.isCollect) R.mipmap.ic_info_collect_focus else R.mipmap.ic_info_collect)
        btn_collect.setColorFilter(ContextCompat.getColor(context, R.color.colorTextBlack)) //修改icon颜色

        webView.loadDataWithBaseURL("", data.html, "text/html", "UTF-8", "")


        if (data.isPraise) btnPraise.text = "已点赞"
        else btnPraise.text = "点赞"

        // Seeds the local counter from the server value, so later toPraise toggles count from the
        // real total.
        mPraiseSum = data.praise_num.toInt()
        tvSum.text = "${data.praise_num}人已点赞"
    }
}
