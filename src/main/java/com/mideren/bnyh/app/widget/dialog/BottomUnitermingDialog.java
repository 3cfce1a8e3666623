/*
 * Shows Uniterming items by name in a bottom sheet and hands the tapped item to OnChooseListener
 * before closing. The items and listener come either from the three-argument constructor or from
 * the chaining setters used after the one-argument constructor. startShow wraps this instance in
 * an XPopup builder to display it.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.Uniterming;
import com.mideren.bnyh.app.widget.adapter.BottomDialogListAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class BottomUnitermingDialog extends BottomPopupView {
    List<Uniterming> list;
    OnChooseListener listener;

    public BottomUnitermingDialog(Context context, List<Uniterming> list,
                OnChooseListener listener) {
        super(context);
        this.list = list;
        this.listener = listener;
    }

    /**
     * Leaves list and listener null. setList must therefore be called before the popup is created,
     * because onCreate builds the adapter from list.
     */
    public BottomUnitermingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // convert supplies the label for row pos, taken from that item's getName().
        BottomDialogListAdapter<Uniterming> adapter = new BottomDialogListAdapter<Uniterming>(getContext(), list) {
            @Override
            public String convert(int pos) {
                return list.get(pos).getName();
            }
        };

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Passes the Uniterming object itself, not its index. With no listener set, a tap does
        // nothing and the sheet stays open.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onChoose(list.get(position));
                dismiss();
            }
        });
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener((v) -> dismiss());
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }

    public BottomUnitermingDialog setListener(OnChooseListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomUnitermingDialog setList(List<Uniterming> list) {
        this.list = list;
        return this;
    }

    /**
     * setList must run before this call, since onCreate reads list to build the adapter. The
     * listener is read only when a row is tapped.
     */
    public void startShow() {
        new XPopup.Builder(getContext()).asCustom(this).show();
    }

    public interface OnChooseListener {
        void onChoose(Uniterming info);
    }
}
