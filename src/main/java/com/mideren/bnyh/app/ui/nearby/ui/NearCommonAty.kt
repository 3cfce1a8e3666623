/*
 * Hosts one category's list in a view pager. It shows a ServiceListFragment when type is 1, and
 * otherwise an InfoListFragment plus a publish menu. Publishing needs login. When the user is
 * logged in, the presenter's getTypes answer locates the current category and opens AddInfoAty for
 * a result, and a RESULT_OK return makes the shown list reload.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NearPublishType
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog

import kotlinx.android.synthetic.main.activity_near_common_list.*

class NearCommonAty : CommonMvpActivity<NearbyCollection.NearPublishHomeView, NearbyCollection.NearPublishHomePresenter>(), NearbyCollection.NearPublishHomeView {

    // Picks the page content: 1 means the service list, and any other value means the info list
    // with publishing.
    var type = 1
    // Category id, passed to the fragment as its type and matched against the fetched categories.
    var id = ""
    var title = ""
    var listData: MutableList<Fragment> = ArrayList()

    // Receives the presenter's categories; a null or empty list shows a message and opens nothing.
    override fun getTypes(data: MutableList<NearPublishType>?) {
        if (data == null || data.size == 0) {
            showMessage("获取分类信息失败，请重试")
            return
        }
        // Stays -1 when no category matches id; if several match, the index of the last match is
        // kept.
        var positon = -1
        for (i in data.indices) {
            if (data[i].id == id) {
                positon = i
            }
        }
        // Request code 1 sends the returned result to onActivityResult.
        backHelper.builder().setCls(AddInfoAty::class.java)
                .addParams("position", positon)
                .addParams("data", data)
                .addParams("id","")
                .build()
                .forward(1)
    }

    override fun initPresenter(): NearbyCollection.NearPublishHomePresenter {
        return NearbyCollection.NearPublishHomePresenter()
    }

    override fun initData() {
        type = intent.getIntExtra("type", 1)
        // Both extras must be present, or these lines throw.
        id = intent.getStringExtra("id")!!
        title = intent.getStringExtra("title")!!
    }

    override fun reLoading() {

    }

    override fun initView() {

        titleBar.setTitleText(title)

        if (type == 1) {
            listData.add(ServiceListFragment.newInstance(id))
        } else {
            listData.add(InfoListFragment.newInstance(id))
            titleBar.setMenuText("发布")
            titleBar.setOnMenuListener {
                // A logged-out user gets a dialog offering the login screen instead of the
                // category request.
                if (!LoginManager.getInstance().isLogin) {
                    HAlertDialog.Builder(activity).setTitle("温馨提示").setMessage("登录即可使用更多功能，是否登录")
                            .setSubmitButton("去登录") { backHelper.forward(LoginActivity::class.java) }
                            .build().show()
                } else {
                    this.presenter.getTypes()
                }
            }

        }

        val adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(listData)
        viewPager.adapter = adapter

    }

    override fun initListener() {

    }


    override fun getContentViewId(): Int {
        return R.layout.activity_near_common_list
    }

    override fun loadingTarget(): Any? {
        return null
    }

    // On RESULT_OK, the current page is cast to InfoListFragment, the fragment the publish menu is
    // set up with, and reloaded from page 1.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            (listData[viewPager.currentItem] as InfoListFragment).refresh()
        }
    }
}
