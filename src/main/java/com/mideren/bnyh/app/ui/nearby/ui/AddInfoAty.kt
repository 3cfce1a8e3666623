/*
 * Drives the form for publishing a nearby post or editing an existing one. initData chooses the
 * mode from the intent. With an id, the presenter loads the post and getDetail fills the form.
 * Without one, the parameter rows come from the type picked by position. Address and detail
 * content come back through onActivityResult with request codes 1 and 2. Area parameters are
 * filled by repeated presenter.getArea calls that all feed one BottomAreaDialog. The form keeps
 * its state in fields such as address, lat, lng, details, category and mRewardData, and addSuccess
 * returns RESULT_OK to the caller.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bdaddress.BaiduMapActivity
import com.mideren.bnyh.app.bean.AreaBean
import com.mideren.bnyh.app.bean.InfoDetailBean
import com.mideren.bnyh.app.bean.NearPublishDetailBean
import com.mideren.bnyh.app.bean.NearPublishType
import com.mideren.bnyh.app.callback.Callback
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.nearby.adapter.PropertyAdapter
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.mideren.bnyh.app.widget.dialog.BottomAreaDialog
import com.mideren.bnyh.app.widget.dialog.BottomRewardDialog
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.GsonUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import com.ixvirel.http.ServiceFactory
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import kotlinx.android.synthetic.main.activity_add_info.*

class AddInfoAty : CommonMvpActivity<NearbyCollection.AddInfoView, NearbyCollection.AddInfoPresenter>(), NearbyCollection.AddInfoView {
    // Index into types for the type chosen before opening this screen; -1 means no type was
    // chosen, so the parameter list stays empty unless a detail load fills it.
    var position: Int = -1

    var types = ArrayList<NearPublishType>()
    var details = arrayListOf<InfoDetailBean>()
    var address: String = ""
    var lat: String = ""
    var lng: String = ""
    var id: String = ""
    lateinit var adapter: PropertyAdapter
    var category: String = ""
    // Filled by the reward dialog callback; only its first element is shown, as the amount.
    var mRewardData: Array<String> = arrayOf()
    // Created only by a level-1 area response; every deeper level reuses it, so a level-1 response
    // must arrive first, since reading a lateinit before it is assigned throws.
    lateinit var dialog: BottomAreaDialog

    override fun initPresenter(): NearbyCollection.AddInfoPresenter {
        return NearbyCollection.AddInfoPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_add_info
    }


    override fun initData() {
        id = intent.getStringExtra("id")
        position = intent.getIntExtra("position", -1)
        types.addAll(intent.getSerializableExtra("data") as List<NearPublishType>)

        adapter = PropertyAdapter(activity)

        // Edit mode wins: when an id is present, position is ignored and the form is filled later
        // by getDetail.
        if (!TextUtils.isEmpty(id)) {
            //详情
            presenter.getDetail(id)
        } else if (position >= 0) {
            tv_type.text = types[position].name
            adapter.clear()
            adapter.addAll(types[position].param)
            // Keeps the chosen type's id next to its displayed name.
            category = types[position].id

        }
    }

    override fun getDetail(data: NearPublishDetailBean) {
        tv_type.text = data.info.category
        category = data.info.category_id
        adapter.clear()
        adapter.addAll(data.info.param)
        // Once an existing post is loaded, its type cannot be changed.
        tv_type.isEnabled = false
        edt_title.setText(data.info.title)
        address = data.info.address
        lat = data.info.latitude
        lng = data.info.longitude
        tv_address.text = address
        details.clear()
        details.addAll(data.info.content)
        tv_detail.text = "已编辑"
    }

    override fun initView() {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                DividerDecoration(
                    this@AddInfoAty.context.resources.getColor(
                        R.color.colorBorder
                    ),
                    DisplayUtil.dip2px(this@AddInfoAty.context, .5f),
                    DisplayUtil.dip2px(this@AddInfoAty.context, 18f),
                    DisplayUtil.dip2px(this@AddInfoAty.context, 18f)
                )
            )
            adapter = this@AddInfoAty.adapter
        }

        edt_title.run {
            // inputFilter runs before the 24-character length cap.
            filters = arrayOf(inputFilter, InputFilter.LengthFilter(24))
        }

    }

    // Blocks every insertion once the existing text has 24 or more characters, and drops a single
    // space typed at the start; for example, typing " " into an empty field gives dstart 0 and end
    // 1, so "" is returned and nothing is inserted.
    var inputFilter: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            if (dest.toString().length >= 24) {
                return@InputFilter ""
            } else if (dstart == 0 && end == 1 && source.toString() == " ") {
                return@InputFilter ""
            }
            return@InputFilter source
        }

    // Leaving discards the form, so the screen only closes when the confirm button calls the base
    // back handling; cancel keeps it open.
    override fun onBackPressed() {
        HAlertDialog.Builder(activity)
            .setTitle("温馨提示")
            .setMessage("离开后当前内容将不会保存，是否离开？")
            .setCancelButton("取消", CancelButtonListener)
            .setSubmitButton("确定", object : HAlertDialog.OnButtonClickListener{
                override fun onClick(dialog: HAlertDialog) {
                    super@AddInfoAty.onBackPressed()
                }
            }).build().show()
    }

    override fun initListener() {
        ll_help.setOnClickListener {
            // Fetches the clause content with key "9" and, when it arrives, shows that HTML in
            // CommonWebActivity.
            ServiceFactory.createService(FactoryInters::class.java).platformClauseContent("9")
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<String>(this@AddInfoAty) {
                    override fun onNext(data: String) {
                        super.onNext(data)
                        BestWebElement.getBuilder(context)
                            .setCls(CommonWebActivity::class.java)
                            .setHtmlData(data)
                            .start()
                    }
                })
        }
        titleBar.setOnBackListener(TitleBarBackListener(this))
        tv_commit.setOnClickListener(CommitClickListener(this))
        tv_type.setOnClickListener(TypeClickListener(this))
        // Request code 1 is matched in onActivityResult to read the chosen address.
        tv_address.setOnClickListener { backHelper.forward(BaiduMapActivity::class.java, 1) }
        tv_detail.setOnClickListener {
            // Passes the current details so the editor starts from them; its result comes back
            // under request code 2.
            backHelper.builder()
                .setCls(AddDetailAty::class.java)
                .addParams("detail", details)
                .build()
                .forward(2)
        }
        tv_reward_num.setOnClickListener { presenter.getRewardPublish() }

        adapter.setClick(object : PropertyAdapter.MyPropertyClick {
            override fun onChoose(textView: TextView, data: NearPublishType.ParamBean) {
                XPopup.Builder(activity)
                    .asCustom(
                        BottomTypeDialog(
                            activity,
                            data.option,
                            TypeChooseCallback(data, textView)
                        )
                    )
                    .show()
            }

            override fun onArea(textView: TextView, data: NearPublishType.ParamBean) {
                // Area selection always starts from parent "0" at level 1, which builds the dialog
                // in getArea.
                presenter.getArea("0", 1, textView, data)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {//地址
                    address = data!!.getStringExtra("address")
                    // Coordinates are stored as strings; a missing extra defaults to 0.0 and is
                    // stored as "0.0".
                    lat = data.getDoubleExtra("latitude", 0.0).toString()
                    lng = data.getDoubleExtra("longitude", 0.0).toString()
                    tv_address.text = address
                }
                2 -> {
                    details.clear()
                    details.addAll(
                        data!!.getSerializableExtra("detail") as ArrayList<InfoDetailBean>
                    )
                    // An empty returned list clears the label, so it no longer shows the content
                    // as edited.
                    if (details.size > 0) {
                        tv_detail.text = "已编辑"
                    } else {
                        tv_detail.text = ""
                    }
                }
            }

        }
    }

    override fun getArea(
        data: MutableList<AreaBean>?,
        level: Int,
        textView: TextView,
        paramBean: NearPublishType.ParamBean
    ) {
        // For example, picking a province at level 1 calls getArea(value, 2, ...), and that
        // response reaches the else branch, which loads the next list into the open dialog.
        if (level == 1) {
            dialog = BottomAreaDialog(activity,
                data,
                object : BottomAreaDialog.MyClick {
                    override fun onChoose(area: AreaBean, dialogLevel: Int) {
                        presenter.getArea(area.value, dialogLevel + 1, textView, paramBean)
                    }

                    override fun onFinish(
                        name: String,
                        pId: String,
                        cId: String,
                        countryId: String
                    ) {
                        // Writing the name into the param bean lets the adapter's data hold the
                        // choice, not just the TextView.
                        paramBean.content = name
                        textView.text = paramBean.content
                    }
                })
            XPopup.Builder(activity)
                .asCustom(dialog)
                .show()
        } else {
            dialog.setData(data, level)
        }
    }

    override fun getRewardPublish(mObject: Any?) {
        // Round-trips the untyped response through JSON to get a list of maps, and each map is
        // copied into a HashMap for the dialog.
        val list: MutableList<Map<String, Any>> =
            GsonUtils.objGetList(GsonUtils.toJson(mObject))
        XPopup.Builder(activity)
            .asCustom(
                BottomRewardDialog(activity, list.map { HashMap(it) })
                    .setCallBack(object : Callback<Array<String>> {
                        override fun run(data: Array<String>, pos: Int) {
                            mRewardData = data
                            // For example, data of ["5", ...] shows "5元".
                            tv_reward_num.text = "${mRewardData[0]}元"
                        }
                    })
            ).show()
    }

    override fun addSuccess() {
        showMessage("发布成功")
        // RESULT_OK tells the opening screen that a post was published.
        setResult(Activity.RESULT_OK)
        backHelper.backward()
    }

    // Left empty, so a reload request does nothing on this screen.
    override fun reLoading() {
    }

    override fun loadingTarget(): Any? {
        return null
    }
}
