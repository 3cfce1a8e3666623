/*
 * Shows the user's saved bank cards and lets them choose, edit, add or set a default card. The
 * presenter's bankList reply replaces mBankList and rebuilds every row. Edits and additions go
 * through BankEditActivity with request code 100. Its result is sent to editBank or addBank
 * depending on the "idEdit" flag, and every successful edit or add reloads the list.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BankListBean
import com.mideren.bnyh.app.bean.Msg
import com.mideren.bnyh.app.bean.StateTypeBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.ixvirel.basemvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_bank_list.*

class BankListActivity : BaseMvpActivity<AgentCollection.ViewBankList, AgentCollection.PresenterBankList>(),
    AgentCollection.ViewBankList {

    private var mBankList = ArrayList<Msg>()
    // Index of the row most recently opened or set as default. onActivityResult uses it to find
    // the id of the card being edited.
    private var clickPos = 0
    override fun initPresenter(): AgentCollection.PresenterBankList {
        return AgentCollection.PresenterBankList()
    }

    override fun initView() {
    }

    override fun initListener() {
        btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty name makes BankEditActivity treat this as a new card, so its result
                // later goes to addBank.
                backHelper.builder().setCls(BankEditActivity::class.java).addParams("name", "")
                    .addParams("code", "").addParams("bank", "").addParams("is_default", "").build().forward(100)
            }
        })
    }

    override fun initData() {
        presenter.banklist()
    }

    private fun showItem() {
        // The rows are rebuilt from scratch, so calling this again after a reload leaves no
        // duplicates. An empty list leaves the container empty.
        llRoot.removeAllViews()
        for (i in 0 until mBankList.size) {
            val inflate = layoutInflater.inflate(R.layout.item_bank_list, llRoot, false)
            inflate.findViewById<TextView>(R.id.tvBank).text = mBankList.get(i).bank
            inflate.findViewById<TextView>(R.id.tvCode).text = mBankList.get(i).code
            // Re-saves the card with its current fields and "1" as the default flag. The list is
            // then reloaded through editBankSuccess.
            inflate.findViewById<TextView>(R.id.tvDefault).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickPos = i
                    presenter.editBank(
                        mBankList.get(i).id,
                        mBankList.get(i).name, mBankList.get(i).bank
                        , mBankList.get(i).code, "1"
                    )
                }
            })
            // Returns the chosen card to the caller with result code 100 but without the default
            // flag.
            inflate.findViewById<TextView>(R.id.tvChoose).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    setResult(
                        100,
                        Intent().putExtra("name", mBankList[i].name).putExtra("bank", mBankList[i].bank)
                            .putExtra("code", mBankList[i].code)
                    )
                    finish()
                }
            })
            // Opens the editor pre-filled with this card. The non-empty name puts it in read-only
            // edit mode.
            inflate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickPos = i
                    backHelper.builder().setCls(BankEditActivity::class.java)
                        .addParams("name", mBankList.get(i).name).addParams("code", mBankList.get(i).code)
                        .addParams("bank", mBankList.get(i).bank).addParams("is_default", mBankList.get(i).is_default)
                        .build().forward(100)
                }
            })
            llRoot.addView(inflate)
        }
    }

    override fun editBankSuccess(mData: StateTypeBean?) {
        presenter.banklist()
    }

    override fun addBankSuccess(mData: StateTypeBean?) {
        presenter.banklist()
    }

    override fun bankList(mData: BankListBean?) {
        if (mData != null) {
            if (mData.msg != null) {
                // The cast assumes the presenter's msg list is an ArrayList of Msg.
                this.mBankList = mData.msg as ArrayList<Msg>
                showItem()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results returned by BankEditActivity's editSuccess match both code 100 checks.
        // Pressing back there leaves the list unchanged.
        if (resultCode == 100 && requestCode == 100 && data != null) {
            // clickPos still points at the row that was opened, so the card keeps its id while
            // taking the returned values.
            if (data.getBooleanExtra("idEdit", false)) {
                presenter.editBank(
                    mBankList[clickPos].id, data.getStringExtra("name"),
                    data.getStringExtra("bank"), data.getStringExtra("code"), data.getStringExtra("is_default")
                )
            } else {
                presenter.addBank(
                    data.getStringExtra("name"),
                    data.getStringExtra("bank"), data.getStringExtra("code"), data.getStringExtra("is_default")
                )
            }
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_bank_list
    }
}
