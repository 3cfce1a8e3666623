/*
 * Shows one vote option and lets the user vote for it or send gifts that count as votes. initData
 * sets up the player and calls reLoading, which asks the presenter for the option named by the
 * "id" extra. The presenter answers through getOptionOne, which stores the bean and fills the
 * views according to the "type" extra. The vote and gift buttons go to the presenter, and its
 * replies in clickOption and clickGitOption pass through uploadShow. uploadShow adds to the
 * on-screen count and to the result returned to the caller. Both button listeners dereference the
 * stored bean with !!, so they expect getOptionOne to have run first.
 */
package com.mideren.bnyh.app.ui.vote.ui.votedetail

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.VoteClickGiftOptionBean
import com.mideren.bnyh.app.bean.VoteClickOptionBean
import com.mideren.bnyh.app.bean.VoteGetOptionOneBean
import com.mideren.bnyh.app.bean.VoteGetUserGiftlistBean
import com.mideren.bnyh.app.callback.Callback
import com.mideren.bnyh.app.presenter.VoteCollection.VoteDetailPresenter
import com.mideren.bnyh.app.presenter.VoteCollection.VoteDetailView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity
import com.mideren.bnyh.app.ui.vote.ui.votedetail.adapter.GridviewImageAdapter
import com.mideren.bnyh.app.widget.dialog.BottomGiftsDialog
import com.mideren.bnyh.app.widget.dialog.CenterVoteDialog
import com.dl7.player.media.IjkPlayerView
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.PhotoBrowse
import com.luck.picture.lib.tools.ToastManage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zenrizo.energyresources.extension.shareVote

import kotlinx.android.synthetic.main.activity_vote_detail.*

import tv.danmaku.ijk.media.player.IMediaPlayer

