/*
 * Shows a confirmation after a submission, with the "from" extra choosing both the headline and
 * the MyHouseActivity tab to open. Values 1 and 2 get the demand headline and 3 and 4 the listing
 * headline; any other value leaves tv_title as the layout set it.
 */
package com.mideren.bnyh.app.ui.house.ui

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.mine.ui.my_house.MyHouseActivity
import com.loper7.base.utils.ActivityManager
import kotlinx.android.synthetic.main.activity_commit_success.*

class BuyHouseSuccessAty : CommonActivity() {
    var from = 1

    override fun initData() {
        from = intent.getIntExtra("from", 1)
    }

    override fun initView() {
        when (from) {
            1, 2 -> tv_title.text = "需求提交成功"
            3, 4 -> tv_title.text = "房源提交成功"
        }
    }

    override fun initListener() {
        img_back.setOnClickListener { backHelper.backward() }
        tv_detail.setOnClickListener {
            backHelper.backward()
            // For example, from=2 (a rent demand) opens POSITION_EXPECT, 3 opens POSITION_ENTRUST
            // and an unknown value opens position 0.
            val position = when (from) {
                1 -> MyHouseActivity.POSITION_EXPECT
                2 -> MyHouseActivity.POSITION_EXPECT
                3 -> MyHouseActivity.POSITION_ENTRUST
                4 -> MyHouseActivity.POSITION_FREE
                else -> 0
            }
            backHelper.builder().setCls(MyHouseActivity::class.java).addParams("position",position).build().forward()
        }
        tv_back.setOnClickListener {
            // finishAllActivity runs before MainActivity is started.
            ActivityManager.getInstance().finishAllActivity()
            backHelper.forward(MainActivity::class.java)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_commit_success
    }
}
