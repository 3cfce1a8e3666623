/*
 * Collects a buy or rent demand and submits it through HouseBuyPresenter, either as a new demand
 * or as an edit of an existing one; a non-empty "id" extra selects editing. initData reads the
 * intent extras and asks for the member's contact data, which getHouseMember writes into the name,
 * phone and code fields. When id is set, initView requests the demand detail, and getDetail then
 * replaces houseId and fills the title and description. The title-bar menu validates the fields
 * and then commits. commitSuccess closes the screen and, only for a new demand, opens
 * BuyHouseSuccessAty with type passed as "from".
 */
package com.mideren.bnyh.app.ui.house.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.DemandDetailBean
import com.mideren.bnyh.app.bean.HouseMemberBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.bean.StoreBean
import com.mideren.bnyh.app.presenter.house.HouseCollection.HouseBuyPresenter
import com.mideren.bnyh.app.presenter.house.HouseCollection.HouseBuyView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import com.loper7.layout.TitleBar
import kotlinx.android.synthetic.main.activity_house_buy_commit.*

class BuyHouseCommitAty : CommonMvpActivity<HouseBuyView, HouseBuyPresenter>(), HouseBuyView {
    var id: String = ""
    var houseId: String = ""
    var houseName: String = ""
    // 1 selects the buy labels and any other value selects the rent labels; the same value is sent
    // to commit and forwarded as "from".
    var type = 1

    override fun initData() {
        id = intent.getStringExtra("id")
        houseId = intent.getStringExtra("houseId")
        houseName = intent.getStringExtra("houseName")
        type = intent.getIntExtra("type", 1)
        presenter.getHouseMember(houseId)
    }

    override fun initView() {
        titleBar.setMenuText("提交")
        // With no id there is no detail to load, so the houseName extra is shown at once;
        // otherwise the name arrives later through getDetail.
        if (!TextUtils.isEmpty(id)) presenter.getDetail(id)
        else tv_name.text = houseName
        if (type == 1) {
            tv_type.text = "买房"
            titleBar.setTitleText("我要买房")
        } else {
            tv_type.text = "租房"
            titleBar.setTitleText("我要租房")
        }
    }

    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener{
            override fun onMenuClick() {
                val content = HUtil.ValueOf(edt_content)
                // Checks run in the order content, name, phone, and the first empty one shows its
                // message and returns, so one tap shows at most one message.
                if (TextUtils.isEmpty(content)) {
                    showMessage("请输入需求描述")
                    return
                }
                val name = et_user_name.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    showMessage("请输入姓名")
                    return
                }
                val phone = et_phone.text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入电话号码")
                    return
                }
                // The blank strings fill commit parameters that this screen does not collect; the
                // code field is trimmed and sent even when empty.
                presenter.commit(
                    id, houseId, type, content, "", "",
                    "", "", "", "", "", "", name, phone, et_code.text.toString().trim()
                )
            }
        })
        edt_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val s = HUtil.ValueOf(edt_content)
                // Recomputed after every edit, so tv_count always shows the current description
                // length, for example "12" for a 12-character text.
                tv_count.text = s.length.toString()
            }
        })
    }

    override fun initPresenter(): HouseBuyPresenter = HouseBuyPresenter()

    override fun reLoading() {}

    override fun commitSuccess() {
        showMessage("提交成功")
        setResult(RESULT_OK)
        backHelper.backward()
        // For an edit this returns with RESULT_OK only; for a new demand the success screen also
        // opens, and with type 2 it receives from=2.
        if (TextUtils.isEmpty(id))
            backHelper.builder().setCls(BuyHouseSuccessAty::class.java).addParams("from", type).build().forward()
    }

    override fun getDetail(data: DemandDetailBean) {
        // Overwrites the houseId from the intent, so a later commit of an edited demand uses the
        // house from the loaded detail.
        houseId = data.housrId
        houseName = data.title
        tv_name.text = houseName
        edt_content.setText(data.description)
    }

    override fun setStoreList(data: List<StoreBean.ListBean>?) {}

    override fun bindHouseOption(data: HouseSelectOption?) {}

    override fun getHouseMember(data: HouseMemberBean?) {
        et_user_name.setText(data?.member_name)
        et_phone.setText(data?.member_mobile)
        et_code.setText(data?.agent_code)
    }

    override fun loadingTarget():Any? = null

    override fun getContentViewId(): Int = R.layout.activity_house_buy_commit

}
