/*
 * Lets the user submit or edit their own entry in a vote: a title, a description, a contact name
 * and phone number, a cover image, and content that is either picked media or typed text,
 * depending on the "type" intent extra. initData sets up the screen for that type and then asks
 * the presenter for the user's existing entry. getUserOption fills the form from that entry and
 * sets isEdit when one exists. Picked files come back through onActivityResult and are uploaded
 * with ImageRequest; the returned URLs go into mUploadUrl (content, comma-joined) or mIconUrl
 * (cover), and showFile redraws the thumbnail strip. The confirm button checks the fields and then
 * calls the presenter's editUserOption or addUserOption, whose callbacks show a toast and close
 * the screen.
 */
package com.mideren.bnyh.app.ui.vote.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.allen.library.SuperButton
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.VoteGetUserOptionBean
import com.mideren.bnyh.app.presenter.VoteCollection.VoteFileUploadPresenter
import com.mideren.bnyh.app.presenter.VoteCollection.VoteFileUploadView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.kingja.loadsir.callback.SuccessCallback
import com.loper7.base.utils.img.ImageLoad
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.ToastManage
import com.zenrizo.energyresources.extension.shareVote

import java.io.File

class VoteFileUploadActivity : CommonMvpActivity<VoteFileUploadView, VoteFileUploadPresenter>(), VoteFileUploadView {

    /**
     * Asks for the current user's existing entry in the vote whose id came in the intent; the
     * answer arrives in getUserOption. initData calls this, and so does the reLoading override.
     */
    override fun reLoading() {
        presenter.getUserOption(this, LoginManager.getInstance().userId, intent.getStringExtra("id"))
    }

    /**
     * Receives the uploaded cover URL and stores it in mIconUrl, which the confirm button requires
     * before it submits.
     */
    override fun goUploadPicFile(mBean: String) {
        this.mIconUrl = mBean
        ImageLoad.loadCenterCrop(this, findViewById(R.id.ivIcon), mBean)
    }

    /**
     * The add and edit success callbacks both close the screen after a toast; the returned list is
     * not read.
     */
    override fun addOptione(mBean: ArrayList<String>) {
        ToastManage.s(this, "添加成功")
        finish()
    }

    override fun editUserOption(mBean: ArrayList<String>) {
        ToastManage.s(this, "修改成功")
        finish()
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_vote_file_upload
    }

    /**
     * Content type from the intent: "1" images, "2" video, "4" audio, "3" typed text, as set up in
     * initData.
     */
    private var mFileType: String = ""
    /**
     * Uploaded content URLs joined with commas; for type "3" it is filled from etContent only at
     * submit time.
     */
    private var mUploadUrl: String = ""
    /**
     * Cap on images: when the list holds this many URLs, the add tile is left out.
     */
    private val maxNum: Int = 9
    private var mIconUrl: String = ""
    /**
     * Media filter for the content picker; it defaults to video and initData resets it per type.
     */
    private var mPictureMimeType: Int = PictureMimeType.ofVideo()
    //判断是否修改 true 修改
    private var isEdit: Boolean = false


    /**
     * String overload, reached from the File overload once an upload succeeds. Images accumulate,
     * so "a,b" plus "c" gives "a,b,c", and the add tile is dropped at 9 entries. Other types keep
     * only the newest URL and show no add tile, so a new file replaces the old one.
     */
    override fun goUploadFile(mBean: String) {
        if (mFileType == "1") {
            mUploadUrl = if (!TextUtils.isEmpty(mUploadUrl)) {
                mUploadUrl + "," + mBean
            } else {
                mBean
            }
            val mLists = getLists(mUploadUrl)
            showFile(mLists.size != maxNum, mLists)
        } else {
            mUploadUrl = mBean
            showFile(false, getLists(mUploadUrl))
        }
    }

    override fun initPresenter(): VoteFileUploadPresenter {
        return VoteFileUploadPresenter()
    }

