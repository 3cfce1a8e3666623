/*
 * Shows a share screen with the user's referral code on a button, a QR image from the global
 * system config, and buttons that share a web link to QQ, Qzone, WeChat or WeChat Moments or copy
 * the link or code. initView reads the share settings once into share. Each share button builds a
 * ShareUtils request from that bean's url, title, decription and icon, and only the SHARE_MEDIA
 * target differs between them. Outcomes arrive through getShareListener, where a reported result
 * sends the shareIntegral request. onActivityResult passes activity results on to UMShareAPI, as
 * the Umeng SDK expects.
 */
package com.mideren.bnyh.app.ui.mine.ui.share

import android.content.Intent
import android.view.View
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.utils.ShareUtils
import com.loper7.base.utils.KeyboardUtil
import com.loper7.base.utils.Logger
import com.loper7.base.utils.img.ImageLoad
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : CommonActivity(), View.OnClickListener {

    // Set in initView; if the config holds no share settings it stays null and the four share
    // branches do nothing.
    private var share: SystemConfig.ShareConfigBean? = null

    override fun initView() {
        share = SystemConfigManager.getInstance().config.shareConfig


        // A fixed label followed by the code, so the code ABC123 shows as "我的推广码  ABC123"; tapping
        // the button copies the same code.
        btn_promo_code.text = "我的推广码  ${LoginManager.getInstance().userInfoBean.recommendCode}"
        // The QR image comes straight from the config, not from share.
        ImageLoad.load(this, img_share, SystemConfigManager.getInstance().config.shareQrcode)
    }

    // All six buttons go to the single onClick, which dispatches on the view id.
    override fun initListener() {
        btn_promo_code.setOnClickListener(this)
        btn_qq.setOnClickListener(this)
        btn_qzone.setOnClickListener(this)
        btn_wechat.setOnClickListener(this)
        btn_pyq.setOnClickListener(this)
        btn_copy.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_qq -> {
                // Inside apply, url, title, decription and icon resolve on the share bean; the
                // chain sets the content, then calls ready() and attaches a newly built listener
                // before share().
                share?.apply {
                    ShareUtils.getInstance(activity)
                        .setWeb(url)
                        .setTitle(title)
                        .setDescription(decription)
                        .setThumb(icon)
                        .ready()
                        .setUMShareListener(getShareListener())
                        .share(SHARE_MEDIA.QQ)
                }
            }
            // Same chain as QQ; only the target platform differs.
            R.id.btn_qzone -> {
                share?.apply {
                    ShareUtils.getInstance(activity)
                        .setWeb(url)
                        .setTitle(title)
                        .setDescription(decription)
                        .setThumb(icon)
                        .ready()
                        .setUMShareListener(getShareListener())
                        .share(SHARE_MEDIA.QZONE)
                }
            }
            // Same chain as QQ, aimed at WeChat chats.
            R.id.btn_wechat -> {
                share?.apply {
                    ShareUtils.getInstance(activity)
                        .setWeb(url)
                        .setTitle(title)
                        .setDescription(decription)
                        .setThumb(icon)
                        .ready()
                        .setUMShareListener(getShareListener())
                        .share(SHARE_MEDIA.WEIXIN)
                }
            }
            // Same chain as QQ, aimed at WeChat Moments.
            R.id.btn_pyq -> {
                share?.apply {
                    ShareUtils.getInstance(activity)
                        .setWeb(url)
                        .setTitle(title)
                        .setDescription(decription)
                        .setThumb(icon)
                        .ready()
                        .setUMShareListener(getShareListener())
                        .share(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
            }
            R.id.btn_copy -> {
                // Copies the share link, which is null when no share config was loaded; the
                // message is shown either way.
                KeyboardUtil.clip(context, share?.url)
                showMessage("链接已复制到粘贴板")
            }
            R.id.btn_promo_code -> {
                // Copies the referral code shown on btn_promo_code.
                KeyboardUtil.clip(context, LoginManager.getInstance().userInfoBean.recommendCode)
                showMessage("邀请码已复制到粘贴板")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the base handling so the Umeng SDK also receives each result.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    // Each call returns a new listener; only onResult does more than log.
    fun getShareListener(): UMShareListener = object : UMShareListener {
        override fun onResult(p0: SHARE_MEDIA?) {
            Logger.e("share:onResult")
            // Sent without waiting on the outcome: both callbacks below are empty, so the screen
            // shows nothing either way.
            ServiceFactory.createService(FactoryInters::class.java).shareIntegral()
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : CommonSubscriber<Any>() {
                    override fun onNext(data: Any) {

                    }

                    override fun onError(ex: ApiException) {

                    }

                })
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            Logger.e("share:onCancel")
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            Logger.e("share:onError->${p1?.message}")
        }

        override fun onStart(p0: SHARE_MEDIA?) {
            Logger.e("share:onStart")
        }

    }

    // This layout supplies the views used through the synthetic imports.
    override fun getContentViewId() = R.layout.activity_share
}
