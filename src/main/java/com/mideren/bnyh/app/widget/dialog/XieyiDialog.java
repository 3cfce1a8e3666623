/*
 * A centered popup whose three actions go to MyClick. Read calls onRead and leaves the popup open;
 * sure dismisses and then calls onSure; cancel ends the whole process with System.exit(0). The
 * height is capped at 60 percent of the window.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.view.View;

import com.mideren.bnyh.app.R;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class XieyiDialog extends CenterPopupView {

    /**
     * Must be non-null, since the read and sure handlers call it without a check.
     */
    MyClick click;

    public XieyiDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_read).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onRead();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                click.onSure();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Ends the app process instead of only closing the popup, so no onSure or onRead
               // follows.
               System.exit(0);
            }
        });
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
        // For example, a 2000-pixel-tall window caps the popup at 1200 pixels.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .6f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_xieyi;
    }


    public interface MyClick{
        void onSure();
        void onRead();
    }

}