    /**
     * Rebuilds the whole strip on every call: it clears llRoot, adds an optional leading add tile
     * that opens the content picker, then adds one tile per URL. Image tiles load a thumbnail,
     * while video and audio tiles show a type icon instead.
     */
    private fun showFile(isShowAdd: Boolean, mLists: List<String>) {
        findViewById<HorizontalScrollView>(R.id.rlUpload).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.llRoot).removeAllViews()
        if (isShowAdd) {
            val view =
                LayoutInflater.from(this).inflate(R.layout.item_uplaod_file, findViewById(R.id.llRoot), false)
            val ivDelete = view.findViewById<ImageView>(R.id.ivDelete)
            ivDelete.visibility = View.GONE
            val ivType = view.findViewById<ImageView>(R.id.ivType)
            ivType.visibility = View.GONE
            val ivBg = view.findViewById<ImageView>(R.id.ivBg)
            ivBg.setImageResource(R.mipmap.ic_add)
            view.setOnClickListener {
                goChooseFile(0)
            }
            findViewById<LinearLayout>(R.id.llRoot).addView(view)
        }
        for (i in mLists.indices) {
            val view =
                LayoutInflater.from(this).inflate(R.layout.item_uplaod_file, findViewById(R.id.llRoot), false)
            val ivBg = view.findViewById<ImageView>(R.id.ivBg)
            val ivType = view.findViewById<ImageView>(R.id.ivType)
            val ivDelete = view.findViewById<ImageView>(R.id.ivDelete)
            when (mFileType) {
                "1" -> {
                    ivType.visibility = View.GONE
                    ImageLoad.loadCenterCrop(this, ivBg, mLists[i])
                }
                "2" -> {
                    ivType.setImageResource(R.mipmap.ic_sp)
                }
                "4" -> {
                    ivType.setImageResource(R.mipmap.ic_yp)
                }
            }
            // Each delete button captures its index i and the list the strip was drawn from, so
            // removal is by position in that list. The strip is then redrawn with the add tile
            // showing.
            ivDelete.setOnClickListener {
                mUploadUrl = removeList(i, mLists)
                if (TextUtils.isEmpty(mUploadUrl)) {
                   // With nothing left the strip is redrawn with only the add tile.
                   showFile(true, ArrayList())
                } else {
                    showFile(true, getLists(mUploadUrl))
                }
            }
            findViewById<LinearLayout>(R.id.llRoot).addView(view)
        }
    }

    /**
     * Joins every entry except the one at pos with commas; ["a","b","c"] with pos 1 gives "a,c",
     * and a one-entry list gives "".
     */
    private fun removeList(pos: Int, mLists: List<String>): String {
        val sb = StringBuffer("")
        for (i in mLists.indices) {
            if (i != pos) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(mLists[i])
            }
        }
        return sb.toString()
    }

    /**
     * An empty string gives an empty list rather than split's [""], so an empty mUploadUrl counts
     * as zero files.
     */
    private fun getLists(mUploadUrl: String): List<String> {
        if (TextUtils.isEmpty(mUploadUrl)) {
            return ArrayList()
        }
        return mUploadUrl.split(",")
    }

    /**
     * Types 1, 2 and 4 show the file area with its label and a matching picker filter; type 3
     * shows the text box, and any other value shows neither. The entry is loaded only after this,
     * so getUserOption sees the final mFileType.
     */
    override fun initData() {
        mFileType = intent.getStringExtra("type")
        when (mFileType) {
            "1" -> {
                findViewById<RelativeLayout>(R.id.rlFile).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFileDes).text = "上传图片"
                mPictureMimeType = PictureMimeType.ofImage()
            }
            "2" -> {
                findViewById<RelativeLayout>(R.id.rlFile).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFileDes).text = "上传视频"
                mPictureMimeType = PictureMimeType.ofVideo()
            }
            "4" -> {
                findViewById<RelativeLayout>(R.id.rlFile).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFileDes).text = "上传音频"
                mPictureMimeType = PictureMimeType.ofAudio()
            }
            "3" -> {
                findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
            }
        }
        reLoading()
    }

    override fun initListener() {
        findViewById<SuperButton>(R.id.btnOk).setOnClickListener {
            // The checks run in order and stop at the first failure with a toast: content, title,
            // description, contact name, phone, then cover. Type "3" skips the mUploadUrl check
            // and checks the typed text instead.
            if (mFileType != "3" && TextUtils.isEmpty(mUploadUrl)) {
                ToastManage.s(this, "请上传内容")
                return@setOnClickListener
            }
            if (mFileType == "3") {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etContent).text.toString())) {
                    ToastManage.s(this, "请填写内容")
                    return@setOnClickListener
                }
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etTitle).text.toString())) {
                ToastManage.s(this, "请填写标题")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etDes).text.toString())) {
                ToastManage.s(this, "请填写简介")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text.toString())) {
                ToastManage.s(this, "请填写联系人姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etMobile).text.toString())) {
                ToastManage.s(this, "请填写联系方式")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mIconUrl)) {
                ToastManage.s(this, "请上传封面")
                return@setOnClickListener
            }
            // For text votes the current typed content is sent as mUploadUrl;
            // this runs only after all checks have passed.
            if (mFileType == "3") {
                mUploadUrl = findViewById<EditText>(R.id.etContent).text.toString()
            }
            // getUserOption sets isEdit when an entry already exists; both calls send the same
            // fields.
            if (isEdit) {
                presenter.editUserOption(
                    this, LoginManager.getInstance().userId, intent.getStringExtra("id"),
                    findViewById<EditText>(R.id.etTitle).text.toString(),
                    findViewById<EditText>(R.id.etDes).text.toString(),
                    findViewById<EditText>(R.id.etName).text.toString(),
                    findViewById<EditText>(R.id.etMobile).text.toString(),
                    mUploadUrl,
                    mIconUrl
                )
            } else {
                presenter.addUserOption(
                    this, LoginManager.getInstance().userId, intent.getStringExtra("id"),
                    findViewById<EditText>(R.id.etTitle).text.toString(),
                    findViewById<EditText>(R.id.etDes).text.toString(),
                    findViewById<EditText>(R.id.etName).text.toString(),
                    findViewById<EditText>(R.id.etMobile).text.toString(),
                    mUploadUrl,
                    mIconUrl
                )
            }
        }

        // Opens the picker in cover mode (request 2).
        findViewById<SuperButton>(R.id.btnChooseIcon).setOnClickListener {
            goChooseFile(1)
        }
        findViewById<ImageView>(R.id.img_share).setOnClickListener {
            this.shareVote(intent.getStringExtra("id"))
        }
    }

    /**
     * Request 1 comes from the content picker and request 2 from the cover picker. For each
     * selected item, the compressed file is uploaded if it exists, otherwise the original path;
     * items with neither are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (null != data) {
                val mList = PictureSelector.obtainMultipleResult(data)
                for (i in mList.indices) {
                    if (mList[i].compressPath != null) {
                        mList[i].compressPath?.let { File(it) }?.let { goUploadFile(it) }
                    } else if (mList[i].path != null) {
                        mList[i].path?.let { File(it) }?.let { goUploadFile(it) }
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (null != data) {
                val mList = PictureSelector.obtainMultipleResult(data)
                for (i in mList.indices) {
                    if (mList[i].compressPath != null) {
                        mList[i].compressPath?.let { File(it) }?.let { goUploadPicFile(it) }
                    } else if (mList[i].path != null) {
                        mList[i].path?.let { File(it) }?.let { goUploadPicFile(it) }
                    }
                }
            }
        }
    }

    /**
     * Uploads one file and shows the loading state until it succeeds. The first returned URL is
     * posted to the main thread and passed to the String overload, which updates mUploadUrl and
     * the strip.
     */
    private fun goUploadFile(file: File) {
        showLoading()
        val files = ArrayList<File>()
        files.add(file)
        ImageRequest(activity, this).upload(files).setListener(object : ImageRequest.Listener {
            override fun onUploadSuccess(urlList: List<String>) {
                findViewById<SuperButton>(R.id.btnChooseIcon).post {
                    hideLoading()
                    goUploadFile(urlList[0])
                }
            }
        })
    }

    /**
     * Same flow as the content upload, but the URL ends in the cover callback.
     */
    private fun goUploadPicFile(file: File) {
        showLoading()
        val files = ArrayList<File>()
        files.add(file)
        ImageRequest(activity, this).upload(files).setListener(object : ImageRequest.Listener {
            override fun onUploadSuccess(urlList: List<String>) {
                findViewById<SuperButton>(R.id.btnChooseIcon).post {
                    hideLoading()
                    goUploadPicFile(urlList[0])
                }
            }
        })
    }


    // 0: pick the content file (request 1), otherwise pick the cover image (request 2)
    private fun goChooseFile(pos: Int) {
        // The two pickers differ only in media filter and request code: content uses
        // mPictureMimeType and result 1, the cover is always an image with result 2.
        if (pos == 0)
            PictureSelector.create(this)
                .openGallery(mPictureMimeType)
                .imageEngine(GlideEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .showCropFrame(true)
                .rotateEnabled(false)
                .showCropGrid(false)
                .withAspectRatio(16, 9)
                .compress(true)
                .forResult(1)
        else
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .showCropFrame(true)
                .rotateEnabled(false)
                .showCropGrid(false)
                .withAspectRatio(16, 9)
                .compress(true)
                .forResult(2)
    }

    /**
     * A null entry means the user has none yet: the form stays empty, isEdit is false and the
     * strip shows only the add tile. Otherwise the fields, the cover and a review note are filled
     * in.
     */
    override fun getUserOption(mBean: VoteGetUserOptionBean?) {
        if (mBean == null) {
            isEdit = false
            showFile(true, ArrayList())
        } else {
            isEdit = true
            findViewById<EditText>(R.id.etDes).setText(mBean.desc)
            findViewById<EditText>(R.id.etName).setText(mBean.name)
            findViewById<EditText>(R.id.etMobile).setText(mBean.mobile)
            findViewById<EditText>(R.id.etTitle).setText(mBean.title)
            this.mIconUrl = mBean.icon
            ImageLoad.loadCenterCrop(this, findViewById(R.id.ivIcon), mBean.icon)
            findViewById<TextView>(R.id.tv_feedback).visibility = View.VISIBLE
            // Status "0" shows an under-review label. Status "1" marks it approved, hides the
            // submit button and locks the text fields. Status "2" shows the entry's feedback text.
            when (mBean.status) {
                "0" -> findViewById<TextView>(R.id.tv_feedback).text = "审核中"
                "1" -> {
                    findViewById<TextView>(R.id.tv_feedback).text = "审核通过"
                    findViewById<SuperButton>(R.id.btnOk).visibility = View.GONE
                    findViewById<EditText>(R.id.etTitle).isEnabled = false
                    findViewById<EditText>(R.id.etDes).isEnabled = false
                    findViewById<EditText>(R.id.etName).isEnabled = false
                    findViewById<EditText>(R.id.etMobile).isEnabled = false
                }
                "2" -> findViewById<TextView>(R.id.tv_feedback).text = mBean.feedback

            }
            findViewById<SuperButton>(R.id.btnOk).text = "确认修改"

            // Content is restored per type; for type "3" the text goes back into etContent, and
            // mUploadUrl is filled from it only at submit.
            when (mFileType) {
                "1" -> {
                    mUploadUrl = mBean.value
                    val mLists = getLists(mUploadUrl)
                    // The add tile shows unless the entry is approved or the list is full; status
                    // "0" with 3 images shows it, status "1" never does.
                    showFile(!(mBean.status == "1" || mLists.size == maxNum), mLists)
                }
                "2" -> {
                    mUploadUrl = mBean.value
                    showFile(false, getLists(mUploadUrl))
                }
                "3" -> {
                    findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etContent).setText(mBean.value)
                }
                "4" -> {
                    mUploadUrl = mBean.value
                    showFile(false, getLists(mUploadUrl))
                }
            }
        }
        // Switches the load-state overlay to its success state in both branches, once the form is
        // filled.
        loadService?.showCallback(SuccessCallback::class.java)
    }
}
