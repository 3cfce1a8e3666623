/*
 * Shows a bottom sheet of gift rows, each with an icon, a price-and-votes line and a count changed
 * by minus and plus buttons. One row at a time is selected (curPos), and only that row's count
 * drives the total line and the submission. Tapping another row rebuilds every row, which resets
 * all counts and the total to zero. Submit reads the selected row's count. When the count is above
 * zero and a callback is set, it asks for confirmation before passing the gift and count to the
 * callback.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.VoteGetUserGiftlistBean;
import com.mideren.bnyh.app.callback.Callback;
import com.loper7.base.utils.DisplayUtil;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.base.widget.alertdialog.HAlertDialog;
import com.luck.picture.lib.tools.ToastManage;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

public class BottomGiftsDialog extends BottomPopupView {
    ArrayList<VoteGetUserGiftlistBean> mList;

    /**
     * Index of the selected row. loadList marks that row's views as selected, and the click
     * handlers compare against it.
     */
    private int curPos = 0;
    private TextView tvPrice;
    TextView tvCancel;
    private Callback<VoteGetUserGiftlistBean> callBack;

    public BottomGiftsDialog(Context context, ArrayList<VoteGetUserGiftlistBean> list) {
        super(context);
        this.mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCancel = findViewById(R.id.tvClose);
        LinearLayout llList = findViewById(R.id.llList);
        tvPrice = findViewById(R.id.tvPrice);
        loadList(llList);
        tvCancel.setOnClickListener(view -> dismiss());
        findViewById(R.id.tvSubmit).setOnClickListener(view -> {
            // With no callback or no rows, nothing is read. In every case the sheet is dismissed
            // after this check.
            if (callBack!=null && llList.getChildCount()>0){
                //根据索引查找数量
                EditText etSum = llList.getChildAt(curPos).findViewById(R.id.etSum);
                // The count field must hold digits; an empty value counts as 0 and a non-numeric
                // value throws NumberFormatException.
                int sum =parseSum(etSum);
                if (sum>0) {
                    showDialogSure(curPos,etSum);
                }else {
                    ToastManage.s(getContext(),"请选择数量");
                }
            }
            dismiss();
        });
    }

    private void showDialogSure(int pos,EditText etSum) {
        new HAlertDialog.Builder(getContext())
            .setTitle("温馨提示")
            .setMessage("确认后将直接扣除余额")
            .setSubmitButton(v -> {
                // Hands the row at pos to the callback, with the count typed there as the second
                // argument.
                callBack.run(mList.get(pos),Integer.parseInt(etSum.getText().toString()));
            })
            .build()
            .show();
    }

    private void loadList(LinearLayout llList) {
        llList.removeAllViews();
        // Each rebuild starts the total at zero, matching the fresh, empty count fields.
        tvPrice.setText("共计：" + "0" + "元  " + "0" + "票");
        for (int i = 0; i < mList.size(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_sum_gifs, llList, false);
            v.findViewById(R.id.viewW).setSelected(i == curPos);
            v.findViewById(R.id.viewL).setSelected(i == curPos);
            EditText etSum = v.findViewById(R.id.etSum);
            ImageView iv = v.findViewById(R.id.ivIcon);
            TextView tv=  v.findViewById(R.id.tvPriceInfo);
            tv.setText("=  "+mList.get(i).getPrice() + "元  " + mList.get(i).getEffect() + "票");
            //加载图片
            ImageLoad.load(getContext(),iv,mList.get(i).getIcon());
            final int pos=i;
            v.findViewById(R.id.tvRmove).setOnClickListener(view -> {
                // Counts never go below zero: at 0 the minus tap does nothing.
                int temp=parseSum(etSum)-1;
                if (temp>=0) {
                    etSum.setText(""+temp);
                    if (curPos == pos) {
                        // The total is the count times the unit price and the unit votes. For
                        // example, price "2.5", effect "3" and count 4 give "共计：10.0元  12票". Price
                        // must parse as a float and effect as an int.
                        tvPrice.setText("共计：" + temp * Float.parseFloat(mList.get(pos).getPrice()) + "元  " + temp * Integer.parseInt(mList.get(pos).getEffect()) + "票");
                    }
                }
            });
            v.findViewById(R.id.tvAdd).setOnClickListener(view -> {
                int temp=parseSum(etSum)+1;
                etSum.setText(""+temp);
                // Plus has no upper bound. Changing another row's count leaves the total alone.
                if (curPos == pos) {
                    tvPrice.setText("共计：" + temp * Float.parseFloat(mList.get(pos).getPrice()) + "元  " + temp * Integer.parseInt(mList.get(pos).getEffect()) + "票");
                }
            });
            v.setOnClickListener(view -> {
                // Tapping the selected row again is ignored. Choosing another row rebuilds the
                // list so the highlight moves.
                if (pos != curPos) {
                    curPos=pos;
                    loadList(llList);
                }
            });
            llList.addView(v);
        }
    }

    /**
     * Used by submit and by the minus and plus buttons, so all three read the field the same way.
     */
    private static int parseSum(EditText etSum) {
        String s = etSum.getText().toString().trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_gifs;
    }

    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }

    /**
     * Returns this for chaining. Without a callback, submit only closes the sheet.
     */
    public BottomGiftsDialog setCallBack(Callback<VoteGetUserGiftlistBean> callBack) {
        this.callBack = callBack;
        return this;
    }
}
