/*
 * Settings screen that wires each row to an action: clause pages fetched from the server and shown
 * as HTML, an upgrade check, navigation to feedback and password reset, cache clearing, and
 * logout. It implements SettingCollection.View but creates no presenter here, so its View
 * callbacks are left empty. Network work goes through ServiceFactory directly with an
 * RxSubscriber. initView fills the version and cache-size labels once, and the cache label is
 * refreshed again only after a clear.
 */
package com.mideren.bnyh.app.ui.mine.ui.setting

import android.text.TextUtils
import android.view.View
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.presenter.mine.SettingCollection
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.sign_in.ui.ResetPasswordActivity
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.AppStateManager
import com.loper7.base.utils.CacheUtil
import com.loper7.base.utils.HUtil
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : CommonActivity(), View.OnClickListener, SettingCollection.View {

    override fun initView() {
        tv_app_version.text = "Version ${AppStateManager.getVersion(context).versionName}"
        tv_login_password.text = "修改"
        // The clear-cache branch compares against this cache-size text, so the format it produces
        // decides whether a clear runs.
        tv_clear_cache.text = CacheUtil.getTotalCacheSize(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initListener() {
        btn_about_us.setOnClickListener(this)
        btn_feedback.setOnClickListener(this)
        btn_check_update.setOnClickListener(this)
        btn_login_password.setOnClickListener(this)
        btn_clear_cache.setOnClickListener(this)
        btn_login_out.setOnClickListener(this)
        // Requests clause content with the argument "5". On success it opens CommonWebActivity
        // with the returned string as inline HTML; failures are handled by
        // ExceptionDisposeTransformer and RxSubscriber rather than in this callback.
        tv_xieyi.setOnClickListener {
            ServiceFactory.createService(FactoryInters::class.java).platformClauseContent("5")
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(object : RxSubscriber<String>(this) {
                        override fun onNext(data: String) {
                            super.onNext(data)
                            BestWebElement.getBuilder(context).setCls(CommonWebActivity::class.java)
                                    .setHtmlData(data).start()
                        }
                    })
        }
    }


    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_about_us -> {
                // Same flow as the tv_xieyi link, but with the argument "3"; only that argument
                // differs.
                ServiceFactory.createService(FactoryInters::class.java).platformClauseContent("3")
                        .compose(ExceptionDisposeTransformer.getInstance())
                        .subscribe(object : RxSubscriber<String>(this) {
                            override fun onNext(data: String) {
                                super.onNext(data)
                                BestWebElement.getBuilder(context).setCls(CommonWebActivity::class.java)
                                        .setHtmlData(data).start()
                            }
                        })
            }
            R.id.btn_check_update -> {
                // Starts the Bugly Beta upgrade check. getUpgradeInfo is read immediately
                // afterwards, and only a null result shows the no-upgrade message; a non-null
                // result shows nothing here.
                Beta.checkUpgrade()
                val strategy = Beta.getUpgradeInfo()
                if (strategy == null)
                    showMessage("暂无升级信息")
            }
            R.id.btn_feedback -> {
                backHelper.forward(FeedbackActivity::class.java)
            }

            R.id.btn_login_password -> {
                // Adds the extra "from" with value 1, then forwards to ResetPasswordActivity with
                // request code 0.
                backHelper.builder().addParams("from",1)
                        .setCls(ResetPasswordActivity::class.java).build().forward(0)
            }

            R.id.btn_login_out -> HAlertDialog.Builder(context).setTitle("温馨提示")
                    .setMessage("是否确认退出登录？").setSubmitButton("安全退出", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            // The steps run in order: the login state is cleared first, then every
                            // tracked activity is finished, and MainActivity is opened last
                            // through backHelper.
                            LoginManager.getInstance().loginOut()
                            ActivityManager.getInstance().finishAllActivity()
                            backHelper.backwardAndFinish(MainActivity::class.java)
                        }
                    }).build().show()

            R.id.btn_clear_cache ->{//清除缓存

                // A label reading exactly "0K" is treated as already empty and only shows a
                // notice; any other text runs the clear.
                if(TextUtils.equals("0K",HUtil.ValueOf(tv_clear_cache))){//已经清理过了
                    HAlertDialog.Builder(context).setTitle("温馨提示")
                            .setMessage("已经很干净了").setCancelButton(false).build().show()
                }else{
                    CacheUtil.clearAllCache(context)
                    // The size is read again after clearing, so the label and the next tap's "0K"
                    // check both reflect the new state.
                    tv_clear_cache.text = CacheUtil.getTotalCacheSize(context)
                    HAlertDialog.Builder(context).setTitle("温馨提示")
                            .setMessage("APP缓存已清除").setCancelButton(false).build().show()
                }
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_setting

    override fun onNext() {
    }

    override fun requestException(e: ApiException?) {
    }

    override fun feedbackSuccess() {
    }
}
