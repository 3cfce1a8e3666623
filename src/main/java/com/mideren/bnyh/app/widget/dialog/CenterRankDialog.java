/*
 * A centered popup offering two choices. Tapping tvDW calls the callback with (0, 0) and tapping
 * tvGr calls it with (1, 1), and either tap closes the popup. The callback is attached through the
 * chaining setCallBack.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.callback.Callback;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterRankDialog extends CenterPopupView {
    private Callback<Integer> callBack;
    public CenterRankDialog (Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dismisses whether or not a callback is set, unlike the confirm button in
        // CenterVoteDialog.
        findViewById(R.id.tvDW).setOnClickListener(v -> {if (callBack != null) callBack.run(0,0); dismiss();});
        findViewById(R.id.tvGr).setOnClickListener(v -> {if (callBack != null) callBack.run(1,1); dismiss();});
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_center_rank;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public CenterRankDialog setCallBack(Callback<Integer> callBack){
        this.callBack = callBack;
        return this;
    }
}
