/*
 * Top-level Android helpers: dp-to-pixel conversion, app version lookup, formatting of
 * epoch-second timestamps, a share popup and a login prompt. SHAREDESC and SHARETILE are mutable
 * globals that shareVote copies into each share bean, so they must be assigned before sharing. The
 * JvmName setters give Java callers a way to assign them. The Activity extension shareVote only
 * forwards to the two-argument form.
 */
package com.zenrizo.energyresources.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog
import com.loper7.base.utils.BackHelper
import com.loper7.base.utils.StringUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import com.mideren.bnyh.app.R
import java.text.SimpleDateFormat
import java.util.Date

var SHAREDESC:String = ""
var SHARETILE : String = ""
@JvmName("assignShareDesc") fun setSHAREDESC(value: String) { SHAREDESC = value }
@JvmName("assignShareTile") fun setSHARETILE(value: String) { SHARETILE = value }

/**
 * Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density 2.75
 * gives 27.5 + 0.5 = 28.
 */
fun dp2px(context: Context, dpValue: Float): Int {
    val scale: Float = context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

@Throws(PackageManager.NameNotFoundException::class)
fun Context.version():String {
    // A null versionName yields an empty string instead.
    return packageManager.getPackageInfo(packageName, 0).versionName ?: ""
}

fun getYMD(time: String): String {
    if (TextUtils.isEmpty(time)) {
        return ""
    }
    var sdf : SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    // time holds seconds since the epoch, so it is multiplied by 1000 for Date's milliseconds;
    // non-numeric input makes toLong throw NumberFormatException.
    return sdf.format(Date(time.toLong() * 1000))
}
fun getYMD(time: String,pattern:String): String {
    if (TextUtils.isEmpty(time)) {
        return ""
    }
    var sdf : SimpleDateFormat = SimpleDateFormat(pattern)
    return sdf.format(Date(time.toLong() * 1000))
}


@JvmOverloads
fun shareVote(context: Activity,id:String?=null) {
    val shareBean = SystemConfig.ShareConfigBean();
    shareBean.decription = SHAREDESC
    shareBean.title = SHARETILE
    shareBean.icon = "https://assets.example/data/attachment/91585134130-3367.png?v=1585143947"
    // A null or empty id both select the generic share page; otherwise the id is appended to the
    // activity path.
    if (TextUtils.isEmpty(id)) {
        shareBean.url = "http://share.example/share/"
    } else {
        shareBean.url = "http://share.example/share/act/$id"
    }
    XPopup.Builder(context)
        .asCustom(BottomShareDialog(context, shareBean))
        .show()
}

/**
 * Renamed on the JVM because it would otherwise compile to the same static signature as the
 * top-level shareVote(Activity, String).
 */
@JvmName("shareVoteFrom") fun Activity.shareVote(id: String? = null) = shareVote(this, id)

fun Activity.jumbLogoin() {
    val activity = this
    HAlertDialog.Builder(activity)
        .setTitle("温馨提示")
        .setMessage("立即登录加入${StringUtils.getString(activity, R.string.app_name)}")
        .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
            override fun onClick(dialog: HAlertDialog) {
                BackHelper(activity).forward(LoginActivity::class.java)
                // The prompting activity is finished after login is started, so it is closed
                // rather than left open beneath the login screen.
                activity.finish()
            }
        })
        .build().show()
}
