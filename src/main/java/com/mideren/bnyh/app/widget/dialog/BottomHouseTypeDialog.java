/*
 * Shows a two-choice bottom sheet that reuses the navigation layout and relabels its two rows in
 * code. Each labelled row calls its matching listener method and then dismisses. Cancel dismisses
 * without any call.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class BottomHouseTypeDialog extends BottomPopupView {
    MyClick click;

    public BottomHouseTypeDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These fields are declared further down and set only here, so they are null until the
        // popup is created.
        tv_type1 = findViewById(R.id.tv_type1);
        tv_type2 = findViewById(R.id.tv_type2);
        tvCancel = findViewById(R.id.tv_cancel);
        tv_type1.setText("卖房信息");
        tv_type2.setText("租房信息");
        tv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener first, then dismisses. The listener passed to the constructor
                // must not be null.
                click.onSale();
                dismiss();
            }
        });
        tv_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onRent();
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    TextView tv_type1;
    TextView tv_type2;
    TextView tvCancel;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_navigation;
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
        // Caps the height at half the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }

    /**
     * Callback for the two choices; neither method receives any data.
     */
    public interface MyClick {
        void onSale();

        void onRent();
    }
}
