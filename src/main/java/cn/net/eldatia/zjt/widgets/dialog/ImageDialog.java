/*
 * Dialog that stacks a column of tappable images described by a JSON object given to setDes. Each
 * entry's url is loaded with Glide, and tapping the image runs the entry's cmd object through
 * Pdu.cmd and then closes the dialog. setDes and setCanceleButton must be called before the first
 * show, because initView reads imageArray, width and cancle once during onCreate.
 */
package cn.net.eldatia.zjt.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog {

    ImageView iv_close;
    private Activity context;
    LinearLayout ll_image;
    private JSONArray imageArray;
    private int width = 0;
    private boolean cancle;

    public ImageDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public ImageDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉dialog四周的默认背景颜色
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_image_zjt);
        initView();
    }

    public void setDes(JSONObject data) {
        // initView iterates this array, so the object must hold an "images" array of entries with
        // "url" and "cmd".
        imageArray = data.getJSONArray("images");
        // A percentage of screen width; fastjson's getIntValue yields 0 when the key is absent,
        // which selects the default width.
        width = data.getIntValue("width");
    }

    public void setCanceleButton(boolean showCancel) {
        this.cancle = showCancel;
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_image.removeAllViews();
        int w = 0;
        // Integer division comes first. On a 1080px screen the default is 1080 / 10 * 8 = 864, and
        // width 50 gives 1080 / 100 * 50 = 10 * 50 = 500.
        if (width == 0) {
            w = ScreenUtils.getScreenWidth() / 10 * 8;
        } else {
            w = ScreenUtils.getScreenWidth() / 100 * width;
        }
        ll_image.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < imageArray.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(context).load(imageArray.getJSONObject(i).getString("url")).into(iv);
            // Each listener captures its own entry's cmd object, so every image runs a different
            // command.
            iv.setOnClickListener(new ImageItemOnClick(imageArray.getJSONObject(i).getJSONObject("cmd")));
            ll_image.addView(iv);
        }
        // The close icon is shown only if setCanceleButton(true) was called before onCreate;
        // otherwise it is removed from layout.
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    private class ImageItemOnClick implements View.OnClickListener {

        private JSONObject cmd;

        public ImageItemOnClick(JSONObject obj) {
            this.cmd = obj;
        }

        @Override
        public void onClick(View view) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            // The command runs before dismiss, with the dialog's Activity as its context.
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }
}
