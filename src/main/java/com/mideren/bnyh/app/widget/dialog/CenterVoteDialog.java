/*
 * A centered popup that shows a message with a remaining count inserted and asks whether to
 * continue. Confirming calls the callback with (0, 0) and closes; cancelling just closes. The text
 * can be refreshed through uploadContent while the popup exists.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.callback.Callback;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterVoteDialog extends CenterPopupView {
    private Callback<Integer> callBack;
    TextView tvContent;
    private String content;

    public CenterVoteDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContent = findViewById(R.id.tv_content);
        // Applies the constructor's content now that tv_content exists.
        uploadContent(content);
        findViewById(R.id.btncancel).setOnClickListener(v -> dismiss());
        // With no callback set, the confirm button does nothing and the popup stays open.
        findViewById(R.id.btnenter).setOnClickListener(v -> {if (callBack != null) {callBack.run(0,0); dismiss();}});
    }

    /**
     * Before onCreate, tvContent is null, so calls made then are dropped. The content field is not
     * updated either, so onCreate shows the constructor value. For example, content "3" places 3
     * as the count in the message.
     */
    public void uploadContent(String content) {
        if (tvContent != null) {
            tvContent.setText("您投票已成功，还有" + content + "次机会！是否继续投票？");
        }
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
        return R.layout.pop_center_vote;
    }

    public CenterVoteDialog setCallBack(Callback<Integer> callBack){
        this.callBack = callBack;
        return this;
    }
}
