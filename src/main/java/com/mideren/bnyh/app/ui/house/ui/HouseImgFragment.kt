/*
 * Shows one image whose source string arrives through the fragment arguments. newInstance stores
 * the string under "bean", initData reads it back, and initView passes it to ImageLoad for the img
 * view, so initData must run before initView.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.os.Bundle

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonFragment
import com.loper7.base.utils.img.ImageLoad
import kotlinx.android.synthetic.main.fragment_house_img.*

import java.io.Serializable

class HouseImgFragment : CommonFragment() {
    lateinit var bean:String

    companion object {
        fun newInstance(bean: String): HouseImgFragment {
            val args = Bundle()
            val fragment = HouseImgFragment()
            args.putSerializable("bean", bean as Serializable)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_house_img
    }

    override fun initData() {
        // The value was stored with putSerializable but is a String, so getString returns it,
        // while !! throws if the arguments or the entry are missing.
        bean = arguments!!.getString("bean")!!
    }

    override fun initView() {
        ImageLoad.load(activity,img,bean)
    }

    override fun initListener() {
        // Consume clicks on the image without any action
        img.setOnClickListener {

        }
    }

}
