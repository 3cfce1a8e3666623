/*
 * Builds the nearby tab: a grid of common categories, two rows that open the service and info
 * screens, and an embedded X5 web view showing the shop. The category grid is filled
 * asynchronously: initView asks the presenter for types, and getTypes copies them into list, which
 * the adapter made in initData already holds. The web view passes WeChat-pay and Alipay scheme
 * URLs to the system. The shop login address it loads is built from the mobile and token held by
 * LoginManager. LoginManager's web-load status flag records that this login address has been
 * loaded for a logged-in user, and scBaiShu returns early while it is set. setUserVisibleHint
 * reloads LoginManager's webViewUrl each time the tab becomes visible, unless a temporary URL was
 * set.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NearCommonType
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.nearby.adapter.NearTypeAdapter
import com.mideren.bnyh.app.widget.GridViewForScrollView
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.widget.bestwebview.X5WebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * @Description : 附近
 */
class NearbyFragment : CommonMvpFragment<NearbyCollection.SuggestView, NearbyCollection.SuggestPresenter>(), NearbyCollection.SuggestView {


    override fun getLayout(): Int = R.layout.fragment_nearby


    /**
     * view!! means this must only be called once the fragment's view exists.
     */
    override fun loadingTarget(): Any? = view!!.findViewById<ScrollView>(R.id.scrollView)


    override fun initPresenter(): NearbyCollection.SuggestPresenter = NearbyCollection.SuggestPresenter()


