/*
 * Shows and edits the user's profile. initView binds the UserInfoBean cached in LoginManager, or
 * asks the presenter to load it; bindInfo is the View callback that fills the labels. Nickname and
 * gender are edited in dialogs that update the label at once and then send the change to the
 * MineCollection presenter. The avatar is picked with PictureSelector, comes back in
 * onActivityResult, is uploaded with ImageRequest, and the resulting URL is passed to the
 * presenter. The other MineCollection.View callbacks are empty here.
 */
package com.mideren.bnyh.app.ui.mine.ui.setting

import android.content.Intent
import android.view.View
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.AgentStateBean
import com.mideren.bnyh.app.bean.ApplyStatusBean
import com.mideren.bnyh.app.bean.LearnUserCenter
import com.mideren.bnyh.app.bean.Uniterming
import com.mideren.bnyh.app.bean.UserInfoBean
import com.mideren.bnyh.app.presenter.mine.MineCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.widget.dialog.BottomUnitermingDialog
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.alertdialog.HInputDialog
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_user_info.*
import java.io.File
import java.util.ArrayList

class UserInfoActivity : CommonMvpActivity<MineCollection.View, MineCollection.Presenter>()
        , View.OnClickListener, MineCollection.View {

    override fun initView() {
        // A cached profile needs no request; when none is cached, the labels stay empty until
        // bindInfo is called.
        val userBean = LoginManager.getInstance().userInfoBean
        if (userBean != null) {
            bindInfo(userBean)
        } else {
            presenter.getUserInfo()
        }
    }

    override fun initListener() {
        ivAvatar.setOnClickListener(this)
        tvNickname.setOnClickListener(this)
        tvGender.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Request code 1 must match the branch in onActivityResult. That branch reads
            // compressPath, so compression must stay enabled for that path to be filled.
            R.id.ivAvatar ->
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.getInstance())
                        .selectionMode(1)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)// 是否裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .withAspectRatio(1, 1)// 裁剪宽高比
                        .compress(true)// 是否压缩
                        .forResult(1)

            R.id.tvNickname ->//昵称
                HInputDialog.Builder(context).setTitle("编辑昵称")
                        .setHint(HUtil.ValueOf(tvNickname))
                        .setEditContent(HUtil.ValueOf(tvNickname)).setSubmitButton(object : HInputDialog.OnButtonClickListener {
                            override fun onClick(dialog: HInputDialog?, inputText: String?) {
                                // The label is set before the request is sent, without waiting for
                                // operationSuccess, which is empty here.
                                tvNickname.text = inputText
                                presenter.updateNickname(inputText)
                            }
                        }).build().show()

            R.id.tvGender ->{//性别
                // Ids must be numeric strings because onChoose converts them with toInt(). For
                // example, choosing the third entry sends 2 to updateGender.
                val list: MutableList<Uniterming?> = ArrayList()
                list.add(Uniterming("0", "保密"))
                list.add(Uniterming("1", "男"))
                list.add(Uniterming("2", "女"))
                BottomUnitermingDialog(context).setList(list)
                    .setListener(object : BottomUnitermingDialog.OnChooseListener {
                        override fun onChoose(uniterming: Uniterming) {
                            tvGender.text = uniterming.name
                            presenter.updateGender(uniterming.id.toInt())
                        }
                    })
                    .startShow()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 is handled; cancelled picks and other codes do
        // nothing.
        when (resultCode) {
            RESULT_OK ->
                when (requestCode) {
                    1 -> {
                        if (data == null)
                            return
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val fileList: MutableList<File?> = ArrayList()
                        // Every selected item becomes a File built from its compressPath. Only the
                        // first item is previewed, and only the first uploaded URL is used.
                        for (i in selectList.indices) {
                            val compressPath = selectList[i].compressPath
                            val file = File(compressPath)
                            fileList.add(file)
                        }
                        // The circle preview is drawn from the local file before the upload
                        // starts, so the avatar changes on screen right away.
                        ImageLoad.loadCircle(activity, ivAvatar, selectList[0].compressPath)
                        ImageRequest(activity, this).upload(fileList)
                                .setListener(object : ImageRequest.Listener {
                                    override fun onUploadSuccess(images: List<String?>?) {
                                        // 回到主线程后再更新头像
                                        tvGender.post {
                                            hideLoading()
                                            presenter.updateAvatar(images?.get(0))
                                        }
                                    }
                                })
                    }
                }
        }
    }

    override fun initPresenter(): MineCollection.Presenter = MineCollection.Presenter()

    override fun getContentViewId(): Int {
        return R.layout.activity_user_info
    }

    override fun loadingTarget(): Any? = null

    override fun reLoading() {
    }

    override fun operationSuccess() {
    }

    override fun bindInfo(data: UserInfoBean?) {
        // Null data is ignored, leaving whatever the labels already show.
        if (data == null)
            return
        ImageLoad.loadCircle(context, ivAvatar, data!!.portrait)
        tvNickname.text = data.nickname
        // The mobile number is passed through StringUtils.formatMobile rather than shown raw,
        // while gender uses the gender_str text from the bean.
        tvMobile.text = StringUtils.formatMobile(data.mobile)
        tvGender.text = data.gender_str
    }

    override fun bindLearnInfo(data: LearnUserCenter?) {
    }

    override fun getApplyStatus(applyStatusBean: ApplyStatusBean?) {
    }

    override fun getAgentState(agentStateBean: AgentStateBean?) {
    }

    override fun getNumber(number: Int) {
    }
}
