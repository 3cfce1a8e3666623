/*
 * Edits an ordered list of body blocks, either text (type 1) or image (type 2), and returns the
 * list as the activity result. initData seeds the adapter from the "detail" extra when it arrives
 * as an ArrayList, and the title bar menu puts the adapter's current data back under "detail" with
 * RESULT_OK. Adding an image opens the picture selector for one compressed image. onActivityResult
 * uploads it and, on success, appends one image block per returned URL. Deleting a block rebuilds
 * the adapter from the remaining data.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.loper7.base.ui.JSYVideoPlayer
import com.loper7.base.widget.PhotoBrowse
import com.loper7.layout.TitleBar
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.InfoDetailBean
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.nearby.adapter.AddDetailAdapter
import java.io.File

/**
 * The body editor of the publish form: text and image blocks, handed back under "detail" when done.
 */
class AddDetailAty : CommonMvpActivity<NearbyCollection.AddDetailView, NearbyCollection.AddDetailPresenter>(), NearbyCollection.AddDetailView {

    lateinit var adapter: AddDetailAdapter

    override fun getContentViewId() = R.layout.activity_add_detail

    override fun initPresenter() = NearbyCollection.AddDetailPresenter()

    override fun initData() {
        adapter = AddDetailAdapter(activity)
        (intent.getSerializableExtra("detail") as? ArrayList<InfoDetailBean>)?.let { adapter.addAll(it) }
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitleText("编辑详情")
        findViewById<TitleBar>(R.id.titleBar).setMenuText("完成")
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.titleBar).setOnMenuListener {
            // A new ArrayList is put in the extra so the result is a serializable list; leaving
            // any other way sets no OK result.
            setResult(Activity.RESULT_OK, Intent().putExtra("detail", ArrayList(adapter.allData)))
            finish()
        }
        findViewById<android.view.View>(R.id.tv_add_text).setOnClickListener {
            // New text blocks start with empty text and are appended at the end.
            adapter.add(InfoDetailBean().apply { type = 1; text = "" })
        }
        findViewById<android.view.View>(R.id.tv_add_image).setOnClickListener { addImg() }
        adapter.setClick(object : AddDetailAdapter.MyClick {
            override fun play(videoUrl: String?) {
                JSYVideoPlayer.start(context, videoUrl, "")
            }

            override fun viewPic(vPath: String?, img: ImageView) {
                PhotoBrowse.showSingle(activity, img, vPath).show()
            }

            override fun onDelete(position: Int) {
                // The item at position is removed from the data, then the adapter is cleared and
                // refilled, so the rows after it are redrawn at their shifted positions.
                val rest = adapter.allData.apply { removeAt(position) }
                adapter.clear()
                adapter.addAll(rest)
            }
        })
    }

    override fun addImg() {
        // Single selection with compression. The pick returns through onActivityResult, which
        // treats any OK result carrying data as this pick.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.getInstance()).selectionMode(PictureConfig.SINGLE).compress(true).forResult(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // The compressed file is used when the selector produced one, otherwise the original path.
        val files = PictureSelector.obtainMultipleResult(data).map { File(it.compressPath ?: it.path) }
        ImageRequest(activity, this).upload(files).setListener(object : ImageRequest.Listener {
            override fun onUploadSuccess(urls: List<String>) {
                // Posting through the recycler view puts the appends on the main thread, where
                // adapter changes belong.
                findViewById<RecyclerView>(R.id.recyclerView).post {
                    urls.forEach { url -> adapter.add(InfoDetailBean().apply { type = 2; path = url }) }
                }
            }
        })
    }

    /**
     * This screen has no reload and no loading target.
     */
    override fun reLoading() {
    }

    override fun loadingTarget(): Any? = null
}
