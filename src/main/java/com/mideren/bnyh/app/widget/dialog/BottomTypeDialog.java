/*
 * Shows a list of strings in a bottom sheet and reports the tapped row's position through
 * MyClick.onSelect, then closes. The cancel text just closes it. The width matches the window and
 * the height is capped at half the window height.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.widget.adapter.BottomTypeAdapter;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class BottomTypeDialog extends BottomPopupView {

    MyClick click;
    List<String> list;
    TextView tvCancel;
    public BottomTypeDialog(Context context, List<String> list, MyClick c) {
        super(context);
        this.click = c;
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new BottomTypeAdapter(list, getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null click, tapping a row neither reports nor dismisses, so only cancel
                // closes the sheet.
                if (click != null) {
                    // Reports before dismissing, so the callback runs while the sheet is still
                    // showing.
                    click.onSelect(position);
                    dismiss();
                }
            }
        });
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_list;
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
    protected int getMaxHeight(){
        return (int) (XPopupUtils.getWindowHeight(getContext())*.5f);
    }

    /**
     * Implemented by callers to receive the tapped row's position.
     */
    public interface MyClick {
        void onSelect(int position);
    }
}
