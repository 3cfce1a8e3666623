/*
 * Drives a three-level expandable list of exercise nodes on top of BaseMultiItemQuickAdapter.
 * convert picks a binder by view type, and each binder casts the item to its matching ExerBean
 * class. Each row shows the name, a done/total count and a zero-to-five star rating, and gets a
 * practice button. Rows of levels 0 and 1 toggle their children through the base adapter's expand
 * and collapse, while level 2 rows are leaves. Every practice button reads a command type and a
 * parameter template from the JSON given to the constructor. It writes the item key and the
 * subject key into that template and runs the result through Pdu.cmd.
 */
package cn.net.eldatia.zjt.units.home.adapter.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.model.ExerBean0;
import cn.net.eldatia.zjt.units.home.model.ExerBean1;
import cn.net.eldatia.zjt.units.home.model.ExerBean2;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * exer universe adapter
 */
public class HomeExerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These are the view-type ids. Each item's MultiItemEntity type must equal one of them,
     * because convert casts type 0, 1 and 2 items to ExerBean0, ExerBean1 and ExerBean2, and any
     * other class throws ClassCastException.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * smoothMoveToPosition sets these when the target lies below the last visible child. They hold
     * the target position and a flag marking that scroll as pending.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    RecyclerView recyclerView;
    /**
     * Parsed once from the constructor string. Each button click reads btn_right.cmd_click.cmdType
     * and btn_right.cmd_click.param from it.
     */
    JSONObject contentObject;
    Activity activity;
    String subjectKey;
    /**
     * All three levels register the same row layout and differ only in how their binders style and
     * wire it. activity is the context later handed to Pdu.cmd.run.
     */
    public HomeExerAdapter(List<MultiItemEntity> data, RecyclerView recyclerView, String contentObj, Activity activity, String subjectKey) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_home_ex0_zjt);
        addItemType(TYPE_LEVEL_1, R.layout.item_home_ex0_zjt);
        addItemType(TYPE_LEVEL_2, R.layout.item_home_ex0_zjt);
        this.recyclerView = recyclerView;
        this.contentObject = JsonUtil.toJSONObject(contentObj);
        this.activity = activity;
        this.subjectKey = subjectKey;
    }

    /**
     * Dispatches on the holder's view type; a type other than the three constants binds nothing.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        if(helper.getItemViewType() == HomeExerAdapter.TYPE_LEVEL_0){
            setTypeLevel0(helper, item);
        }else if(helper.getItemViewType() == HomeExerAdapter.TYPE_LEVEL_1){
            setTypeLevel1(helper, item);
        }else if(helper.getItemViewType() == HomeExerAdapter.TYPE_LEVEL_2) {
            setTypeLevel2(helper, item);
        }
    }

    /**
     * Binds a top-level row. The practice icon is loaded and tinted gray3 on every bind, and the
     * title keeps the layout's default size and weight.
     */
    private void setTypeLevel0(final BaseViewHolder helper, final MultiItemEntity item) {
        TextView title=helper.getView(R.id.title);
        final TextView tv_done=helper.getView(R.id.tv_done);
        RatingBar ratingBar=helper.getView(R.id.ratingBar);
        final ImageView iv_doexercise=helper.getView(R.id.iv_doexercise);
        Drawable draw = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.lh_zj02,null);
        Drawable drawable = DrawableUtil.tintDrawable(draw,Style.gray3);
        iv_doexercise.setImageDrawable(drawable);

        final ExerBean0 exerBean0 = (ExerBean0) item;
        title.setText(exerBean0.name);
        tv_done.setText(exerBean0.done + "/" + exerBean0.questiontotal);
        // questiontotal is a string and must parse as a number, or Float.parseFloat throws
        // NumberFormatException. Dividing done by total/5 scales progress onto five stars: 12 done
        // of "30" gives 12 / 6 = 2.0 stars.
        float f=Float.parseFloat(exerBean0.questiontotal);
        ratingBar.setRating(exerBean0.done/(f/5));

        Drawable drawable_rightArrow = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.lh_lx001,null);
        Drawable drawable_downArrow = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.lh_lx002,null);
        drawable_rightArrow=DrawableUtil.tintDrawable(drawable_rightArrow,Style.themeA5);
        drawable_downArrow=DrawableUtil.tintDrawable(drawable_downArrow,Style.themeA5);

        // expand/collapse
        if(exerBean0.childSize > 0) {
            // The down arrow shows when the row is expanded and the right arrow when it is
            // collapsed. Rows without children get a null image, so a recycled holder does not
            // keep an arrow from an earlier row.
            helper.setImageDrawable(R.id.iv_dot, exerBean0.isExpanded() ? drawable_downArrow : drawable_rightArrow);
        } else {
            helper.setImageDrawable(R.id.iv_dot, null);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time. Expanding
                // or collapsing rows above this one inserts or removes items and shifts positions.
                int pos = helper.getAdapterPosition();
                if(exerBean0.isExpanded()){
                    collapse(pos);
                }else{
                    expand(pos);
                }
            }
        });

        //cmd
        iv_doexercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The command type and template are looked up on each click from the shared
                // config, so every row runs the same command and only the injected keys differ.
                String cmdType = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.param");

                // The second genParam call works on the first call's output, so the item key and
                // the subject key both go into the one parameter string.
                String paramNew =  genParam(param, "point", exerBean0.key);
                String paramNew2 =  genParam(paramNew, "subject_key", subjectKey);

                Pdu.cmd.run(activity, cmdType, paramNew2);
            }
        });

    }

    /**
     * Binds a second-level row. It differs from the top-level binder only in styling: font size
     * 32, fake bold off, and the round_add and round_sub drawables in place of the arrows. The
     * expand toggle and the practice command work the same way.
     */
    private void setTypeLevel1(final BaseViewHolder helper, final MultiItemEntity item) {
        TextView title=helper.getView(R.id.title);
        final TextView tv_done=helper.getView(R.id.tv_done);
        RatingBar ratingBar=helper.getView(R.id.ratingBar);
        final ImageView iv_doexercise=helper.getView(R.id.iv_doexercise);
        title.setTextSize(SkbApp.style.fontsize(32,false));
        title.getPaint().setFakeBoldText(false);
        Drawable draw = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.lh_zj02,null);
        Drawable drawable = DrawableUtil.tintDrawable(draw,Style.gray3);
        iv_doexercise.setImageDrawable(drawable);

        Drawable dw=ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.lh_zj01,null);
        final ExerBean1 exerBean1 = (ExerBean1) item;
        // Same rating scale as level 0. A total of "20" with 8 done gives 8 / 4 = 2.0 stars.
        float f=Float.parseFloat(exerBean1.questiontotal);
        ratingBar.setRating(exerBean1.done/(f/5));
        title.setText(exerBean1.name);
        tv_done.setText(exerBean1.done + "/" + exerBean1.questiontotal);

        Drawable drawable_rightArrow = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_add,null);
        Drawable drawable_downArrow = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_sub,null);
        drawable_rightArrow=DrawableUtil.tintDrawable(drawable_rightArrow,Style.themeA5);
        drawable_downArrow=DrawableUtil.tintDrawable(drawable_downArrow,Style.themeA5);

        // expand/collapse
        if(exerBean1.childSize > 0) {
            helper.setImageDrawable(R.id.iv_dot, exerBean1.isExpanded() ?  drawable_downArrow : drawable_rightArrow);
        } else {
            helper.setImageDrawable(R.id.iv_dot, null);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = helper.getAdapterPosition();
                if(exerBean1.isExpanded()){
                    collapse(pos);
                }else{
                    expand(pos);
                }
            }
        });

        //cmd
        iv_doexercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cmdType = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.param");

                String paramNew =  genParam(param, "point", exerBean1.key);
                String paramNew2 =  genParam(paramNew, "subject_key", subjectKey);

                Pdu.cmd.run(activity, cmdType, paramNew2);
            }
        });
    }

    /**
     * Binds a leaf row. No expand click listener is set, and the dot is made INVISIBLE rather than
     * GONE so it still takes up its space in the shared layout.
     */
    private void setTypeLevel2(BaseViewHolder helper, final MultiItemEntity item) {
        TextView title=helper.getView(R.id.title);
        TextView tv_done=helper.getView(R.id.tv_done);
        ImageView iv_dot=helper.getView(R.id.iv_dot);
        RatingBar ratingBar=helper.getView(R.id.ratingBar);
        final ImageView iv_doexercise=helper.getView(R.id.iv_doexercise);
        // Leaf titles use size 30, one step below the 32 used for level-1 titles.
        title.setTextSize(SkbApp.style.fontsize(30,false));
        title.getPaint().setFakeBoldText(false);
        Drawable draw = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.lh_zj02,null);
        Drawable drawable = DrawableUtil.tintDrawable(draw,Style.gray3);
        iv_doexercise.setImageDrawable(drawable);

        final ExerBean2 exerBean2 = (ExerBean2) item;
        float f=Float.parseFloat(exerBean2.questiontotal);
        ratingBar.setRating(exerBean2.done/(f/5));
        title.setText(exerBean2.name);
        tv_done.setText(exerBean2.done + "/" + exerBean2.questiontotal);
        iv_dot.setVisibility(View.INVISIBLE);
        //cmd
        iv_doexercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cmdType = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.param");

                String paramNew =  genParam(param, "point", exerBean2.key);
                String paramNew2 =  genParam(paramNew, "subject_key", subjectKey);

                Pdu.cmd.run(activity, cmdType, paramNew2);
            }
        });
    }



    /**
     * RecyclerView 移动到当前位置
     *
     * @param mRecyclerView  要滚动的RecyclerView
     * @param n  滚动到的位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int n) {
        // The layout positions of the first and last attached children bound the visible range.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // A target above the visible range is handed to smoothScrollToPosition.
        if (n < firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if ( n <= lastItem ){
            // Inside the visible range, the child index is the target's offset from the first
            // visible position, and scrolling by that child's top moves it to the top edge. With
            // first 10, last 18 and n 13, top is 3, so the list scrolls by the fourth child's top.
            int top = n - firstItem;
            if(top >= 0 && top < mRecyclerView.getChildCount()) {
                mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(top).getTop());
            }
        } else{
            // For a target below the visible range, the scroll is started and the target and
            // pending flag are recorded.
            mRecyclerView.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }
    }

    /**
     * Writes value into data at the dotted path options.constructParam.<key> through
     * Pdu.dp.updateNode and returns the resulting string. For example, key "point" targets
     * options.constructParam.point.
     */
    private String genParam(String data, String key, String value) {
        String regex = "options.constructParam.";

        String cmdParam = regex + key;
        String cmdValue = value;

        return Pdu.dp.updateNode(data, cmdParam, cmdValue);
    }
}
