/*
 * Renders a three-level chapter tree for one subject. Level types 0, 1 and 2 map to ExerBean0,
 * ExerBean1 and ExerBean2 and share one row layout. convert copies key, name, progress and child
 * count from the bean, then draws the title, the done/total count, a 0–5 rating and an expand
 * arrow, and wires the clicks. Rows with children expand or collapse through the base adapter. The
 * exercise icon, and the whole row of a leaf, call OnItemClick with the chapter key, the
 * constructor's subject key and the chapter name.
 */
package cn.net.eldatia.zjt.units.exer_chapter.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exer_chapter.page.ZjtExerChapterActivity;
import cn.net.eldatia.zjt.units.home.model.ExerBean0;
import cn.net.eldatia.zjt.units.home.model.ExerBean1;
import cn.net.eldatia.zjt.units.home.model.ExerBean2;
import cn.net.eldatia.zjt.utils.DrawableUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 章节练习的三级章节树：有下级的行点击展开/收起，做题图标（末级则整行）交给OnItemClick
 */
public class ZjtExerChapterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final String subjectKey;
    private OnItemClick onItemClick;

    public ZjtExerChapterAdapter(ArrayList<MultiItemEntity> data, RecyclerView recyclerView, String contentJson,
                                 ZjtExerChapterActivity activity, String subjectKey) {
        super(data);
        // All three levels reuse one layout; only the title size and click behavior differ per
        // item.
        addItemType(0, R.layout.item_home_ex0_zjt);
        addItemType(1, R.layout.item_home_ex0_zjt);
        addItemType(2, R.layout.item_home_ex0_zjt);
        this.subjectKey = subjectKey;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        final String key;
        final String name;
        int done;
        String total;
        int childSize = 0;
        if (item instanceof ExerBean0) {
            ExerBean0 bean = (ExerBean0) item;
            key = bean.key; name = bean.name; done = bean.done; total = bean.questiontotal; childSize = bean.childSize;
        } else if (item instanceof ExerBean1) {
            ExerBean1 bean = (ExerBean1) item;
            key = bean.key; name = bean.name; done = bean.done; total = bean.questiontotal; childSize = bean.childSize;
        } else {
            // Any item that is not level 0 or 1 is cast to ExerBean2, which carries no child
            // count, so it is always a leaf.
            ExerBean2 bean = (ExerBean2) item;
            key = bean.key; name = bean.name; done = bean.done; total = bean.questiontotal;
        }
        TextView title = helper.getView(R.id.title);
        title.setText(name);
        title.setTextColor(Style.gray1);
        // Top-level chapters use size 34, deeper levels 30.
        title.setTextSize(SkbApp.style.fontsize(item.getItemType() == 0 ? 34 : 30, false));
        helper.setText(R.id.tv_done, done + "/" + total);
        RatingBar ratingBar = helper.getView(R.id.ratingBar);
        // Maps progress to 5 stars: done 12 of total "40" gives 12 / (40 / 5) = 1.5. total must be
        // a numeric string, or parseFloat throws.
        ratingBar.setRating(done / (Float.parseFloat(total) / 5));
        Drawable icon = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.lh_zj02, null);
        helper.setImageDrawable(R.id.iv_doexercise, DrawableUtil.tintDrawable(icon, Style.gray3));

        // A level 0 or 1 row with childSize 0 behaves like a leaf.
        final boolean expandable = childSize > 0;
        if (expandable) {
            // The arrow reflects the current expansion state and is redrawn on each bind after an
            // expand or collapse.
            boolean expanded = ((AbstractExpandableItem<?>) item).isExpanded();
            Drawable arrow = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),
                    expanded ? R.drawable.lh_lx002 : R.drawable.lh_lx001, null);
            helper.setImageDrawable(R.id.iv_dot, DrawableUtil.tintDrawable(arrow, Style.themeA5));
        } else {
            helper.setImageDrawable(R.id.iv_dot, null);
        }
        // Captures this row's key and name; a null listener makes the tap do nothing.
        final View.OnClickListener doExercise = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onClick(key, subjectKey, name);
                }
            }
        };
        helper.getView(R.id.iv_doexercise).setOnClickListener(doExercise);
        helper.itemView.setOnClickListener(!expandable ? doExercise : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, because rows shift as groups expand or collapse.
                int pos = helper.getAdapterPosition();
                if (((AbstractExpandableItem<?>) item).isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
    }

    public interface OnItemClick {
        void onClick(String point, String subject_key, String title);
    }
}
