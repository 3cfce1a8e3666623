/*
 * Shows the publish categories as tabbed pages and lets the user start a new post in the selected
 * category. initView calls reLoading, which asks the presenter for the categories. The presenter
 * hands them back through getTypes, which builds one InfoListFragment page per category, links the
 * ViewPager to the XTabLayout and keeps a copy of the list in types. The title-bar menu opens
 * AddInfoAty only after categories have loaded and the user is logged in. When that screen returns
 * RESULT_OK, the visible page is refreshed.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NearPublishType
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar

class NearInfoAty:CommonMvpActivity<NearbyCollection.NearPublishHomeView,NearbyCollection.NearPublishHomePresenter>(),
    NearbyCollection.NearPublishHomeView {

    override fun initPresenter(): NearbyCollection.NearPublishHomePresenter {
        return NearbyCollection.NearPublishHomePresenter()
    }

    /**
     * Only starts the request; the categories arrive later through getTypes, so nothing here
     * touches the pages.
     */
    override fun reLoading() {presenter.getTypes()}

    /**
     * Stays empty until getTypes receives a non-empty list. The menu click checks it to tell
     * whether categories have loaded, and it is forwarded whole to AddInfoAty.
     */
    var types = ArrayList<NearPublishType>()

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.titleBar).setMenuText("发布")
        // Must follow super.initView so the presenter exists before getTypes is requested.
        reLoading()
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.titleBar).setOnMenuListener(object :TitleBar.OnMenuListener{
            override fun onMenuClick() {
                // Covers both a failed load and a load that returned no categories. Either way a
                // message is shown and nothing opens.
                if (types.isEmpty()){
                    showMessage("获取分类异常")
                    return
                }
                // A guest sees only the login dialog. The dialog's one button forwards to
                // LoginActivity, and this click does not go on to the publish screen.
                if (!LoginManager.getInstance().isLogin()){
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录",object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog?) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        }).build().show()
                    return
                }
                // The current ViewPager index is sent as "position", and since pages follow the
                // order of types it picks the matching category. The empty "id" goes with the new
                // post. onActivityResult checks only resultCode, not the 1 passed here.
                backHelper.builder().setCls(AddInfoAty::class.java)
                    .addParams("position",findViewById<ViewPager>(R.id.viewPager).currentItem)
                    .addParams("data",types).addParams("id","")
                    .build().forward(1)
            }
        })
    }

    /**
     * Kept index-aligned with listStringData and with ViewPager positions. Entry i is the page for
     * the tab titled listStringData[i].
     */
    internal var listData: MutableList<Fragment> = mutableListOf()
    internal var listStringData: MutableList<String> = mutableListOf()

    /**
     * On a null or empty list the content area is hidden and the menu text is cleared, so no
     * publish entry is shown. Otherwise the names and pages are appended to listData and
     * listStringData without clearing them, while types is replaced.
     */
    override fun getTypes(data: MutableList<NearPublishType>?) {
        if (data==null||data.size==0){
            findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
            findViewById<TitleBar>(R.id.titleBar).setMenuText("")
            return
        }
        data.forEach {
            listStringData.add(it.name)
            listData.add(InfoListFragment.newInstance(it.id))
        }

        val adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(listData, listStringData)
        // Keeps up to five pages on each side of the current one alive, so pages are not rebuilt
        // while the user switches tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit=5
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // types is filled only after the pages are built, so the menu guard opens up only once
        // tabs exist.
        types.clear()
        types.addAll(data)
    }

    override fun initData() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_nearby_info
    }

    override fun loadingTarget(): Any? {
        return this
    }

    /**
     * Refreshes just the page that is showing. The cast holds because getTypes adds only
     * InfoListFragment instances to listData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode==Activity.RESULT_OK){
            (listData[findViewById<ViewPager>(R.id.viewPager).currentItem] as InfoListFragment).refresh()
        }
    }

}
