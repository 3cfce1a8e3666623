/*
 * Runs a form for publishing a new house listing or editing an existing one. With an "id" extra it
 * loads the listing through presenter.getDetail. Without one it restores a JSON draft kept in
 * SharedPreferences under "houseAddInfo". Both paths fill the form through getInfo. reLoading
 * requests the house options and tags, whose results land in bindHouseOption and getAllTags and
 * fill the picker lists, and setChecked marks earlier-chosen facility and category ids in those
 * lists. Pickers and the tag screen write into fields such as type, level ids, village,
 * decorateId, facility, category and part, which the commit button validates before calling
 * presenter.commit; the draft is saved on back and cleared on success.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.bean.FreeHouseDetailBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.bean.TagsBean
import com.mideren.bnyh.app.bean.VillageBean
import com.mideren.bnyh.app.presenter.house.HouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity
import com.mideren.bnyh.app.utils.PickerDateHelper
import com.mideren.bnyh.app.utils.PickerHelper
import com.mideren.bnyh.app.widget.adapter.ImageGridAdapter
import com.google.gson.Gson
import com.loper7.base.utils.GsonUtils
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.SharedPreferencesUtils
import com.loper7.base.widget.PhotoBrowse
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.luck.picture.lib.PictureSelector
import com.mideren.bnyh.app.utils.GlideEngine
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_house_add.*
import java.io.File
import java.util.Calendar

/**
 * Acts as the AddHouseView for its presenter, so the overridden view methods are callbacks that
 * the presenter drives.
 */
class AddHouseInfoAty : CommonMvpActivity<HouseCollection.AddHouseView, HouseCollection.AddHousePresenter>(), HouseCollection.AddHouseView {

    /**
     * Shows a dialog saying the balance is too low, with a button that opens RechargeActivity with
     * type=balance under request code 1, and then hides the loading indicator.
     */
    override fun commitFalse() {
        HAlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("余额不足，是否前往充值？")
            .setSubmitButton("去充值", object : HAlertDialog.OnButtonClickListener {
                override fun onClick(dialog: HAlertDialog) {
                    backHelper.builder().setCls(RechargeActivity::class.java).addParams("type", "balance").build().forward(1)
                }
            })
            .build().show()
        hideLoading()
    }

    /**
     * Fills every field from a listing bean, for both a server detail and a restored draft; a null
     * bean throws at the first line. Type "1" shows the sale and mortgage rows, "2" only the rent
     * row, and "1,2" all three; any other value leaves the rows unchanged.
     */
    override fun getInfo(data: FreeHouseDetailBean?) {
        edt_title.setText(data!!.title)
        type = data!!.type
        when (type) {
            "1" -> {
                tv_type.setText("出售")
                ll_sale.visibility = View.VISIBLE
                ll_rent.visibility = View.GONE
                ll_part.visibility = View.VISIBLE

            }
            "2" -> {
                tv_type.setText("出租")
                ll_sale.visibility = View.GONE
                ll_rent.visibility = View.VISIBLE
                ll_part.visibility = View.GONE

            }
            "1,2" -> {
                tv_type.setText("租售")
                ll_sale.visibility = View.VISIBLE
                ll_rent.visibility = View.VISIBLE
                ll_part.visibility = View.VISIBLE
            }
        }
        edt_area.setText(data!!.levelName)
        level1Id = data!!.level1Id
        level2Id = data!!.level2Id
        // Reloads the villages of the stored region so the village picker has data; only level1Id
        // is checked here.
        if (!TextUtils.isEmpty(level1Id)) {
            villageList.clear()
            presenter.getVillageList(level1Id, level2Id)
        }
        // Rebuilds the village with only its id, keeping the name in edt_building; commit reads
        // only village.id.
        if (data!!.villageIdObj != null) {
            village = VillageBean()
            village!!.id = data!!.villageId
            edt_building.setText(data!!.villageIdObj.name)
        }
        // part uses "1" for 可 and "2" for 否, the same mapping the tv_part picker writes.
        part = data!!.mortgage
        when (part) {
            "1" -> tv_part.setText("可")
            "2" -> tv_part.setText("否")
        }

        edt_address.setText(data!!.address)
        edt_mobile.setText(data!!.salerPhone)
        edt_fang.setText(data!!.rooms)
        edt_ting.setText(data!!.halls)
        edt_wei.setText(data!!.guards)
        edt_square.setText(data!!.area)
        tv_year.setText(data!!.housingYear)
        decorateId = data!!.renovationId
        tv_zhuangxiu.setText(data!!.renovationName)
        // Keeps the raw facility id string for commit and the id list in checkedFacList; the
        // checkmarks go onto facilityList only later, in setChecked, once the tags exist.
        if (data!!.facilityId != null && data!!.facilityId.size > 0) {
            tv_peitao.setText("已选" + data!!.facilityId.size + "个配套设施")
            checkedFacList.addAll(data!!.facilityId)
            facility = data!!.facility
        }

        edt_position.setText(data!!.floorNum)
        edt_max.setText(data!!.totalFloor)
        edt_dir.setText(data!!.orientation)
        edt_amount.setText(data!!.price)
        edt_rent.setText(data!!.rent)

        // category takes the comma-joined categoryIds string, while checkedCatList takes the id
        // list, which setChecked uses.
        if (data!!.categoryId != null && data!!.categoryId.size > 0) {
            tv_mark.setText("已选" + data!!.categoryId.size + "个标签")
            category = data!!.categoryIds
            checkedCatList.addAll(data!!.categoryId)
        }

        edt_content.setText(data!!.description)
        // Clears the grid first, so restoring twice doesn't duplicate images.
        adapter.clear()
        adapter.addAllToString(data!!.images)
        // Takes effect only if getAllTags has already filled the tag lists; otherwise getAllTags
        // calls it again later.
        setChecked()
    }

