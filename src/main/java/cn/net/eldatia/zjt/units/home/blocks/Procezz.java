/*
 * Shows the study-suggestion block: a rounded pill with a description, a button label and a tinted
 * arrow, coloured from Style theme values. Data comes from the suggestion stored at
 * "p.user.suggest.<subjectKey>". When none is stored, it requests "home"/"get_suggest" through
 * Api, and after a successful reply it reads the same path again. setSuggest fills the texts and
 * saves the button command in processCmd/processParam, which the pill's click listener reads when
 * tapped. The block starts hidden and becomes visible only once setSuggest runs.
 */
package cn.net.eldatia.zjt.units.home.blocks;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 学习建议
 */
public class Procezz {

    /**
     * These fields carry the views and command from setUI to setSuggest and the async reply, so
     * they always refer to the holder of the most recent setUI call.
     */
    LinearLayout ll_view;
    String processCmd;
    String processParam;
    TextView tvTitle;
    TextView tvtext;

    public boolean setUI(BaseViewHolder holder, final Activity context, final String subjectKey) {

        tvTitle = holder.getView(R.id.hometv_title);
        tvtext = holder.getView(R.id.hometv_text);
        LinearLayout parentlinear = holder.getView(R.id.hometv_parentlinear);
        ImageView hometv_mark = holder.getView(R.id.hometv_mark);
        ll_view = holder.getView(R.id.ll_view);
        // Hidden until a suggestion is applied, so an error or empty reply leaves the block
        // invisible.
        CommonUtil.setRvVisibility(false, ll_view);

        tvTitle.setTextColor(Style.gray1);
        tvtext.setTextColor(Style.themeA5);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvtext.setTextSize(SkbApp.style.fontsize(28, false));

        int a6 = Style.themeA6;
        int a3 = Style.themeA3;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(a6);
        // Radius 120 px and a 1 px stroke in theme colour A3 around fill A6 give the pill shape.
        drawable.setCornerRadius(120);
        drawable.setStroke(1, a3);
        parentlinear.setBackground(drawable);
        hometv_mark.setBackground(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.arrow_r, null), Style.themeA5));


        // Loading may be asynchronous, so the texts and command can be filled after setUI has
        // already returned.
        getSuggest(subjectKey);

        parentlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the fields at tap time. Before any suggestion is set, they hold the
                // command from an earlier call, or null on the first.
                Pdu.cmd.run(context, processCmd, processParam);

            }
        });


        return true;
    }

    private void getSuggest(String subjectKey) {

        JSONObject suggestObject = Pdu.dp.getJsonObject("p.user.suggest." + subjectKey);

        // A stored suggestion is used directly; only a missing one triggers a request.
        if (suggestObject == null) {

            // 请求 获取建议

            apiSuggest(subjectKey);

        } else {
            setSuggest(suggestObject);
        }


    }

    /**
     * Makes the block visible and copies description and btn.text into the views, then keeps
     * btn.cmd_click.cmdType and param for the click listener.
     */
    private void setSuggest(JSONObject suggest) {
        CommonUtil.setRvVisibility(true, ll_view);
        String description = JsonUtil.getJsonData(suggest, "description");
        tvTitle.setText(description);
        String text = JsonUtil.getJsonData(suggest, "btn.text");
        tvtext.setText(text);


        String cmdType = JsonUtil.getJsonData(suggest, "btn.cmd_click.cmdType");
        String param = JsonUtil.getJsonData(suggest, "btn.cmd_click.param");
        processCmd = cmdType;
        processParam = param;
    }

    /**
     * Sends {"subject_key": subjectKey} to "home"/"get_suggest".
     */
    private void apiSuggest(final String subjectKey) {

        JSONObject passObject = new JSONObject();
        passObject.put("subject_key", subjectKey);
        String passJson = passObject.toJSONString();

        Api api = new Api("home", "get_suggest", passJson, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isJson) {
                JSONObject responseObject = JsonUtil.toJSONObject(response);
                if (responseObject == null) {
                    CommonUtil.setRvVisibility(false, ll_view);
                    return;
                }

                // Only the string "true" at rt.s counts as success. The suggestion is then re-read
                // from the stored path rather than taken from the reply, so it is shown only if it
                // was stored there.
                String staus = JsonUtil.getJsonData(responseObject, "rt.s");

                if (staus.equals("true")) {

                    JSONObject suggest = Pdu.dp.getJsonObject("p.user.suggest." + subjectKey);

                    setSuggest(suggest);
                } else {
                    CommonUtil.setRvVisibility(false, ll_view);
                }
            }

            // Errors do nothing, so the block stays hidden.
            @Override
            public void onError(String error) {

            }
        });

        api.request();
    }
}
