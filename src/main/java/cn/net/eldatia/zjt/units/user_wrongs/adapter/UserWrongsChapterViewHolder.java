/*
 * Shows one chapter row of the wrong-answer list. The row has a title and a timeline line and dot.
 * It shows a consolidated count on the left and a remaining-wrong count on the right, with a
 * progress bar between them. The constructor looks up the row's views and computes three font
 * sizes once per holder. setData restyles and refills the row on every bind, chooses which count
 * panels to show from the consolidated percentage, and reports panel taps through the listener the
 * adapter installs.
 */
package cn.net.eldatia.zjt.units.user_wrongs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.PointBean;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.widgets.NumberProgressBar;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Holders are recycled, so every value shown depends on setData running again for each new
 * PointBean.
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {
    private BaseUnitActivity activity;
    View topLine;
    ImageView ivDot;
    View bottomLine;
    TextView title;
    TextView tvLeftConsolidate;
    TextView tvLeftConsolidateCount;
    TextView tvLeftConsolidateUnit;
    LinearLayout llWrongLeftConsolidate;
    private final NumberProgressBar npbConsolidate;
    TextView tvRightConsolidate;
    TextView tvRightConsolidateCount;
    TextView tvRightConsolidateUnit;
    LinearLayout llWrongRightConsolidate;
    LinearLayout llContainer;
    private String wrongType;
    private final int screenWidth;
    private final int sp40;
    private final int sp30;
    private final int sp20;
    private ErvOnItemClickListener ervOnItemClickListener;

    public  interface  ErvOnItemClickListener{
        void leftItemERVOnClick(View view, int position);
        void rightItemERVOnClick(View view, int position);
    }

    /**
     * The context is cast to BaseUnitActivity, so the adapter must be built with such an activity
     * or this constructor throws ClassCastException.
     */
    public UserWrongsChapterViewHolder(android.view.ViewGroup parent, Context context,String wrongType) {
        super(parent, R.layout.item_wrong_lv1_zjt);
        this.activity = (BaseUnitActivity) context;
        this.wrongType=wrongType;
        topLine = $(R.id.top_line);
        ivDot = $(R.id.iv_dot);
        bottomLine = $(R.id.bottom_line);
        title = $(R.id.title);
        tvLeftConsolidate = $(R.id.tv_left_consolidate);
        tvLeftConsolidateCount = $(R.id.tv_left_consolidate_count);
        tvLeftConsolidateUnit = $(R.id.tv_left_consolidate_unit);
        npbConsolidate = $(R.id.npb_consolidate);
        llWrongLeftConsolidate = $(R.id.ll_wrong_left_consolidate);
        tvRightConsolidate = $(R.id.tv_right_consolidate);
        tvRightConsolidateCount = $(R.id.tv_right_consolidate_count);
        tvRightConsolidateUnit = $(R.id.tv_right_consolidate_unit);
        llWrongRightConsolidate = $(R.id.ll_wrong_right_consolidate);
        llContainer = $(R.id.ll_container);

        // Font sizes come from the app style for design sizes 20, 30 and 40 and are computed once
        // here, then reused on every bind.
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);

        WindowManager windowManager = activity.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
    }

    @Override
    public void setData(final PointBean data) {
        llContainer.setBackgroundColor(Style.gray6);
        topLine.setBackgroundColor(Style.themeA1);
        bottomLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.gray1);
        title.setTextSize(sp30);
        tvLeftConsolidate.setTextColor(Style.gray2);
        tvLeftConsolidate.setTextSize(sp20);
        tvLeftConsolidateUnit.setTextColor(Style.gray2);
        tvLeftConsolidateUnit.setTextSize(sp20);
        tvLeftConsolidateCount.setTextColor(Style.green1);
        tvLeftConsolidateCount.setTextSize(sp40);
        tvRightConsolidate.setTextColor(Style.gray2);
        tvRightConsolidate.setTextSize(sp20);
        tvRightConsolidateUnit.setTextColor(Style.gray2);
        tvRightConsolidateUnit.setTextSize(sp20);
        tvRightConsolidateCount.setTextColor(Style.red1);
        tvRightConsolidateCount.setTextSize(sp40);

        // A round dot in the theme colour, sized from 3dp converted to pixels, marks the row on
        // the timeline.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0f));
        ivDot.setImageDrawable(drawable);

        tvLeftConsolidateCount.setText(data.comprehensive.allConsolidate + "");
        // The right panel shows wrong answers not yet consolidated: with allWrong 4 and
        // allConsolidate 3 it shows 1.
        int _wrong = data.comprehensive.allWrong - data.comprehensive.allConsolidate;
        tvRightConsolidateCount.setText(_wrong + "");
        npbConsolidate.setUnreachedBarColor(Style.red1);
        npbConsolidate.setReachedBarColor(Style.green1);
        title.setText(data.name);
        // Listeners are reattached on each bind. getAdapterPosition is read at tap time, so the
        // reported position matches where the row currently sits.
        llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ervOnItemClickListener.leftItemERVOnClick(v,getAdapterPosition());
            }
        });
        llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ervOnItemClickListener.rightItemERVOnClick(v,getAdapterPosition());
            }
        });
        // Percentage is truncated by the int cast. 3 of 4 gives 75, and 1 of 3 gives 33.33, so 33.
        // 199 of 200 gives 99, not 100. 1 of 200 gives 0.5, so 0.
        int progress = (int) (data.comprehensive.allConsolidate * 100.0f / (data.comprehensive.allWrong));
        npbConsolidate.setProgress(progress);
        // At 0 only the remaining-wrong panel shows, at 100 only the consolidated panel, and for
        // values in between both panels.
        if (progress == 0) {
            llWrongLeftConsolidate.setVisibility(View.GONE);
            llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }
        // The last item in the chapter list hides the line below its dot. INVISIBLE keeps the row
        // height unchanged.
        if (data.isEnd) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        if (data.isEnd) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installed by the adapter right after construction, and called from the click handlers set up
     * in setData.
     */
    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener){
        this.ervOnItemClickListener = ervOnItemClickListener;
    }
}