    /**
     * Sets isChecked on each tag whose id is in the saved id lists, comparing every saved id with
     * every tag. It never clears flags and does nothing while either list is empty, which is why
     * both getInfo and getAllTags call it. Example: with checkedFacList ["3","7"] and facilities
     * with ids 1 to 9, only the items with id 3 and 7 get flagged.
     */
    fun setChecked() {
        if (checkedFacList.size > 0 && facilityList.size > 0) {
            for (i in 0 until checkedFacList.size) {
                val id = checkedFacList.get(i)
                for (j in 0 until facilityList.size) {
                    if (facilityList[j].id == id) {
                        facilityList.get(j).isChecked = true
                    }
                }
            }
        }
        if (checkedCatList.size > 0 && cateList.size > 0) {
            for (i in 0 until checkedCatList.size) {
                val id = checkedCatList.get(i)
                for (j in 0 until cateList.size) {
                    if (cateList[j].id == id) {
                        cateList.get(j).isChecked = true
                    }
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_house_add
    }

    /**
     * The image grid allows up to 9 images. typeList holds only the picker labels, while the
     * chosen value comes from option.type at the same index, so both lists must share the same
     * order.
     */
    override fun initData() {
        adapter = ImageGridAdapter(activity, gridView, 9)
        id = intent.getStringExtra("id")
        typeList.add("出售")
        typeList.add("出租")
        typeList.add("租售")
    }

    override fun loadingTarget(): Any? {
        return null
    }

    /**
     * Prefills the phone from the logged-in user; getInfo overwrites it with salerPhone when it
     * loads a detail or a draft. An empty id means a new listing, which restores the draft and
     * shows ll_free.
     */
    override fun initView() {
        gridView.adapter = adapter
        tv_free_send.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reLoading()
        edt_mobile.setText(LoginManager.getInstance().userInfoBean.mobile)
        if (!TextUtils.isEmpty(id)) {
            presenter.getDetail(id)
            ll_free.visibility = View.GONE
        } else {
            setCacheInfo()
            ll_free.visibility = View.VISIBLE
        }
    }

    // Stores the unfinished form as JSON so it can be restored on the next visit
    fun saveCacheInfo() {
        // villageIdObj is written only when a village has been picked, so restoring such a draft
        // leaves village null.
        var savebean = FreeHouseDetailBean()
        savebean.title = HUtil.ValueOf(edt_title)
        savebean.type = type
        savebean.levelName = HUtil.ValueOf(edt_area)
        savebean.level1Id = level1Id
        savebean.level2Id = level2Id
        if (village != null) {
            var villageIdObj = FreeHouseDetailBean.VillageIdObjBean()
            villageIdObj.id = village!!.id
            villageIdObj.name = HUtil.ValueOf(edt_building)
            savebean.villageId = village!!.id
            savebean.villageIdObj = villageIdObj
        }
        savebean.address = HUtil.ValueOf(edt_address)
        savebean.salerPhone = HUtil.ValueOf(edt_mobile)
        savebean.rooms = HUtil.ValueOf(edt_fang)
        savebean.halls = HUtil.ValueOf(edt_ting)
        savebean.guards = HUtil.ValueOf(edt_wei)
        savebean.area = HUtil.ValueOf(edt_square)
        savebean.housingYear = HUtil.ValueOf(tv_year)
        savebean.renovationId = decorateId
        savebean.renovationName = HUtil.ValueOf(tv_zhuangxiu)

        // Rebuilds the checked facility ids from the flags on facilityList. If facilityList is
        // empty, the list is not cleared, so ids restored by getInfo survive a save made before
        // the tags load.
        if (!TextUtils.isEmpty(facility)) {
            if (facilityList.size > 0) {
                checkedFacList.clear()
            }
            for (i in 0 until facilityList.size) {
                if (facilityList.get(i).isChecked) {
                    checkedFacList.add(facilityList.get(i).id)
                }
            }
            savebean.facility = facility
            savebean.facilityId = checkedFacList
        }

        savebean.floorNum = HUtil.ValueOf(edt_position)
        savebean.totalFloor = HUtil.ValueOf(edt_max)
        savebean.orientation = HUtil.ValueOf(edt_dir)
        savebean.price = HUtil.ValueOf(edt_amount)
        savebean.rent = HUtil.ValueOf(edt_rent)

        savebean.mortgage = part

        if (!checkedCatList.isEmpty()) {
            savebean.categoryIds = category
            savebean.categoryId = checkedCatList
        }

        // Same rebuild for categories, taking the ids from the isChecked flags in cateList.
        if (!TextUtils.isEmpty(category)) {
            if (cateList.size > 0) {
                checkedCatList.clear()
            }
            for (i in 0 until cateList.size) {
                if (cateList.get(i).isChecked) {
                    checkedCatList.add(cateList.get(i).id)
                }
            }
            savebean.categoryIds = category
            savebean.categoryId = checkedCatList
        }
        savebean.description = HUtil.ValueOf(edt_content)
        // Images are stored as the adapter's string form, which getInfo reads back through
        // addAllToString.
        savebean.images = adapter.allDataToString

        val gson = Gson()
        var jsoon = gson.toJson(savebean);
        Log.e("jdoe", "save = " + jsoon)
        // The same key is read by setCacheInfo and the image upload handler, and is blanked by
        // onBackPressed and commitSuccess.
        SharedPreferencesUtils.saveString("houseAddInfo", jsoon)
    }

    /**
     * An empty stored string means no draft, because clearing writes "" instead of removing the
     * key. A parsed bean is applied through getInfo exactly like a server detail.
     */
    fun setCacheInfo() {
        var info = SharedPreferencesUtils.getString("houseAddInfo")
        Log.e("jdoe", "get = " + info)
        if (!TextUtils.isEmpty(info)) {
            val ggson = Gson()
            var ll = ggson.fromJson(info, FreeHouseDetailBean::class.java)
            if (ll != null) {
                getInfo(ll)
            }
        }
    }

    /**
     * Only new listings ask whether to keep a draft: "直接退出" blanks it, "保存并退出" saves the current
     * form. Edit mode exits without touching the draft.
     */
    override fun onBackPressed() {
        if (TextUtils.isEmpty(id)) {
            var build = HAlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("是否需要保存当前页面内容？")
                .setCancelButton("直接退出", { it ->
                    SharedPreferencesUtils.saveString("houseAddInfo", "")
                    super.onBackPressed()
                })
                .setSubmitButton("保存并退出", { it ->
                    saveCacheInfo()
                    super.onBackPressed()
                })

            build.build().show()
        } else {
            super.onBackPressed()
        }
    }

    override fun initListener() {
        // cbType1 and cbType2 act as a pair by unchecking each other; commit sends "1" when
        // cbType1 is checked and "2" otherwise, including when neither is checked.
        cbType1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cbType2.setChecked(false)
            }
        })
        cbType2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cbType1.setChecked(false)
            }
        })
        // The title-bar back button saves the draft for new listings without asking, unlike the
        // hardware back button.
        titleBar.setOnBackListener {
            backHelper.backward()
            if (TextUtils.isEmpty(id)) {
                saveCacheInfo()
            }
        }

        tv_free_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                backHelper.builder().setCls(SaleHouseAty::class.java).addParams("id", "").build().forward()
            }
        })
        // Shows the live character count of the description after each edit.
        edt_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var ve = HUtil.ValueOf(edt_content)
                tv_count.setText("" + ve.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Checks the fields in a fixed order, and the first empty one shows its message and stops
        // the submit. Sale ("1") needs mortgage and price, rent ("2") needs rent, and both ("1,2")
        // need all three. A tag category and at least one image are required; facilities are
        // optional.
        tv_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val title = HUtil.ValueOf(edt_title)
                if (TextUtils.isEmpty(title)) {
                    showMessage("请输入标题")
                    return
                }
                if (TextUtils.isEmpty(type)) {
                    showMessage("请选择房源类型")
                    return
                }

                val area = HUtil.ValueOf(edt_area)
                if (TextUtils.isEmpty(area)) {
                    showMessage("请选择所属区域")
                    return
                }

                if (village == null) {
                    showMessage("请选择所属小区")
                    return
                }
                val address = HUtil.ValueOf(edt_address)
                if (TextUtils.isEmpty(address)) {
                    showMessage("请输入地址")
                    return
                }
                val mobile = HUtil.ValueOf(edt_mobile)
                if (TextUtils.isEmpty(mobile)) {
                    showMessage("请输入联系电话")
                    return
                }
                val rooms = HUtil.ValueOf(edt_fang)
                if (TextUtils.isEmpty(rooms)) {
                    showMessage("请输入房间数量")
                    return
                }
                val halls = HUtil.ValueOf(edt_ting)
                if (TextUtils.isEmpty(halls)) {
                    showMessage("请输入厅数量")
                    return
                }
                val guards = HUtil.ValueOf(edt_wei)
                if (TextUtils.isEmpty(guards)) {
                    showMessage("请输入卫数量")
                    return
                }
                var square = HUtil.ValueOf(edt_square)
                if (TextUtils.isEmpty(square)) {
                    showMessage("请输入面积")
                    return
                }
                if (TextUtils.isEmpty(decorateId)) {
                    showMessage("请选择装修")
                    return
                }
                val position = HUtil.ValueOf(edt_position)
                if (TextUtils.isEmpty(position)) {
                    showMessage("请选择所在楼层")
                    return
                }
                val max = HUtil.ValueOf(edt_max)
                if (TextUtils.isEmpty(max)) {
                    showMessage("请输入最大楼层")
                    return
                }
                price = HUtil.ValueOf(edt_amount)
                renct = HUtil.ValueOf(edt_rent)
                if (type.equals("1")) {
                    if (TextUtils.isEmpty(part)) {
                        showMessage("请选择可否按揭")
                        return
                    }

                    if (TextUtils.isEmpty(price)) {
                        showMessage("请输入期望售价")
                        return
                    }
                }
                if (type.equals("2")) {
                    if (TextUtils.isEmpty(renct)) {
                        showMessage("请输入期望租金")
                        return
                    }
                }

                if (type.equals("1,2")) {
                    if (TextUtils.isEmpty(part)) {
                        showMessage("请选择可否按揭")
                        return
                    }

                    if (TextUtils.isEmpty(price)) {
                        showMessage("请输入期望售价")
                        return
                    }


                    if (TextUtils.isEmpty(renct)) {
                        showMessage("请输入期望租金")
                        return
                    }
                }
                if (TextUtils.isEmpty(category)) {
                    showMessage("请选择标签类型")
                    return
                }

                if (adapter.allData.isEmpty()) {
                    showMessage("请上传图片")
                    return
                }
                if (!TextUtils.isEmpty(etReward.text.toString())) {
                    try {
                        val aFloat = etReward.text.toString().toFloat()
                    } catch (e: Exception) {
                    }
                }
                // The arguments are positional and must match presenter.commit's parameter order.
                // Images go as JSON of adapter.allData, and the reward text is passed unparsed.
                presenter.commit(id, village!!.id, type, title, renct, price, rooms, halls, guards, square, address, HUtil.ValueOf(edt_content),
                    HUtil.ValueOf(tv_year), max, position, HUtil.ValueOf(edt_dir), decorateId, facility, category, mobile,
                    GsonUtils.toJson(adapter.allData),
                    part,
                    etReward.getText().toString(),
                    if (cbType1.isChecked()) "1" else "2")
            }

        })
        tv_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()
                PickerHelper.getInstance(activity)
                    .builder()
                    .setOptionsData(typeList)
                    .setOnOptionListener(object : PickerHelper.OnOptionListener {
                        // Ignores the choice until bindHouseOption has set option, because the
                        // type code comes from option.type at the picked index. The view switching
                        // repeats getInfo's and must stay in step with it.
                        override fun onOptions(v1: Int, v2: Int, v3: Int) {
                            if (!this@AddHouseInfoAty::option.isInitialized) {
                                return
                            }
                            type = option.type.get(v1).value
                            when (type) {
                                "1" -> {
                                    tv_type.setText("出售")
                                    ll_sale.visibility = View.VISIBLE
                                    ll_rent.visibility = View.GONE
                                    ll_part.visibility = View.VISIBLE
                                }
                                "2" -> {
                                    tv_type.setText("出租")
                                    ll_sale.visibility = View.GONE
                                    ll_rent.visibility = View.VISIBLE
                                    ll_part.visibility = View.GONE
                                }
                                "1,2" -> {
                                    tv_type.setText("租售")
                                    ll_sale.visibility = View.VISIBLE
                                    ll_rent.visibility = View.VISIBLE
                                    ll_part.visibility = View.VISIBLE
                                }
                            }
                        }

                    }).build().show(activity)
            }

        })
        edt_area.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PickerHelper.getInstance(activity)
                    .builderLink()
                    .setOptionsData(levelList)
                    .setOnOptionListener(object : PickerHelper.OnOptionListener {
                        // A two-level linked picker in which index 0 at either level is rejected
                        // with a message. Example: v1=2 and v2=1 set level1Id to levelList[2].id
                        // and level2Id to its children[1].id. A new region resets the chosen
                        // village and reloads the village list.
                        override fun onOptions(v1: Int, v2: Int, v3: Int) {
                            if (v1 == 0) {
                                showMessage("请选择小区")
                            } else {
                                if (v2 == 0) {
                                    showMessage("请选择街道")
                                } else {
                                    var item1 = levelList.get(v1)
                                    var item = levelList.get(v1).children.get(v2)
                                    level1Id = item1.id
                                    level2Id = item.id
                                    edt_area.setText(item.name)
                                    village = null
                                    edt_building.setText("")
                                    if (!TextUtils.isEmpty(level2Id)) {
                                        villageList.clear()
                                        showMessage("正在加载，请等待")
                                        presenter.getVillageList(level1Id, level2Id)
                                    }
                                }
                            }
                        }

                    }).build().show(activity)
            }

        })
        // Needs a region first. villageList may still be empty while loading, or if the region has
        // no villages.
        edt_building.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()
                if (TextUtils.isEmpty(edt_area.getText().toString())) {
                    showMessage("请选择区域")
                    return
                }
                PickerHelper.getInstance(activity)
                    .builder()
                    .setOptionsData(villageList)
                    .setOnOptionListener(object : PickerHelper.OnOptionListener {
                        override fun onOptions(v1: Int, v2: Int, v3: Int) {
                            village = villageList.get(v1)
                            edt_building.setText(village!!.name)
                        }
                    }).build().show(activity)
            }

        })
        edt_dir.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Orientation is kept only as the shown name text, which commit reads from
                // edt_dir.
                PickerHelper.getInstance(activity).builder()
                    .setOptionsData(aspectList)
                    .setOnOptionListener { v1, v2, v3 -> edt_dir!!.text = aspectList.get(v1) }
                    .build().show(activity)
            }

        })
        tv_year.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PickerDateHelper.getInstance(activity)
                    .builder(Calendar.YEAR)
                    .setOnYearListener(object : PickerDateHelper.OnYearListener {
                        override fun onYear(year: String) {
                            tv_year.setText(year)
                        }
                    }).build().show(activity)
            }

        })
        // Index 0 (可) stores "1" and index 1 (否) stores "2". The rent hint also changes to match
        // the choice.
        tv_part.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()
                val partNames = arrayListOf("可", "否")
                PickerHelper.getInstance(activity)
                    .builder()
                    .setOptionsData(partNames)
                    .setOnOptionListener(object : PickerHelper.OnOptionListener {
                        override fun onOptions(v1: Int, v2: Int, v3: Int) {
                            part = if (v1 == 0) "1" else "2"
                            tv_part.setText(partNames.get(v1))

                            if (part.equals("1")) {
                                edt_rent.setHint("期望月租金(首付及月租缺一不可)")
                            } else {
                                edt_rent.setHint("期望月租金")
                            }
                        }

                    }).build().show(activity)
            }

        })
        tv_zhuangxiu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Keeps the renovation id for validation and commit, and the name only for
                // display.
                PickerHelper.getInstance(activity).builder()
                    .setOptionsData(decorateList)
                    .setOnOptionListener { v1, v2, v3 ->
                        decorateId = decorateList.get(v1).id
                        tv_zhuangxiu.setText(decorateList.get(v1).name)
                    }
                    .build().show(activity)
            }

        })
        tv_peitao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes facilityList with type 2 under request code 2, and onActivityResult
                // replaces the list with the edited copy.
                backHelper.builder().setCls(ChooseMrakAty::class.java).addParams("marks", facilityList).addParams("type", 2).build().forward(2)
            }

        })
        tv_mark.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same screen for categories, with type 3 and request code 3.
                backHelper.builder().setCls(ChooseMrakAty::class.java).addParams("marks", cateList).addParams("type", 3).build().forward(3)

            }

        })
        adapter!!.setOnHandleListener(object : ImageGridAdapter.OnHandleListener {
            override fun onClick(position: Int) {
                PhotoBrowse.getInstance(context, gridView, R.id.itemImage_image, position, adapter.allData).show()
            }

            // Limits the selection to the free slots left in the grid. compress(true) is what
            // fills the compressPath that onActivityResult uploads under request code 1.
            override fun onAdd() {
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.getInstance())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .maxSelectNum(adapter.surplus)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .showCropFrame(true)
                    .rotateEnabled(false)
                    .freeStyleCropEnabled(true)
                    .showCropGrid(true)
                    .isDragFrame(true)
                    .hideBottomControls(false)
                    .compress(true)
                    .forResult(1)
            }

            override fun onRemove(positon: Int) {
                adapter!!.remove(positon)
            }
        })
    }

    override fun initPresenter(): HouseCollection.AddHousePresenter {
        return HouseCollection.AddHousePresenter()
    }

    /**
     * adapter is set in initData and option in bindHouseOption; reading option earlier throws,
     * hence the isInitialized check in the type picker.
     */
    lateinit var adapter: ImageGridAdapter
    lateinit var option: HouseSelectOption
    /**
     * null means no village chosen, which blocks commit; picking a new region resets it.
     */
    var village: VillageBean? = null
    var level1Id: String = ""
    var level2Id: String = ""
    var levelList = java.util.ArrayList<HouseSelectOption.Level>()
    var priceList = java.util.ArrayList<String>()
    var renctList = java.util.ArrayList<String>()
    var price: String = ""
    var renct: String = ""
    var villageList = ArrayList<VillageBean>()
    var typeList = ArrayList<String>()
    var type: String = ""
    var decorateList = ArrayList<TagsBean.ListBean>()
    var decorateId: String = ""
    var cateList = ArrayList<TagsBean.ListBean>()
    var facilityList = ArrayList<TagsBean.ListBean>()
    var aspectList = ArrayList<String>()
    var checkedFacList = ArrayList<String>()
    var checkedCatList = ArrayList<String>()
    /**
     * Comma-joined id strings built in onActivityResult and sent to presenter.commit.
     */
    var facility: String = ""
    var category: String = ""
    /**
     * Empty means a new listing; it changes draft handling, back behaviour and the post-submit
     * screen.
     */
    var id: String = ""
    var part: String = ""
    /**
     * Requests the house options and all tags; the results arrive in bindHouseOption and
     * getAllTags.
     */
    override fun reLoading() {
        presenter.getHouseOptions()
        presenter.getAllTags()
    }

    /**
     * Rebuilds the picker lists from the options. A null level children list becomes an empty one
     * so the linked area picker can index it, and the first level is marked isCheck.
     */
    override fun bindHouseOption(data: HouseSelectOption?) {
        option = data!!
        priceList.clear()
        for (i in 0 until option.houseAmount.size) {
            priceList.add(option.houseAmount.get(i).name)
        }
        renctList.clear()
        for (i in 0 until option.houseRent.size) {
            renctList.add(option.houseRent.get(i).name)
        }
        levelList.clear()
        for (i in 0 until option.level.size) {
            if (option.level.get(i).children == null) {
                option.level.get(i).children = ArrayList<HouseSelectOption.Level>()
            }
        }
        levelList.addAll(option.level)
        if (!levelList.isEmpty()) {
            levelList.get(0).isCheck = (true)
        }
        aspectList.clear()
        for (i in 0 until option.aspect.size) {
            aspectList.add(option.aspect.get(i).name)
        }
    }

    /**
     * Replaces the village list, and warns when the region returns no villages.
     */
    override fun getVillageList(data: MutableList<VillageBean>) {
        villageList.clear()
        if (!data.isEmpty()) {
            villageList.addAll(data)
        } else {
            showMessage("该区域内没有小区信息，请重新选择区域")
        }

    }

    /**
     * Replaces the renovation, category and facility lists, then reapplies the saved checks, which
     * covers the case where a detail or draft was loaded before the tags.
     */
    override fun getAllTags(data: TagsBean?) {
        if (data != null) {
            var beans = data
            decorateList.clear()
            decorateList.addAll(beans.renovation)
            cateList.clear()
            cateList.addAll(beans.category)
            facilityList.clear()
            facilityList.addAll(beans.facility)
            setChecked()
        }
    }

    /**
     * Blanks the draft, returns RESULT_OK and goes back; only a new listing then opens
     * BuyHouseSuccessAty with from=4.
     */
    override fun commitSuccess() {
        SharedPreferencesUtils.saveString("houseAddInfo", "")
        showMessage("发布成功")
        setResult(RESULT_OK)
        backHelper.backward()
        if (TextUtils.isEmpty(id)) {
            backHelper.builder().setCls(BuyHouseSuccessAty::class.java).addParams("from", 4).build().forward()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the tag lists and images keep their current values.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    if (data != null) {
                        // Uploads the compressed files and adds the returned strings to the grid.
                        // If a draft exists, it rewrites only that draft's images, so uploads
                        // persist without another save.
                        val images = PictureSelector.obtainMultipleResult(data)
                        val files = ArrayList<File>()
                        for (i in 0 until images.size) {
                            val pictureSelectorPath = images[i].compressPath
                            files.add(File(pictureSelectorPath))
                        }
                        ImageRequest(activity, this).upload(files).setListener { hashMaps ->
                            adapter!!.addAllToString(hashMaps)
                            val houseAddInfo = SharedPreferencesUtils.getString("houseAddInfo")
                            if (!TextUtils.isEmpty(houseAddInfo)) {
                                val ggson = Gson()
                                val savebean = ggson.fromJson(houseAddInfo, FreeHouseDetailBean::class.java)
                                if (savebean != null) {
                                    savebean.images = adapter.allDataToString
                                    val gson = Gson()
                                    val jsoon = gson.toJson(savebean)
                                    Log.e("jdoe", "save = $jsoon")
                                    SharedPreferencesUtils.saveString("houseAddInfo", jsoon)
                                }
                            }
                        }
                    }
                }
                2 -> {
                    facilityList.clear()
                    // Replaces facilityList with the edited copy and rebuilds facility from the
                    // checked ids. Example: checked ids 4 and 9 give "4,9," trimmed to "4,9" and
                    // "已选2个配套设施"; none checked gives "" and a count of 0.
                    val serializableExtra = data!!.getSerializableExtra("marks") as ArrayList<TagsBean.ListBean>
                    facilityList.addAll(serializableExtra)
                    var count = 0
                    facility = ""
                    for (i in facilityList.indices) {
                        if (facilityList.get(i).isChecked) {
                            count++
                            facility = facility + facilityList.get(i).id + ","
                        }
                    }
                    tv_peitao.setText("已选" + count + "个配套设施")
                    if (facility.isNotEmpty()) {
                        facility = facility.substring(0, facility.length - 1)
                    }
                }
                3 -> {
                    cateList.clear()
                    // Same rebuild for categories; an empty category string makes commit stop with
                    // "请选择标签类型".
                    val serializableExtra = data!!.getSerializableExtra("marks") as ArrayList<TagsBean.ListBean>
                    cateList.addAll(serializableExtra)
                    var count = 0
                    category = ""
                    for (i in cateList.indices) {
                        if (cateList.get(i).isChecked) {
                            count++
                            category = category + cateList.get(i).id + ","
                        }
                    }
                    tv_mark.setText("已选" + count + "个标签")
                    if (category.isNotEmpty()) {
                        category = category.substring(0, category.length - 1)
                    }
                }
            }
        }
    }
}
