/*
 * Holds the click handlers of the publish form, each reading and writing state on the AddInfoAty
 * it is given. Choosing a type sets category and replaces the adapter's rows with that type's
 * parameters. Choosing an option writes into a parameter's content. The commit handler checks
 * category, title, every parameter's content and the details, in that order, and shows the first
 * problem. Only when all pass does it send the form through the presenter, with the parameters and
 * the details serialised to JSON.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.loper7.base.utils.GsonUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar
import com.lxj.xpopup.XPopup
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NearPublishType
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog

/** The title bar's back asks, like the Back key, before the form is left. */
internal class TitleBarBackListener(private val aty: AddInfoAty) : TitleBar.OnBackListener {
    override fun onBackClick() {
        aty.onBackPressed()
    }
}

/** "取消" only closes the dialog, which the dialog does before calling this. */
internal object CancelButtonListener : HAlertDialog.OnButtonClickListener {
    override fun onClick(dialog: HAlertDialog) {
    }
}

/** Picks the type of a new piece; its parameters replace the form's rows. */
internal class TypeClickListener(private val aty: AddInfoAty) : View.OnClickListener {
    override fun onClick(view: View) {
        XPopup.Builder(aty.activity).asCustom(BottomTypeDialog(aty.activity, aty.types.map { it.name }, object : BottomTypeDialog.MyClick {
            override fun onSelect(position: Int) {
                aty.findViewById<TextView>(R.id.tv_type).text = aty.types[position].name
                aty.category = aty.types[position].id
                // Clearing first drops the old type's rows, so their filled values are not sent
                // with the new category.
                aty.adapter.clear()
                aty.adapter.addAll(aty.types[position].param)
            }
        })).show()
    }
}

/** A chosen option becomes the parameter's content, which the form sends. */
internal class TypeChooseCallback(private val data: NearPublishType.ParamBean, private val textView: TextView) : BottomTypeDialog.MyClick {
    override fun onSelect(position: Int) {
        // content is what CommitClickListener checks for emptiness and serialises, so this write
        // both fills the row and satisfies the check.
        data.content = data.option[position]
        textView.text = data.content
    }
}

/** Checks the form and sends it; the reward choice is {amount, max shares, count, max per person}. */
internal class CommitClickListener(private val aty: AddInfoAty) : View.OnClickListener {
    override fun onClick(view: View) {
        val title = aty.findViewById<EditText>(R.id.edt_title).text.toString().trim()
        // The first parameter whose content is null or empty is found here, and its name goes into
        // the prompt.
        val missing = aty.adapter.allData.firstOrNull { TextUtils.isEmpty(it.content) }
        when {
            TextUtils.isEmpty(aty.category) -> aty.showMessage("请选择分类")
            TextUtils.isEmpty(title) -> aty.showMessage("请输入标题")
            missing != null -> aty.showMessage("请填写" + missing.name)
            aty.details.isEmpty() -> aty.showMessage("请编辑详情")
            else -> {
                // The reward list is read by index in the presenter's order 0, 2, 1, 3 (amount,
                // count, max shares, max per person). Any index the list lacks is sent as an empty
                // string.
                val reward = aty.mRewardData
                aty.presenter.add(aty.id, aty.category, title, GsonUtils.toJson(aty.adapter.allData), GsonUtils.toJson(aty.details),
                    aty.address, aty.lat, aty.lng, reward.getOrElse(0) { "" }, reward.getOrElse(2) { "" },
                    reward.getOrElse(1) { "" }, reward.getOrElse(3) { "" })
            }
        }
    }
}
