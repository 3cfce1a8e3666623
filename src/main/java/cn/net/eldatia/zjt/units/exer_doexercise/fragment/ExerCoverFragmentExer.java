/*
 * Shows a title and intro page in the exercise pager. newInstance stores the page JSON in the
 * arguments, and getSuccessView inflates the two text views. startBindData fills them once the
 * host has marked the page for binding. Subclasses reuse withArgs and all of the binding.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 练习封面：练习的标题和说明（uiList[0].data.title / intro）
 */
public class ExerCoverFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    protected TextView tvTitle;
    protected TextView tvSubtitle;

    public static ExerCoverFragmentExer newInstance(String uiData) {
        return withArgs(new ExerCoverFragmentExer(), uiData);
    }

    /**
     * Generic, so subclasses get an instance of their own type under the same argument key.
     */
    static <T extends ExerCoverFragmentExer> T withArgs(T fragment, String uiData) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, uiData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getSuccessView() {
        View v = View.inflate(activity, R.layout.fragment_exer_cover_zjt, null);
        tvTitle = v.findViewById(R.id.tv_title);
        tvSubtitle = v.findViewById(R.id.tv_subtitle);
        return v;
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void startBindData() {
        // Binds once: the view must exist and the host must have set isStartBindData.
        // isDataInitiated stops repeat binds on later loadPage calls.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            JSONObject data = JsonUtil.toJSONObject(getArguments().getString(ARG_PARAM1))
                    .getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            // Sizes come from the host activity, so every page uses the same scaled fonts.
            tvTitle.setTextSize(activity.sp38);
            tvTitle.setTextColor(Style.gray1);
            tvSubtitle.setTextSize(activity.sp28);
            tvSubtitle.setTextColor(Style.gray2);
            tvTitle.setText(data.getString("title"));
            tvSubtitle.setText(data.getString("intro"));
            isDataInitiated = true;
        }
    }
}
