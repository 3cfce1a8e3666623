/*
 * Runs a form for publishing a house listing for sale, for rent or both, or for editing an
 * existing one when an "id" extra is present. The screen loads its data first. initData reads the
 * id and the type labels, then initView asks the presenter either for the listing's detail or for
 * the store list. The getDetail and setStoreList callbacks, and the store picker result in
 * onActivityResult, fill the shared fields storeId, address and type. The title bar menu then
 * checks those fields and the inputs before calling presenter.send. addSuccess closes the screen.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NearPublishType
import com.mideren.bnyh.app.bean.SourceDetailBean
import com.mideren.bnyh.app.bean.StoreBean
import com.mideren.bnyh.app.presenter.house.HouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.nearby.ui.AddInfoAty
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.loper7.base.utils.HUtil
import com.loper7.layout.TitleBar
import com.lxj.xpopup.XPopup

/**
 * 房源发布（出售/出租/租售）
 */
class SaleHouseAty : CommonMvpActivity<HouseCollection.SendHouseView,HouseCollection.SendHousePresenter>(),HouseCollection.SendHouseView{

    /**
     * Set from the first loaded store, from the listing detail or from the store picker;
     * publishing is refused while it is empty.
     */
    var storeId = ""
    var id = ""
    /**
     * Never typed by the user: it comes from the listing detail or the picked store and is sent
     * unchanged; setStoreList does not touch it.
     */
    var address = ""
    /**
     * Order matters, because the type dialog maps positions 0, 1 and 2 to the codes "1", "2" and
     * "1,2".
     */
    var typeList = arrayListOf<String>()
    /**
     * Listing type code sent to the presenter: "1" for sale, "2" for rent, "1,2" for both; empty
     * until chosen or loaded.
     */
    var type = ""

