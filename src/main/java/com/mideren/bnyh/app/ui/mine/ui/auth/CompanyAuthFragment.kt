/*
 * Lets a user apply for company authentication with a company name, a credit code and a grid of
 * certificate images. initView builds the image grid adapter and wires browse, add and remove on
 * it. Adding opens a gallery picker; its result comes back in onActivityResult under request code
 * 1, where the picked files are uploaded and the returned strings are added to the grid. When the
 * logged-in user's type is "2", the presenter fetches earlier auth data, and bindAuthInfo replaces
 * the adapter, locks or unlocks the form by status and refills it. Submitting hands the two field
 * texts and the adapter's JSON to the presenter, and operationSuccess leaves the screen.
 */
package com.mideren.bnyh.app.ui.mine.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.AuthenticationBean
import com.mideren.bnyh.app.presenter.mine.AuthCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.adapter.CertificateGridAdapter
import com.loper7.base.utils.HUtil
import com.loper7.base.widget.PhotoBrowse
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.fragment_company_auth.*
import java.io.File
import java.util.ArrayList

class CompanyAuthFragment : CommonMvpFragment<AuthCollection.View, AuthCollection.Presenter>(), View.OnClickListener, AuthCollection.View {
    /**
     * Reassigned in bindAuthInfo. The listeners and onActivityResult read this field when they
     * run, so they always act on the current adapter, not the one that existed when they were
     * created.
     */
    lateinit var adapter: CertificateGridAdapter