class VoteDetailActivity : CommonMvpActivity<VoteDetailView, VoteDetailPresenter>(),
    VoteDetailView {
    /**
     * Votes added during this visit, returned to the caller as the "data" extra.
     */
    private var mVoteSum: Int = 0
    private var mVoteGetOptionOneBean: VoteGetOptionOneBean? = null
    /**
     * Vote amount of the pending gift, set before the gift request and read when its reply
     * arrives.
     */
    private var clickVoteSum: Int = 0
    /**
     * When non-null, clickOption refreshes this dialog instead of opening a new one.
     */
    var mDialog: CenterVoteDialog? = null
        private set

    override fun getContentViewId(): Int = R.layout.activity_vote_detail

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initPresenter(): VoteDetailPresenter {
        return VoteDetailPresenter()
    }

    /**
     * Called by the presenter through the view interface. When a user is logged in, it forwards to
     * the recharge screen with type "balance"; otherwise it does nothing.
     */
    override fun error() {
        if (LoginManager.getInstance().userInfoBean != null) {
            backHelper.builder().setCls(RechargeActivity::class.java).addParams("type", "balance")
                .build().forward()
        }
    }

    override fun getOptionOne(mBean: VoteGetOptionOneBean) {
        // The bean is kept so later votes can read its id and aid and update show_num.
        mVoteGetOptionOneBean = mBean
        tvPs.text = mBean.show_num + "票"
        tvpm.text = mBean.ranking.toString() + "名"
        if (!TextUtils.isEmpty(mBean.c_name)) {
            // append adds to whatever the title already holds, so the category tag comes before
            // the title.
            tvTitle.append("[" + mBean.c_name + "]")
        }
        if (!TextUtils.isEmpty(mBean.title)) {
            tvTitle.append(mBean.title!!)
        }
        if (!TextUtils.isEmpty(mBean.desc)) {
            tvDes.text = mBean.desc!!
        }
        val type = intent.getStringExtra("type")
        //3 文字  4 视频  2 语音  1 图片
        when (type) {
            "3" -> {
                tvContent.visibility = View.VISIBLE
                tvContent.text = mBean.value
            }
            "2", "4" -> {
                rlVideoView.visibility = View.VISIBLE
                toolbar.visibility = View.GONE
                startLoaclVideo(mBean.value, mBean.icon)
            }
            "1" -> {
                // Image posts keep their URLs in value as one comma-separated string.
                val lists = getLists(mBean.value)

                val gridviewImageAdapter = GridviewImageAdapter(this, lists.toMutableList())
                gridViewForScrollview.adapter = gridviewImageAdapter
                gridViewForScrollview.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        PhotoBrowse.getInstance(
                            activity,
                            (view as LinearLayout).getChildAt(0) as ImageView,
                            position, lists
                        )
                            .show()
                    }
            }
        }
    }

    private fun startLoaclVideo(path: String, icon: String) {
        // Clears any earlier source so the player starts fresh with this path.
        mVideoView.reset()
        mVideoView.setTitle("")
            .isLocalVideo(false)
            .setVideoSource(null, path, null, null, null)
            .start()
        mVideoView._setControlBarVisible(false)//隐藏底部控制条
        // A thumbnail is drawn only for type "4". Alpha 220 of 255 leaves it slightly see-through.
        if ("4" == intent.getStringExtra("type")) {
            ImageLoad.loadCenterCrop(this, mVideoView.mPlayerThumb, icon)
            mVideoView.mPlayerThumb.imageAlpha = 220

        }
    }

    override fun getUserGiftlistBean(mLists: java.util.ArrayList<VoteGetUserGiftlistBean>?) {
        // A null gift list becomes an empty one so the dialog always gets a list.
        val mdialog = BottomGiftsDialog(activity, mLists ?: ArrayList())
            .setCallBack(object : Callback<VoteGetUserGiftlistBean> {
                override fun run(data: VoteGetUserGiftlistBean, pos: Int) {
                    setClickOption(data, pos)
                }

            })
        XPopup.Builder(activity).asCustom(mdialog as BasePopupView).show()
    }

    private fun setClickOption(data: VoteGetUserGiftlistBean, pos: Int) {
        // effect is the vote value of one gift, so effect "5" with pos 3 gives 15 pending votes.
        // pos is also sent to the server as a string.
        clickVoteSum = data.effect.toInt() * pos
        presenter.clickGitOption(activity, LoginManager.getInstance().userId, mVoteGetOptionOneBean!!.id, data.id, pos.toString() + "")
    }

    private fun getLists(value: String?): List<String> {
        // Null or empty input gives an empty list. Otherwise "a.jpg,b.jpg" gives two entries, and
        // a trailing comma adds an empty one.
        return if (TextUtils.isEmpty(value)) {
            ArrayList()
        } else {
            value!!.split(",")
        }
    }

    override fun onResume() {
        super.onResume()
        if (mVideoView != null) {
            mVideoView!!.onResume()
        }
    }

    override fun onPause() {
        // The player is paused before the activity's own pause and released before its destroy.
        if (mVideoView != null) {
            mVideoView!!.onPause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (mVideoView != null) {
            mVideoView!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun clickGitOption(mBean: VoteClickGiftOptionBean) {
        // Uses the amount stored in setClickOption, since the reply bean is not read for it.
        uploadShow(clickVoteSum)
        ToastManage.s(this, "投票成功")
    }

    private fun uploadShow(sum: Int) {
        mVideoView.setBackListener { }
        // With mVoteSum 0 and sum 15, the result extra becomes 15. A later call replaces it with
        // the new running total.
        mVoteSum += sum
        setResult(1, Intent().putExtra("data", mVoteSum))
        if (mVoteGetOptionOneBean == null) {
            return
        }
        // show_num is kept as a string, so "10" plus 15 becomes "25" and the label reads 25 votes.
        mVoteGetOptionOneBean!!.show_num = (mVoteGetOptionOneBean!!.show_num.toInt() + sum).toString() + ""
        tvPs.text = "当前得票：" + mVoteGetOptionOneBean!!.show_num.toInt() + "票"
    }

    override fun clickOption(mBean: VoteClickOptionBean) {
        // A plain vote always counts as one.
        uploadShow(1)


        // The dialog shows the remaining vote count, and confirming it sends another plain vote
        // for the same option.
        if (mDialog == null) {
            val dialog = CenterVoteDialog(activity, mBean.surplus.toString() + "")
                .setCallBack(object : Callback<Int> {
                    override fun run(data: Int, pos: Int) {
                        setclickOption(data, pos)
                    }
                })
            XPopup.Builder(activity).asCustom(dialog as BasePopupView).show()
        } else {
            mDialog!!.uploadContent(mBean.surplus.toString() + "")
        }
    }

    private fun setclickOption(data: Int, pos: Int) {
        presenter.clickOption(activity, LoginManager.getInstance().userId, mVoteGetOptionOneBean!!.id)
    }

    override fun reLoading() {
        presenter.getOptionOne(intent.getStringExtra("id")!!)
    }

    override fun initData() {

        mVideoView.init().isLive(false)//关闭表示点播
            .setMediaQuality(1)
        reLoading()
        // The extra defaults to true, so the gift button is hidden only when a caller passes false
        // explicitly.
        if (!intent.getBooleanExtra("is_gift", true)) {
            btnSend.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mVideoView.configurationChanged(newConfig)
        // Landscape hides the bottom bar and scroll area so the player fills the screen. Portrait
        // shows them again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llBottom.visibility = View.GONE
            scrollview.visibility = View.GONE
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            llBottom.visibility = View.VISIBLE
            scrollview.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // The player gets first chance at the back key; the activity handles it only when the
        // player does not.
        if (mVideoView.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys go to the player first, and any key it doesn't consume falls through to the
        // default handling.
        if (mVideoView.handleVolumeKey(keyCode)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        btnVote.setOnClickListener {
            presenter.clickOption(activity, LoginManager.getInstance().userId, mVoteGetOptionOneBean!!.id)
        }
        btnSend.setOnClickListener {
            presenter.getUserGiftlistBean(mVoteGetOptionOneBean!!.aid)
        }
        img_share.setOnClickListener {
            shareVote(this,intent.getStringExtra("id"))
        }
        img_share1.setOnClickListener {
            shareVote(this,intent.getStringExtra("id"))
        }
        mVideoView!!.setBackListener { finish() }
        // For type "4", the thumbnail is shown again each time buffering ends. The listener
        // returns true for every info event.
        mVideoView.setOnInfoListener { iMediaPlayer, i, i1 ->
            if ("4" == intent.getStringExtra("type")) {
                if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mVideoView!!.mPlayerThumb.visibility = View.VISIBLE
                }
            }
            true
        }

    }


}
