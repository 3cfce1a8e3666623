/*
 * Drives a form screen for posting or editing a request to buy or rent a house. initData reads an
 * id and a type from the launching intent. initView then either loads an existing request to
 * prefill the form (non-empty id) or fetches stores to default to the first one, and in both cases
 * requests the house options. When the options arrive in bindHouseOption, they fill the lists
 * behind the bottom-sheet pickers and start the member lookup that prefills the contact fields.
 * The fields storeId, address and areaId carry choices from the pickers, the loaded detail and the
 * store screen to the title-bar menu, which validates the form and calls presenter.commit.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.app.Activity
import android.content.Intent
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
import com.mideren.bnyh.app.widget.dialog.BottomChooseAreaDialog
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog.MyClick
import com.loper7.base.utils.HUtil
import com.loper7.layout.TitleBar
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_house_buy_send.*

class BuyHouseSendAty : CommonMvpActivity<HouseBuyView, HouseBuyPresenter>(), HouseBuyView {

    override fun getContentViewId() = R.layout.activity_house_buy_send

    // Empty means a new request and non-empty means editing one; commitSuccess also uses this to
    // decide whether to open the success screen.
    var id = ""
    // 1 selects buying, and every other value is treated as renting in initView, getDetail and
    // bindHouseOption.
    var type = 1
    // Set from the first entry in setStoreList, from the loaded detail or from the store screen
    // result; submission is blocked while it is empty.
    var storeId = ""
    var address = ""
    var areaId = ""
    // These three lists stay empty until bindHouseOption fills them, and an empty list makes its
    // picker re-request options instead of opening.
    var levelList = ArrayList<HouseSelectOption.Level>()
    var priceList = ArrayList<String>()
    var areaList = ArrayList<String>()

    override fun loadingTarget(): Any? = null

    override fun reLoading() {}

    override fun initData() {
        id = intent.getStringExtra("id")!!
        type = intent.getIntExtra("type", 1)
    }

    override fun initView() {
        titleBar.setMenuText("提交需求")

        // When editing, the saved request supplies the store, so the default store list is only
        // fetched for a new request.
        if (!TextUtils.isEmpty(id)) {
            presenter.getDetail(id)
        } else {
            presenter.getStoreList()
        }

        if (type == 1) {
            tv_type.text = "买房"
            titleBar.setTitleText("我要买房")
            tv_price_unit.text = "万"
        } else {
            tv_type.text = "租房"
            titleBar.setTitleText("我要租房")
            tv_price_unit.text = "元/月"
        }
        // Options are requested in both branches because the pickers and the member prefill depend
        // on their arrival.
        presenter.getHouseOptions()
    }

    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                // Checks run in the order store, area, name, phone, and the first failure shows a
                // message and stops; the other inputs are sent as read, even when empty.
                if (TextUtils.isEmpty(storeId)) {
                    showMessage("请选择门店")
                    return
                }
                if (TextUtils.isEmpty(HUtil.ValueOf(edt_area))) {
                    showMessage("请选择区域")
                    return
                }
                val f = HUtil.ValueOf(edt_fang)
                val t = HUtil.ValueOf(edt_ting)
                val w = HUtil.ValueOf(edt_wei)
                val s = HUtil.ValueOf(edt_square)
                val p = HUtil.ValueOf(edt_amount)
                val d = HUtil.ValueOf(edt_content)
                val userName = et_user_name.text.toString()
                if (TextUtils.isEmpty(userName.trim())) {
                    showMessage("请输入姓名")
                    return
                }
                val phone = et_phone.text.toString()
                if (TextUtils.isEmpty(phone.trim())) {
                    showMessage("请输入电话号码")
                    return
                }
                // Name and phone are read again and trimmed, so a value padded with spaces passes
                // the checks above and is sent without the padding.
                presenter.commit(
                    id,
                    "",
                    type,
                    d,
                    areaId,
                    p,
                    f,
                    t,
                    w,
                    s,
                    storeId,
                    address,
                    et_user_name.text.toString().trim(),
                    et_phone.text.toString().trim(),
                    et_code.text.toString().trim()
                )

            }
        })
        tv_store.setOnClickListener {
            // Request code 1 is the one onActivityResult matches to read the chosen store.
            backHelper.forward(StoreAty::class.java, 1)
        }
        edt_area.setOnClickListener {
            // If options have not loaded yet, the tap only retries getHouseOptions, and the user
            // must tap again once they arrive.
            if (levelList.isNullOrEmpty()) {
                showMessage("获取区域信息失败，请稍后重试")
                presenter.getHouseOptions()
                return@setOnClickListener
            }
            XPopup.Builder(context)
                .asCustom(
                    BottomChooseAreaDialog(context, levelList)
                        .setOnClickListener(object : BottomChooseAreaDialog.OnClickListener {
                            // Only the label and the two level ids are used; lat and lng are
                            // ignored.
                            override fun onClick(type1: String, type2: String, value: String, lat: String, lng: String) {
                                edt_area.text = value
                                // Prefer the sub-area id when one was picked
                                areaId = if (type2.isNotEmpty()) type2 else type1
                            }
                        }))
                .show()
        }
        edt_square.setOnClickListener {
            if (areaList.isNullOrEmpty()) {
                showMessage("获取面积信息失败，请重试")
                presenter.getHouseOptions()
                return@setOnClickListener
            }
            XPopup.Builder(activity)
                .asCustom(
                    BottomTypeDialog(activity, areaList, object : MyClick {
                        override fun onSelect(position: Int) {
                            // The position indexes the same list the dialog shows, so picking
                            // position 2 writes areaList[2] as the field text.
                            edt_square.text = areaList[position]
                        }
                    })
                )
                .show()

        }
        edt_amount.setOnClickListener {
            if (priceList.isNullOrEmpty()) {
                showMessage("获取价格信息失败，请重试")
                presenter.getHouseOptions()
                return@setOnClickListener
            }
            // The price list already holds sale amounts or rents according to type, so this one
            // picker serves both modes.
            XPopup.Builder(activity)
                .asCustom(
                    BottomTypeDialog(activity, priceList, object : MyClick {
                        override fun onSelect(position: Int) {
                            edt_amount.text = priceList[position]
                        }
                    })
                )
                .show()

        }
        edt_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                val content = HUtil.ValueOf(edt_content)
                // The counter shows the description length after each edit; typing "abc" shows 3.
                tv_count.text = content.length.toString()
            }
        })

    }

    override fun initPresenter() = HouseBuyPresenter()


    // Reports OK to the caller and closes this screen, and only for a new request (empty id) it
    // then opens the success screen with type passed as "from".
    override fun commitSuccess() {
        showMessage("提交成功")
        setResult(Activity.RESULT_OK)
        backHelper.backward()
        if (TextUtils.isEmpty(id)) {
            backHelper.builder()
                .setCls(BuyHouseSuccessAty::class.java)
                .addParams("from", type)
                .build()
                .forward()
        }
    }

    // type decides whether price or rent fills the amount field, so the type from the intent has
    // to match the loaded request.
    override fun getDetail(data: DemandDetailBean) {
        storeId = data.storeId
        tv_store.text = data.storeName
        edt_area.text = data.levelName
        areaId = data.levelId
        edt_fang.setText(data.rooms)
        edt_ting.setText(data.halls)
        edt_wei.setText(data.guards)
        edt_square.text = data.area
        if (type == 1)
            edt_amount.text = data.price
        else
            edt_amount.text = data.rent
        edt_content.setText(data.description)
    }

    override fun setStoreList(data: List<StoreBean.ListBean>?) {
        // Only the first store is used, and a null or empty list leaves storeId empty, so
        // submitting will ask the user to choose a store.
        data?.takeIf { it.isNotEmpty() }?.let {
            storeId = data[0].id
            address = data[0].address
            tv_store.text = data[0].name
        }
    }

    override fun getHouseMember(data: HouseMemberBean?) {
        // The contact values set here are what commit sends unless the user edits them.
        et_user_name.setText(data?.member_name)
        et_phone.setText(data?.member_mobile)
        et_code.setText(data?.agent_code)
    }

    override fun bindHouseOption(data: HouseSelectOption?) {
        // The member lookup starts on every options bind, so a picker retry refills the contact
        // fields and overwrites any edits.
        presenter.getHouseMember(null)
        priceList.clear()
        if (type == 1) {
            // Buying takes the labels from houseAmount and renting from houseRent; only the names
            // are kept, so the selected label text is what gets submitted.
            for (i in data!!.houseAmount.indices) {
                priceList.add(data.houseAmount[i].name)
            }
        } else {
            for (i in data!!.houseRent.indices) {
                priceList.add(data.houseRent[i].name)
            }
        }
        areaList.clear()
        for (i in data!!.houseArea.indices) {
            areaList.add(data.houseArea[i].name)
        }
        levelList.clear()
        // Null children are replaced with empty lists before the levels are handed to the area
        // dialog.
        for (i in data.level.indices) {
            if (data.level[i].children == null)
                data.level[i].children = ArrayList()
        }
        levelList.addAll(data.level)
        // The first level is pre-marked as checked, so the area dialog opens with it selected.
        if (!levelList.isNullOrEmpty())
            levelList[0].isCheck = true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1 is read, and its "store" extra replaces the store name,
        // id and address.
        if (resultCode== Activity.RESULT_OK && requestCode == 1) {
            val bean = data!!.getSerializableExtra("store") as StoreBean.ListBean
            tv_store.text = bean.name
            storeId = bean.id
            address = bean.address
        }
    }
}
