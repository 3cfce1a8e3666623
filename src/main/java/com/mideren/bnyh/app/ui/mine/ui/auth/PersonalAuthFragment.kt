/*
 * Screen for submitting a personal identity verification: a real name, an ID number and photos of
 * the front and back of the card. Tapping a card image opens the picture selector with request
 * code 1 or 2. The chosen photo is uploaded through ImageRequest, and the returned URL is kept in
 * url_front or url_behind. The submit button sends the two text fields plus those URLs to the
 * presenter. When the logged-in user's type is "1", saved auth info is fetched first, and
 * bindAuthInfo refills the form and locks or unlocks it by review status.
 */
package com.mideren.bnyh.app.ui.mine.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.allen.library.SuperButton
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.AuthenticationBean
import com.mideren.bnyh.app.presenter.mine.AuthCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureMimeType

import java.io.File
import java.util.ArrayList

class PersonalAuthFragment : CommonMvpFragment<AuthCollection.View,AuthCollection.Presenter>(),AuthCollection.View,View.OnClickListener{

    /**
     * Uploaded card URLs, empty until an upload succeeds or bindAuthInfo copies them from saved
     * info; submit sends them exactly as held, so an untouched side is sent as an empty string.
     */
    private var url_front = ""
    private var url_behind = ""

    override fun initView() {
        super.initView()
        // The safe call makes a missing userInfoBean compare unequal to "1", so no fetch happens
        // and the form starts blank and enabled.
        if(LoginManager.getInstance().userInfoBean?.type == "1") {
            presenter.getAuthInfo()
        }

    }

    override fun initListener() {
        // The fragment is the click listener for all three views; onClick tells them apart by id.
        view!!.findViewById<ImageView>(R.id.img_card_front).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_card_behind).setOnClickListener(this)
        view!!.findViewById<SuperButton>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun reLoading() {

    }

