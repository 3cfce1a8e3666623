/*
 * Hosts the browse-history tabs and clears the history of whichever tab is showing. initView pairs
 * five fragments with five titles by index, so mListStringData[i] labels mListData[i]. The clear
 * dialog and onNext both use viewPager.currentItem to pick the matching entry. Tab 0 (courses) is
 * cleared through the education service with the logged-in user's id, and every other tab sends
 * its own index to nearViewClear. When the view's onNext callback fires, the current fragment is
 * refreshed through the Browse interface.
 */
package com.mideren.bnyh.app.ui.mine.ui.browse

import androidx.fragment.app.Fragment

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.mine.ui.collect.BrowseHouseFragment
import com.mideren.bnyh.app.ui.mine.ui.collect.BrowseNearFragment
import com.mideren.bnyh.app.ui.mine.ui.collect.BrowseNoticeFragment
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar
import com.ixvirel.basemvp.BaseView
import com.ixvirel.http.EduServiceFactory
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.DefaultTransformer
import com.ixvirel.transformer.ExceptionDisposeTransformer
import kotlinx.android.synthetic.main.activity_browse_history.*

class BrowseHistoryActivity : CommonActivity(), BaseView {

    lateinit var adapter: ViewPagerAdapter
    val mListData: MutableList<Fragment> = ArrayList()
    val mListStringData: MutableList<String> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.activity_browse_history
    }

    override fun initData() {}


    override fun initView() {

        mListData.add(BrowseCourseFragment.newInstance())
        // The same fragment class serves both house tabs, told apart only by the "1" and "2"
        // argument.
        mListData.add(BrowseHouseFragment.newInstance("1"))
        mListData.add(BrowseHouseFragment.newInstance("2"))
        mListData.add(BrowseNearFragment.newInstance())
        mListData.add(BrowseNoticeFragment.newInstance())

        mListStringData.add("课程")
        mListStringData.add("买房")
        mListStringData.add("租房")
        mListStringData.add("共享")
        mListStringData.add("资讯")
        adapter = ViewPagerAdapter(context, supportFragmentManager)

        adapter.setmFragments(mListData, mListStringData)
        viewPager.adapter = adapter
        viewPager.setScroll(false)
        // A limit of 5 keeps all five pages alive, so switching tabs does not rebuild a page's
        // list.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                //清空浏览记录
                HAlertDialog.Builder(context).setTitle("温馨提示")
                        .setMessage("是否清空" + mListStringData[viewPager.currentItem] + "浏览记录")
                        .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                // Loading is shown before the request is built, for either branch
                                // below.
                                showLoading()
                                // Index 0 is the course tab. On any other tab the index itself is
                                // sent: on the rent tab currentItem is 2, so "2" goes to
                                // nearViewClear.
                                if (viewPager.currentItem == 0) {
                                    EduServiceFactory.createService(FactoryInters::class.java)
                                            .courseCancelBrowse(LoginManager.getInstance().userInfoBean.id, "")
                                            .compose(DefaultTransformer.getInstance())
                                            .subscribe(object : RxSubscriber<Any?>(this@BrowseHistoryActivity) {
                                            })
                                } else ServiceFactory.createService(FactoryInters::class.java)
                                        .nearViewClear(viewPager.currentItem.toString())
                                        .compose(ExceptionDisposeTransformer.getInstance())
                                        .subscribe(object : RxSubscriber<Any?>(this@BrowseHistoryActivity) {
                                        })
                            }
                        }).build().show()
            }
        })
    }

    override fun onNext() {
        // The cast throws ClassCastException if the current page's fragment does not implement
        // Browse. Only the visible tab is reloaded; the other pages keep their old rows.
        val list = adapter.getmFragments()
        ((list[viewPager.currentItem]) as Browse).refresh()
    }

    override fun requestException(e: ApiException?) {
        // With a null exception, null is passed on to showMessage.
        showMessage(e?.message)
    }
}
