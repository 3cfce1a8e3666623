/*
 * Shows one banner image inside the banner pager and opens a destination screen when it is tapped.
 * newInstance stores the BannerBean in the fragment arguments, and initData reads it back.
 * initView then loads its icon, and initListener maps its type to a screen. The fragment must
 * therefore be created through newInstance, or the later steps find no bean.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BannerBean
import com.mideren.bnyh.app.ui.base.CommonFragment
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.img.ImageLoad

class ServiceImgFragment : CommonFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_sercie_img
    }

    companion object {
        fun newInstance(bean: BannerBean): ServiceImgFragment {
            val args = Bundle()
            val fragment = ServiceImgFragment()
            // The bean is passed as a Serializable under the key "bean", the same key initData
            // reads.
            args.putSerializable("bean", bean)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var bean: BannerBean
    override fun initData() {
        // This throws if the fragment was created without arguments.
        bean = arguments!!.getSerializable("bean") as BannerBean
    }

    override fun initView() {
        // Loads bean.icon into the image view rounded by 8, passing a default drawable as well.
        ImageLoad.loadRound(activity, 8, requireView().findViewById(R.id.img), bean.icon, R.drawable.ic_default_icon_750)
    }

    override fun initListener() {
        // Type "1" and any type not listed do nothing. "2" opens param as a web URL, while "3" and
        // "4" open detail screens by id. "5" and "6" open the same house detail screen with type 1
        // or 2 respectively.
        requireView().findViewById<ImageView>(R.id.img).setOnClickListener { v: View? ->
            when (bean.type) {
                "1" -> {
                }
                "2" -> BestWebElement.getBuilder(backHelper)
                    .setCls(CommonWebActivity::class.java)
                    .setUrl(bean.param)
                    .start()
                "3" -> backHelper.builder()
                    .setCls(NoticeDetailsActivity::class.java)
                    .addParams("id", bean.param)
                    .build()
                    .forward()
                "4" ->
                    backHelper.builder()
                        .setCls(NearDetailAty::class.java)
                        .addParams("id", bean.param)
                        .addParams("type", "")
                        .build()
                        .forward()
                "5" ->
                    backHelper.builder()
                        .setCls(BuyHouseDetailAty::class.java)
                        .addParams("id", bean.param)
                        .addParams("type", 1)
                        .build()
                        .forward()
                "6" ->
                    backHelper.builder()
                        .setCls(BuyHouseDetailAty::class.java)
                        .addParams("id", bean.param)
                        .addParams("type", 2)
                        .build()
                        .forward()
            }
        }
    }
}