    override fun initView() {
        super.initView()
        // The third argument is 6 on editable screens and CertificateGridAdapter.ONLY_SHOW on
        // locked ones, as in bindAuthInfo.
        adapter =
            CertificateGridAdapter(context, gridView, 6, R.mipmap.ic_auth_image_add)
        gridView.adapter = adapter
        adapter.setOnHandleListener(object : CertificateGridAdapter.OnHandleListener {
            override fun onClick(i: Int) {
                // Opens the image browser at position i over all images the adapter currently
                // holds.
                PhotoBrowse
                    .getInstance(context, gridView, R.id.itemImage_image, i, adapter.allData)
                    .show()
            }

            override fun onAdd() {
                // maxSelectNum comes from adapter.getSurplus(), so the picker allows only as many
                // images as the adapter reports. Request code 1 must match the branch in
                // onActivityResult.
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.getInstance())
                    // 多选照片
                    .selectionMode(2)
                    // 允许多选数量
                    .maxSelectNum(adapter.getSurplus())
                    // 是可以预览图片
                    .previewImage(true)
                    // 是可以拍照
                    .isCamera(true)
                    // 否裁剪图片
                    .enableCrop(false)
                    .showCropFrame(true)
                    .rotateEnabled(false)
                    // 是否可自由拖动裁剪框
                    .freeStyleCropEnabled(true)
                    // 是否显示裁剪宫格
                    .showCropGrid(true)
                    //是否可拖动裁剪框放大
                    .isDragFrame(true)
                    //是否显示底部预览图片编辑区
                    .hideBottomControls(false)
                    //是否压缩图片
                    .compress(true)
                    .forResult(1)
            }

            override fun onRemove(i: Int) = adapter.remove(i)
        })
        val userInfoBean = LoginManager.getInstance().userInfoBean
        // The safe call makes a missing user info count as "not 2", so no fetch is made and the
        // empty editable form from above stays.
        if (userInfoBean?.type == "2") {
            presenter.getAuthInfo()
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        btn_submit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit -> {
                // The image list is sent as the adapter's JSON string, not as files; images were
                // already uploaded when they were picked.
                presenter.submitCompany(
                    HUtil.ValueOf(et_company_name),
                    HUtil.ValueOf(et_credit_code),
                    adapter.datasJson
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Cancelling the picker or getting no data leaves the grid unchanged.
            1 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val files = ArrayList<File>()
                // Uses compressPath, which relies on compress(true) set in the picker.
                for (media in selectList) files.add(File(media.compressPath))
                ImageRequest(activity, this).upload(files)
                    .setListener { list ->
                        btn_submit.post {
                            hideLoading()
                            adapter.addAllToString(list)
                        }
                    }
            }
        }
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initPresenter(): AuthCollection.Presenter {
        return AuthCollection.Presenter()
    }

    /**
     * Called by the presenter after a successful submit; shows the notice and then navigates back.
     */
    override fun operationSuccess() {
        showMessage("已提交认证，我们将尽快为您审核")
        backHelper.backward()
    }

    override fun reLoading() {
    }

    override fun getLayout(): Int {
        return R.layout.fragment_company_auth
    }

    override fun bindAuthInfo(data: AuthenticationBean) {
        // Only type 2 data is applied. Any other type leaves the form as initView built it.
        if (data.type == 2) {
            // Status 1 and 3 keep the form editable with a 6-slot adapter. Status 2 and 4 lock the
            // fields, use an ONLY_SHOW adapter and disable the button. Any other status keeps the
            // current adapter but still fills the fields below.
            when (data.status) {
                //待认证
                1 -> {
                    et_company_name.isEnabled = true
                    et_credit_code.isEnabled = true
                    adapter =
                        CertificateGridAdapter(context, gridView, 6, R.mipmap.ic_auth_image_add)
                    gridView.adapter = adapter
                }
                //认证中
                2 -> {
                    et_company_name.isEnabled = false
                    et_credit_code.isEnabled = false
                    adapter =
                        CertificateGridAdapter(context, gridView, CertificateGridAdapter.ONLY_SHOW, R.mipmap.ic_auth_image_add)
                    gridView.adapter = adapter
                    btn_submit.isEnabled = false
                    btn_submit.setText("认证中")
                }
                //认证驳回
                3 -> {
                    // Shows the rejection reason from the server before the form is reopened for
                    // editing.
                    HAlertDialog.Builder(context)
                        .setTitle("认证被驳回")
                        .setMessage(data.failReason)
                        .setCancelButton(false)
                        .build().show()
                    et_company_name.isEnabled = true
                    et_credit_code.isEnabled = true
                    adapter =
                        CertificateGridAdapter(context, gridView, 6, R.mipmap.ic_auth_image_add)
                    gridView.adapter = adapter
                    btn_submit.isEnabled = true
                    btn_submit.setText("重新提交")
                }
                //认证通过
                4 -> {
                    et_company_name.isEnabled = false
                    et_credit_code.isEnabled = false
                    adapter =
                        CertificateGridAdapter(context, gridView, CertificateGridAdapter.ONLY_SHOW, R.mipmap.ic_auth_image_add)
                    gridView.adapter = adapter
                    btn_submit.isEnabled = false
                    btn_submit.setText("已通过")
                }
            }

            // Runs after the switch so the saved images go into the newly created adapter and not
            // the one it replaced.
            et_company_name.setText(data.authName)
            et_credit_code.setText(data.authCode)
            adapter.addAllToString(data.businessLicence)

            // Needed because every branch above builds a new adapter with no listener. The
            // listener set in initView stays on the discarded instance.
            adapter.setOnHandleListener(object : CertificateGridAdapter.OnHandleListener {
                override fun onClick(i: Int) {
                    PhotoBrowse
                        .getInstance(context, gridView, R.id.itemImage_image, i, adapter.allData)
                        .show()
                }

                override fun onAdd() {
                    PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.getInstance())
                        // 多选照片
                        .selectionMode(2)
                        // 允许多选数量
                        .maxSelectNum(adapter.getSurplus())
                        // 是可以预览图片
                        .previewImage(true)
                        // 是可以拍照
                        .isCamera(true)
                        // 否裁剪图片
                        .enableCrop(false)
                        .showCropFrame(true)
                        .rotateEnabled(false)
                        // 是否可自由拖动裁剪框
                        .freeStyleCropEnabled(true)
                        // 是否显示裁剪宫格
                        .showCropGrid(true)
                        //是否可拖动裁剪框放大
                        .isDragFrame(true)
                        //是否显示底部预览图片编辑区
                        .hideBottomControls(false)
                        //是否压缩图片
                        .compress(true)
                        .forResult(1)
                }

                override fun onRemove(i: Int) = adapter.remove(i)
            })
        }
    }

}