    override fun loadingTarget()=null

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_submit -> {

                // Text is read at click time, and the URLs are whatever the latest upload or bind
                // left in the fields.
                presenter.submitPersonal(
                    HUtil.ValueOf(view!!.findViewById<EditText>(R.id.edt_real_name)),
                    HUtil.ValueOf(view!!.findViewById<EditText>(R.id.edt_id_code)),
                    url_front,
                    url_behind

                )

            }
            // request code 1: front side, 2: back side
            R.id.img_card_front -> {
                // Request code 1 marks the front side for onActivityResult; one image, 16:9 crop,
                // with compression on, since the result handler reads each item's compressPath.
                PictureSelector.create(this@PersonalAuthFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.getInstance())
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(true)
                    .showCropFrame(true)
                    .rotateEnabled(false)
                    .showCropGrid(true)
                    .withAspectRatio(16, 9)
                    .compress(true)
                    .forResult(1)
            }
            R.id.img_card_behind -> {
                // Same selector setup as the front side; only the request code 2 differs, which
                // routes the result to the back image and url_behind.
                PictureSelector.create(this@PersonalAuthFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.getInstance())
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(true)
                    .showCropFrame(true)
                    .rotateEnabled(false)
                    .showCropGrid(true)
                    .withAspectRatio(16, 9)
                    .compress(true)
                    .forResult(2)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed selections are ignored, as are request codes other than 1 and 2.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                1->{
                    //正面
                    if (data != null) {
                        // Every selected item becomes a File from its compressed path; with
                        // selectionMode(1) this is normally a single file.
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val files = ArrayList<File>()
                        for (i in selectList.indices) {
                            files.add(File(selectList[i].compressPath))
                        }
                        // Only the success callback is handled here; the first returned URL is
                        // taken as this side's image.
                        ImageRequest(activity, this)
                            .upload(files)
                            .setListener(object : ImageRequest.Listener {
                                override fun onUploadSuccess(list: List<String>) {
                                    // Posting through a view runs the block on the main thread,
                                    // where the loading indicator is hidden, the preview updated
                                    // and the URL stored together.
                                    requireView().findViewById<SuperButton>(R.id.btn_submit).post {
                                        hideLoading()
                                        ImageLoad.loadRound(activity, requireView().findViewById(R.id.img_card_front), list[0])
                                        // The stored URL is what the next submit sends for the
                                        // front side, replacing any URL from bindAuthInfo.
                                        url_front = list[0]
                                    }
                                }
                            })
                    }
                }
                2->{
                    //反面
                    if (data != null) {
                        // Same upload flow as the front side, writing to the back image and
                        // url_behind.
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val files = ArrayList<File>()
                        for (i in selectList.indices) {
                            files.add(File(selectList[i].compressPath))
                        }
                        ImageRequest(activity, this)
                            .upload(files)
                            .setListener(object : ImageRequest.Listener {
                                override fun onUploadSuccess(list: List<String>) {
                                    requireView().findViewById<SuperButton>(R.id.btn_submit).post {
                                        hideLoading()
                                        ImageLoad.loadRound(activity, requireView().findViewById(R.id.img_card_behind), list[0])
                                        // Replaces the back-side URL that submit will send.
                                        url_behind = list[0]
                                    }
                                }
                            })
                    }

                }
            }
        }
    }

    override fun initPresenter(): AuthCollection.Presenter {
        return AuthCollection.Presenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_personal_auth
    }

    override fun operationSuccess() {
        showMessage("已提交认证，我们将尽快为您审核")
        // After a successful submit the user is told it is under review and the screen navigates
        // back.
        backHelper.backward()
    }

    /**
     * Only records with type 1 are bound; any other type leaves the form as it was.
     */
    override fun bindAuthInfo(data: AuthenticationBean) {
        if(data.type ==1 ){
            view!!.findViewById<EditText>(R.id.edt_id_code).setText(data.authCode)
            view!!.findViewById<EditText>(R.id.edt_real_name).setText(data.authName)
            ImageLoad.loadRound(activity, requireView().findViewById(R.id.img_card_front), data.identityCardFront)
            ImageLoad.loadRound(activity, requireView().findViewById(R.id.img_card_behind), data.identityCardBack)

            // Saved URLs are copied into the fields, so a resubmission after rejection resends the
            // old photos unless the user uploads new ones.
            url_front = data.identityCardFront
            url_behind = data.identityCardBack

            // Statuses 1 and 3 unlock all inputs and the button; 2 and 4 lock them so nothing can
            // be changed or resubmitted. Any other status leaves the enabled states as they were.
            when(data.status){
                //未认证
                1 -> {
                    view!!.findViewById<EditText>(R.id.edt_id_code).isEnabled = true
                    view!!.findViewById<EditText>(R.id.edt_real_name).isEnabled = true
                    view!!.findViewById<ImageView>(R.id.img_card_front).isEnabled = true
                    view!!.findViewById<ImageView>(R.id.img_card_behind).isEnabled = true
                    view!!.findViewById<SuperButton>(R.id.btn_submit).isEnabled = true
                    view!!.findViewById<SuperButton>(R.id.btn_submit).setText("提交认证")
                }
                //认证中
                2 -> {
                    view!!.findViewById<EditText>(R.id.edt_id_code).isEnabled = false
                    view!!.findViewById<EditText>(R.id.edt_real_name).isEnabled = false
                    view!!.findViewById<ImageView>(R.id.img_card_front).isEnabled = false
                    view!!.findViewById<ImageView>(R.id.img_card_behind).isEnabled = false
                    view!!.findViewById<SuperButton>(R.id.btn_submit).isEnabled = false
                    view!!.findViewById<SuperButton>(R.id.btn_submit).setText("认证中")
                }
                //认证失败
                3 -> {
                    // The rejection dialog shows the server's failReason before the form is
                    // unlocked for resubmission.
                    HAlertDialog.Builder(context)
                        .setTitle("认证被驳回")
                        .setMessage(data.failReason)
                        .setCancelButton(false)
                        .build()
                        .show()

                    view!!.findViewById<EditText>(R.id.edt_id_code).isEnabled = true
                    view!!.findViewById<EditText>(R.id.edt_real_name).isEnabled = true
                    view!!.findViewById<ImageView>(R.id.img_card_front).isEnabled = true
                    view!!.findViewById<ImageView>(R.id.img_card_behind).isEnabled = true
                    view!!.findViewById<SuperButton>(R.id.btn_submit).isEnabled = true
                    view!!.findViewById<SuperButton>(R.id.btn_submit).setText("重新提交")

                }
                //认证成功
                4 -> {
                    view!!.findViewById<EditText>(R.id.edt_id_code).isEnabled = false
                    view!!.findViewById<EditText>(R.id.edt_real_name).isEnabled = false
                    view!!.findViewById<ImageView>(R.id.img_card_front).isEnabled = false
                    view!!.findViewById<ImageView>(R.id.img_card_behind).isEnabled = false
                    view!!.findViewById<SuperButton>(R.id.btn_submit).isEnabled = false
                    view!!.findViewById<SuperButton>(R.id.btn_submit).setText("已通过")
                }
            }
        }
    }
}