    override fun reLoading() {

    }
    // 临时网页地址
    var m_strTempUrl : String = ""
    /**
     * Setting any non-empty value stops setUserVisibleHint from reloading LoginManager's
     * webViewUrl.
     */
    fun setTempViewUrl( urlTp:String){
        m_strTempUrl =urlTp
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // 未设置临时地址且已有网页地址时，加载该网页地址
            var txtTempUrl:String = LoginManager.getInstance().webViewUrl
            // Loads only when no temporary URL is set and LoginManager holds a non-empty address.
            // If either check fails, the page already shown is left as it is.
            if ("" == m_strTempUrl
                && "" != txtTempUrl
            ){
                view!!.findViewById<X5WebView>(R.id.webview_shangcheng).loadUrl(txtTempUrl)
            }
        }
    }
    /**
     * The adapter wraps the same list instance that getTypes refills, so notifyDataSetChanged is
     * enough to show new data. This must run before initView, which reads the lateinit adapter.
     */
    override fun initData() {
        adapter = NearTypeAdapter(activity as Context,list)
    }


    override fun initView() {

        StatusBarHelper.setStatusBarViewHeight(context, view!!.findViewById<View>(R.id.view_status_bar))
        view!!.findViewById<GridViewForScrollView>(R.id.gridView).adapter = adapter
        // The grid starts empty and is filled when the presenter calls getTypes.
        presenter.getTypes()
        view!!.findViewById<X5WebView>(R.id.webview_shangcheng)!!.setWebViewClient(object: WebViewClient() {
                override fun shouldOverrideUrlLoading(view:WebView, url: String):Boolean {
                    // An empty URL is consumed and nothing loads.
                    if (TextUtils.isEmpty(url))
                        return true
                    // Payment-scheme links go to the system as ACTION_VIEW intents and return
                    // true, so the web view never tries to load them. If no app handles them, the
                    // ActivityNotFoundException is ignored and the tap does nothing.
                    if (url.startsWith("weixin://wap/pay?")) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    } else if (url.startsWith("alipays://platformapi")) {
                        val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                        )
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                    // Every other URL gets the default handling.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        )
        // The flag is cleared first and set again only when a logged-in user with a non-empty
        // mobile gets the login address loaded. A logged-in user with an empty mobile loads
        // nothing here and leaves the flag false, so a later scBaiShu call can still load.
        LoginManager.getInstance().SetWebLoadStatus( false)
        if (LoginManager.getInstance().isLogin()){
            val strMobile = LoginManager.getInstance().userMobile
            val strSecret = LoginManager.getInstance().userToken
            // 拼接商城登录地址
            val  stUrlSC = "https://shop.mall.example/account.php?ctl=MediaCon&met=doLoginFtok&user_account="+strMobile+"&ftookne="+strSecret
            if ("" != strMobile){
                LoginManager.getInstance().SetWebLoadStatus( true)
                view!!.findViewById<X5WebView>(R.id.webview_shangcheng).loadUrl(stUrlSC)
            }
        }else{
            // A guest gets the login address with an empty account and token. The flag stays
            // false.
            val  stUrlSC = "https://shop.mall.example/account.php?ctl=MediaCon&met=doLoginFtok&user_account=&ftookne="
            view!!.findViewById<X5WebView>(R.id.webview_shangcheng).loadUrl(stUrlSC)
        }
    }

    /**
     * Loads the shop's logout address into the same web view.
     */
    fun scBaiShuTest(){
        // 退出网页端登录
        val stUrlSC = "https://shop.mall.example/account.php?ctl=MediaCon&met=doLogout"
        view!!.findViewById<X5WebView>(R.id.webview_shangcheng)!!.loadUrl(stUrlSC)
    }


    override fun initListener() {
        view!!.findViewById<RelativeLayout>(R.id.rl_service).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                backHelper.forward(NearbyServiceAty::class.java)
            }
        })

        view!!.findViewById<RelativeLayout>(R.id.rl_info).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                backHelper.forward(NearInfoAty::class.java)
            }
        })
        // The position indexes list directly, since the adapter displays that list. Its type, id
        // and name are passed on to NearCommonAty.
        view!!.findViewById<GridViewForScrollView>(R.id.gridView).onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                val type = list[position]
                backHelper.builder()
                    .setCls(NearCommonAty::class.java)
                    .addParams("type",type.type)
                    .addParams("id",type.id)
                    .addParams("title",type.name)
                    .build().forward()
            }
        }
    }

    /**
     * Replaces the whole list, and a null result leaves it empty. Either way the grid is redrawn.
     */
    override fun getTypes(data: MutableList<NearCommonType>?) {
        list.clear()
        data?.let {
            list.addAll(it)
        }
        adapter.notifyDataSetChanged()
    }
    /**
     * Shared with the adapter, which keeps a reference to this instance, so it is mutated in place
     * and never reassigned.
     */
    var list = ArrayList<NearCommonType>()//分类列表
    lateinit var adapter : NearTypeAdapter

    /**
     * A no-op while the flag is set, so a logged-in user's login address loads at most once until
     * initView clears the flag again. With an empty stored mobile, strMo is handed to
     * setMobileTemp.
     */
    fun scBaiShu(strMo:String){
        if (LoginManager.getInstance().GetWebLoadStatus()){
            return
        }
        //如果webview正在加载url , 就不打开购物车界面
        //打开商城webview，同步网页端的登陆状态
        if (LoginManager.getInstance().isLogin()){
            // 网页生命周期内只加载一次
            val strMobile = LoginManager.getInstance().userMobile
            val strSecret = LoginManager.getInstance().userToken
            // 拼接商城登录地址
            var  stUrlSC = "https://shop.mall.example/account.php?ctl=MediaCon&met=doLoginFtok&user_account="+strMobile+"&ftookne="+strSecret
            if ("" == strMobile){
                LoginManager.getInstance().setMobileTemp(strMo)
                stUrlSC = "https://shop.mall.example/account.php?ctl=MediaCon&met=doLoginFtok&user_account="+strMo+"&ftookne="+strSecret
            }
            if ("" != strMobile){
                // The flag is set before loading, so calls that arrive while this page loads
                // return at the top.
                LoginManager.getInstance().SetWebLoadStatus( true)// 只展示一次
                view!!.findViewById<X5WebView>(R.id.webview_shangcheng)!!.loadUrl(stUrlSC)
            }
        }else{
            //未登陆 之间打开网页客户处于未登录状态
            val  stUrlSC = "https://shop.mall.example/account.php?ctl=MediaCon&met=doLoginFtok&user_account=&ftookne="
            // The guest branch never sets the flag, so each call reloads the guest address.
            view!!.findViewById<X5WebView>(R.id.webview_shangcheng)!!.loadUrl(stUrlSC)
        }
    }

    companion object {
        /**
         * The arguments Bundle is attached empty, and nothing in this class reads it.
         */
        fun newInstance(): NearbyFragment {
            val args = Bundle()
            val fragment = NearbyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
