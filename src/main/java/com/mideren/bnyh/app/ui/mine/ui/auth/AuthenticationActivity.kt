/*
 * Authentication screen with two tabbed pages, personal and company. After the pager is set up,
 * the user's stored authStatus and type decide whether the tabs are hidden and which page is
 * shown.
 */
package com.mideren.bnyh.app.ui.mine.ui.auth

import android.view.View
import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.widget.NoScrollViewPager

/**
 * 认证
 */
class AuthenticationActivity : CommonActivity() {
    override fun getContentViewId() = R.layout.activity_authentication

    /**
     * The fragment order (personal at 0, company at 1) must match mTitles and the currentItem
     * indices used below.
     */
    override fun initView() {
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewPager)
        val tabLayout = findViewById<XTabLayout>(R.id.tabLayout)
        val mFragments: MutableList<Fragment> = ArrayList()
        val mTitles: MutableList<String> = ArrayList()
        mFragments.add(PersonalAuthFragment())
        mFragments.add(CompanyAuthFragment())
        mTitles.add("个人认证")
        mTitles.add("企业认证")
        val adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(mFragments, mTitles)
        viewPager.adapter = adapter
        viewPager.setScroll(false)
        // Tabs are built from the pager's adapter, so the adapter must be set before this call.
        tabLayout.setupWithViewPager(viewPager)

        // If no user info is held, nothing below runs. The tabs keep their layout visibility and
        // the first page shows.
        if (LoginManager.getInstance().userInfoBean != null){
            if (LoginManager.getInstance().userInfoBean.authStatus ==2||LoginManager.getInstance().userInfoBean.authStatus==4){//认证成功后选中相应的每个认证页面进行认证信息查看


                tabLayout.visibility = View.GONE
                // A type of "1" opens the personal page. Any other value opens the company page.
                if (LoginManager.getInstance().userInfoBean.type.equals("1")){
                    viewPager.currentItem = 0
                }else{
                    viewPager.currentItem = 1
                }
            }else{

                // For every other authStatus the tabs are shown, so the user can pick which form
                // to fill in.
                tabLayout.visibility =View.VISIBLE

            }
        }

    }

    override fun initData() {

    }


    override fun initListener() {

    }
}