    override fun initData() {
        // A non-empty id puts the screen in edit mode; an empty one means a new listing.
        id = intent.getStringExtra("id")
        typeList.add("出售")
        typeList.add("出租")
        typeList.add("租售")
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_free_send).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TitleBar>(R.id.titleBar).setMenuText("发布")
        // Edit mode hides the free-send link and loads the existing listing; new mode shows the
        // link and loads stores so one can be preselected.
        if(!TextUtils.isEmpty(id)){
            findViewById<LinearLayout>(R.id.ll_free).visibility = View.GONE
            presenter.getDetail(id)
        }else{
            findViewById<LinearLayout>(R.id.ll_free).visibility = View.VISIBLE
            presenter.getStoreList()
        }
    }

    override fun initListener() {

        findViewById<TextView>(R.id.tv_free_send).setOnClickListener {
            // Closes this screen before opening AddHouseInfoAty with an empty id, so that screen
            // replaces this one instead of stacking on it.
            backHelper.backward()
            backHelper.builder().setCls(AddHouseInfoAty::class.java).addParams("id","").build().forward()
        }

        findViewById<TitleBar>(R.id.titleBar).setOnMenuListener(object :TitleBar.OnMenuListener{
            override fun onMenuClick() {
                // The checks run in form order, and the first failure shows its message and
                // returns, so only one message appears per tap.
                if(TextUtils.isEmpty(storeId)){
                    showMessage("请选择门店")
                    return
                }
                if(TextUtils.isEmpty(type)){
                    showMessage("请选择房源类型")
                    return
                }
                val actualname = HUtil.ValueOf(findViewById<EditText>(R.id.edt_area))
                if(TextUtils.isEmpty(actualname)){
                    showMessage("请输入小区名")
                    return
                }
                val fang = HUtil.ValueOf(findViewById<EditText>(R.id.edt_fang))
                if(TextUtils.isEmpty(fang)){
                    showMessage("请输入房间数量")
                    return
                }
                val ting = HUtil.ValueOf(findViewById<EditText>(R.id.edt_ting))
                if(TextUtils.isEmpty(ting)){
                    showMessage("请输入厅数量")
                    return
                }
                val wei = HUtil.ValueOf(findViewById<EditText>(R.id.edt_wei))
                if(TextUtils.isEmpty(wei)){
                    showMessage("请输入卫数量")
                    return
                }
                val square = HUtil.ValueOf(findViewById<EditText>(R.id.edt_square))
                if(TextUtils.isEmpty(square)){
                    showMessage("请输入面积")
                    return
                }
                // Both prices are read whatever the type, so a value left in a hidden panel (for
                // example a rent loaded from a detail whose type is later changed to "1") is still
                // sent.
                val sale = HUtil.ValueOf(findViewById<EditText>(R.id.edt_amount))
                val rent = HUtil.ValueOf(findViewById<EditText>(R.id.edt_rent))
                if(type == "1" && TextUtils.isEmpty(sale)){
                    showMessage("请输入期望售价")
                    return
                }
                if(type == "2" && TextUtils.isEmpty(rent)){
                    showMessage("请输入期望租金")
                    return
                }
                // For both types the sale price is checked first; with sale "80" and rent empty
                // the user is asked for the rent.
                if(type == "1,2"){
                    if(TextUtils.isEmpty(sale)){
                        showMessage("请输入期望售价")
                        return
                    }else if(TextUtils.isEmpty(rent)){
                        showMessage("请输入期望租金")
                        return
                    }
                }
                // The positional order must match the presenter's send signature: id, store, type,
                // name, rent, sale, rooms, halls, toilets, area, address, description.
                presenter.send(id,storeId,type,actualname,rent,sale,fang,ting,wei,square,address,HUtil.ValueOf(findViewById<EditText>(R.id.edt_content)))
            }
        })

        findViewById<TextView>(R.id.tv_store).setOnClickListener {
            // Request code 1 is handled in onActivityResult, which reads the chosen store.
            backHelper.forward(StoreAty::class.java,1)
        }

        findViewById<TextView>(R.id.tv_type).setOnClickListener {// 1：出售 2：出租 1，2：租售
            XPopup.Builder(activity).asCustom(BottomTypeDialog(activity,typeList,object : BottomTypeDialog.MyClick{
                override fun onSelect(position: Int) {
                    // The label is the picked entry of typeList, and the code and visible price
                    // panels below follow the same position.
                    findViewById<TextView>(R.id.tv_type).text = typeList[position]
                    when(position){
                        0 -> {
                            type = "1"
                            findViewById<LinearLayout>(R.id.ll_sale).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_rent).visibility = View.GONE
                        }
                        1 -> {
                            type = "2"
                            findViewById<LinearLayout>(R.id.ll_sale).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                        }

                        2 -> {
                            type = "1,2"
                            findViewById<LinearLayout>(R.id.ll_sale).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                        }
                    }
                }
            })).show()
        }
        // 输入描述监听
        findViewById<EditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the description's current character count; for example, a four-character
                // description displays "4".
                findViewById<TextView>(R.id.tv_count).text = HUtil.ValueOf(findViewById<EditText>(R.id.edt_content)).length.toString()
            }
        })
    }

    override fun initPresenter(): HouseCollection.SendHousePresenter {
        return HouseCollection.SendHousePresenter()
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun reLoading() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_house_sale
    }

    override fun getTypes(data: MutableList<NearPublishType>?) {
        // Opens AddInfoAty with request code 2; when it returns RESULT_OK, onActivityResult closes
        // this screen too.
        backHelper.builder().setCls(AddInfoAty::class.java).addParams("position",-1).addParams("data",data).addParams("id","").build().forward(2)
    }

    override fun addSuccess() {
        showMessage("发布成功")
        // RESULT_OK is set before closing so the caller can react to the new or edited listing.
        setResult(Activity.RESULT_OK)
        backHelper.backward()
        // Only new listings (empty id) go on to the success screen, opened with the "from" value
        // 3; edits just close.
        if(TextUtils.isEmpty(id)){
            backHelper.builder().setCls(BuyHouseSuccessAty::class.java).addParams("from",3).build().forward()
        }
    }

    /**
     * Copies the loaded listing into the shared fields and inputs so that a later publish resends
     * it under the same id.
     */
    override fun getDetail(data: SourceDetailBean) {
        data.let {
            storeId = it.storeId
            address = it.address
            findViewById<TextView>(R.id.tv_store).text = it.storeName
            findViewById<EditText>(R.id.edt_area).setText(it.villageName)
            findViewById<EditText>(R.id.edt_fang).setText(it.rooms)
            findViewById<EditText>(R.id.edt_ting).setText(it.halls)
            findViewById<EditText>(R.id.edt_wei).setText(it.guards)
            findViewById<EditText>(R.id.edt_square).setText(it.area)
            findViewById<EditText>(R.id.edt_amount).setText(it.price)
            findViewById<EditText>(R.id.edt_rent).setText(it.rent)
            findViewById<EditText>(R.id.edt_content).setText(it.description)
            type = it.type
            // A type other than the three known codes leaves the type label and price panels as
            // they were, while type still holds the unknown code.
            when(type){
                "1" -> {
                    findViewById<TextView>(R.id.tv_type).text = "出售"
                    findViewById<LinearLayout>(R.id.ll_sale).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_rent).visibility = View.GONE
                }

                "2" -> {
                    findViewById<TextView>(R.id.tv_type).text = "出租"
                    findViewById<LinearLayout>(R.id.ll_sale).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                }

                "1,2" -> {
                    findViewById<TextView>(R.id.tv_type).text = "租售"
                    findViewById<LinearLayout>(R.id.ll_sale).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun setStoreList(data: MutableList<StoreBean.ListBean>?) {
        // The first store becomes the default; a null or empty list leaves storeId empty, so
        // publishing stays blocked until a store is picked.
        if(!data.isNullOrEmpty()){
            storeId = data[0].id
            findViewById<TextView>(R.id.tv_store).text = data[0].name
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                1 -> {
                    // The picker must return a StoreBean.ListBean under "store"; its id and
                    // address replace the current ones.
                    val bean = data?.getSerializableExtra("store") as StoreBean.ListBean
                    findViewById<TextView>(R.id.tv_store).text = bean.name
                    storeId = bean.id
                    address = bean.address
                }

                2 -> {
                    backHelper.backward()
                }
            }
        }
    }
}
