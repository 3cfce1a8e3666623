/*
 * Screen where a user applies as a cooperating teacher. It collects a phone number, an email, a
 * share ratio, free-text notes, a chosen subject set and an uploaded video, then hands them to the
 * presenter's register call. Subject titles are fetched once through the presenter and arrive as a
 * JSON string in getTitle. strToList turns that string into a three-level CoopTitleBean tree,
 * which a bottom dialog then shows. A video picked from the gallery returns through
 * onActivityResult and is uploaded, and the resulting URL is kept in vodUrl. These callbacks share
 * private fields, so register sends whatever the last dialog choice and upload left there.
 */
package com.mideren.bnyh.app.ui.mine.ui.coop

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allen.library.SuperButton
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.CoopTitleBean
import com.mideren.bnyh.app.presenter.mine.CoopCollection
import com.mideren.bnyh.app.widget.dialog.BottomCoopChooseTitleDialog
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.StatusBarHelper
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ToastManage
import com.lxj.xpopup.XPopup
import com.ixvirel.basemvp.BaseMvpActivity

import java.io.File

import org.json.JSONObject

/**
 * 申请合作条约页面
 */
class CoopRegisterTreatyActivity : BaseMvpActivity<CoopCollection.View, CoopCollection.Presenter>(),
    CoopCollection.View {
    override fun initPresenter(): CoopCollection.Presenter {
        return CoopCollection.Presenter()
    }

    /**
     * Raw title JSON from getTitle. While it is null the course button fetches the titles instead
     * of opening the dialog.
     */
    private var mTitle: String? = null

    override fun initData() {

    }

    override fun initListener() {

        findViewById<SuperButton>(R.id.btnCourse).setOnClickListener {
            // On the first tap the titles are requested and getTitle opens the dialog. Later taps
            // reuse mTitleList without another request.
            if (mTitle == null) {
                showLoading()
                presenter.getTitle()
            } else {
                showTitleDialog()
            }
        }

        findViewById<SuperButton>(R.id.btnVideo).setOnClickListener {
            goChooseFile()
        }

        findViewById<SuperButton>(R.id.bOk).setOnClickListener {
            goCoopGetTreaty()
        }

        // Opens the treaty text screen through backHelper.
        findViewById<TextView>(R.id.tvTreaty).setOnClickListener {
            backHelper.builder()
                .setCls(CoopGetTreatyActivity::class.java)
                .build()
                .forward()
        }
    }

    /**
     * Holds the string returned by the subject dialog. It stays empty until the user confirms a
     * choice and is passed to register unchanged.
     */
    private var mChooseCourse: String = ""


    // 检查并注册
    private fun goCoopGetTreaty() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        if (phone.trim().isEmpty()) {
            ToastManage.s(this, "请输入手机号码")
            return
        }

        val email = findViewById<EditText>(R.id.etEmail).text.toString()
        if (email.trim().isEmpty()) {
            ToastManage.s(this, "请输入邮箱地址")
            return
        }

        val fraction = findViewById<EditText>(R.id.etTeacher).text.toString()
        if (fraction.trim().isEmpty()) {
            ToastManage.s(this, "请输入分成比例")
            return
        }

        // 比例
        val teache = findViewById<EditText>(R.id.etTeacher).text.toString().trim().toFloatOrNull()
        // The ratio is a percentage in the open range 0 to 100. For example "30" passes, while
        // "0", "100" and "abc" are rejected.
        if (teache == null || teache <= 0 || teache >= 100) {
            ToastManage.s(this, "分成比例必须大于0")
            return
        }

        if (!findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ToastManage.s(this, "请先确认合作教师注册协议")
            return
        }

        // The ratio is sent as a fraction, so 30 becomes "0.3" and 12.5 becomes "0.125".
        presenter.register(
            phone.trim(),
            email.trim(),
            vodId, vodUrl, mChooseCourse,
            findViewById<EditText>(R.id.etElse).text.toString().trim(),
            (teache / 100).toString()
        )
    }

    /**
     * Built by strToList and then replaced by the list each dialog callback returns, so the next
     * dialog opens with whatever the previous one handed back.
     */
    private var mTitleList = ArrayList<CoopTitleBean>()

    // 显示课程
    private fun showTitleDialog() {
        XPopup.Builder(activity)
            .asCustom(
                BottomCoopChooseTitleDialog(
                    activity,
                    mTitleList
                )
                    .setCallBack(object : BottomCoopChooseTitleDialog.OnClickListener {
                        override fun onClick(mContent: String, mData: ArrayList<CoopTitleBean>) {
                            mTitleList = mData
                            mChooseCourse = mContent
                            findViewById<TextView>(R.id.tvCourse).text = "已选择学科"
                        }
                    })
            )
            .show()
    }

    // 打开文件
    private fun goChooseFile() {
        // Opens a single-selection video gallery. The request code 1 must match the check in
        // onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.getInstance())
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .enableCrop(false)// 是否裁剪
            .showCropFrame(true)// 是否显示裁剪框
            .rotateEnabled(false)// 图片裁剪是否可旋转角度
            .showCropGrid(false)// 是否显示裁剪框网格
            .withAspectRatio(16, 9)
            .compress(true)//是否压缩图片
            .forResult(1)
    }

    private var vodUrl = ""

    private var vodId: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            // 图片选择结果回调
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Each returned item is uploaded from its compressed path if one exists, otherwise
            // from its original path. Items with neither path are skipped.
            for (i in selectList.indices) {
                // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                if (selectList[i].compressPath != null) {
                    goUploadFile(File(selectList[i].compressPath))
                } else {
                    if (selectList[i].path != null) {
                        goUploadFile(File(selectList[i].path))
                    }
                }
            }
        }
    }

    // 上传文件
    private fun goUploadFile(file: File) {
        // The loading indicator shown here is hidden inside the success listener.
        showLoading()
        ImageRequest(activity, this)
            .upload(arrayListOf(file))
            .setListener(object : ImageRequest.Listener {
                override fun onUploadSuccess(list: List<String>) {
                    // Posting through the button's view runs the view updates on the main thread.
                    findViewById<SuperButton>(R.id.btnVideo).post {
                        hideLoading()
                        // Only the first URL is kept, because a single file is uploaded.
                        vodUrl = list[0]
                        findViewById<TextView>(R.id.tvVideo).text = "已上传视频"
                    }
                }
            })
    }

    override fun initView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activty_coop_regist
    }

    override fun setStatusBar() {
        StatusBarHelper.setStatusBar(
            this,
            ContextCompat.getColor(this, R.color.coopRedBg)
        )
    }

    override fun getTreaty(data: String?) {

    }

    /**
     * After the success toast this instance finishes, and ActivityManager is also asked to finish
     * any tracked activity of this class.
     */
    override fun register() {
        ToastManage.s(this, "申请成功")
        finish()
        ActivityManager.getInstance().finishActivity(CoopRegisterTreatyActivity::class.java)
    }

    /**
     * Caches the raw JSON so later taps skip the request, parses it into mTitleList, then shows
     * the dialog.
     */
    override fun getTitle(content: String?) {
        mTitle = content
        strToList()
        showTitleDialog()
    }

    /**
     * Every top-level value must be an object. Inside it, level, id and name fill the bean, and
     * every other key must hold a second-level object. That object fills bean1 the same way, and
     * its remaining keys are leaf objects read for level and name, with the key itself passed as
     * the first constructor argument. For example,
     * {"a":{"name":"Math","level":1,"b":{"name":"Algebra","level":2,"c":{"level":3,"name":"Linear"}}}}
     * yields Math, then Algebra, then a leaf built from "c". Results are appended to mTitleList
     * without clearing it first.
     */
    private fun strToList() {
        val obj = JSONObject(mTitle)
        val lv1 = obj.keys()
        while (lv1.hasNext()) {
            val o1 = obj.getJSONObject(lv1.next())
            val lv2 = o1.keys()
            val bean = CoopTitleBean("", 0, "", arrayListOf(), false)
            while (lv2.hasNext()) {
                val lv2Next = lv2.next()
                if (lv2Next == "level") {
                    bean.level = o1.getInt(lv2Next)
                    continue
                }
                if (lv2Next == "id") {
                    bean.id = o1.getString(lv2Next)
                    continue
                }
                if (lv2Next == "name") {
                    bean.name = o1.getString(lv2Next)
                    continue
                }
                // A key other than level, id or name whose value is not an object makes
                // getJSONObject throw a JSONException.
                val o2 = o1.getJSONObject(lv2Next)
                val lv3 = o2.keys()
                val bean1 = CoopTitleBean("", 0, "", arrayListOf(), false)
                while (lv3.hasNext()) {
                    val lv3Next = lv3.next()
                    when (lv3Next) {
                        "level" -> {
                            bean1.level = o2.getInt(lv3Next)
                        }
                        "name" -> {
                            bean1.name = o2.getString(lv3Next)
                        }
                        "id" -> {
                            bean1.id = o2.getString(lv3Next)
                        }
                        else -> {
                            val o3 = o2.getJSONObject(lv3Next)
                            bean1.clidr!!.add(
                                CoopTitleBean(
                                    lv3Next,
                                    o3.getInt("level"),
                                    o3.getString("name"),
                                    arrayListOf(),
                                    false
                                )
                            )
                        }
                    }
                }
                bean.clidr!!.add(bean1)
            }
            mTitleList.add(bean)
        }
    }

    /**
     * Upload result delivered through the presenter. A null value is stored as an empty URL.
     */
    override fun goUploadPicFile(content: String?) {
        vodUrl = content ?: ""
        findViewById<TextView>(R.id.tvVideo).text = "已上传视频"
    }
}
