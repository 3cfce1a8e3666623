/*
 * Renders each subject group as a labelled row holding its own two-column grid of subjects, and
 * turns a tap on a subject into navigation to the subject page. A tap either reloads an open
 * user_subject page through AtyManager, or starts a new UserSubjectActivity and finishes the
 * current one. Both paths pass "exam,<subject key>,<group index>" as options.
 */
package cn.net.eldatia.zjt.units.user_subjectgroup.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.AtyManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.units.user_subject.User_subject;
import cn.net.eldatia.zjt.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.zjt.units.user_subjectgroup.model.SubjectGroupBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserSubjectGroupAdapter extends BaseQuickAdapter<SubjectGroupBean, BaseViewHolder> {
    /**
     * Serves as the grid's context, and as the source of the intent, the unit key and the
     * startActivity and finish calls on tap.
     */
    BaseUnitActivity activity;


    public UserSubjectGroupAdapter(int layoutResId, BaseUnitActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectGroupBean item) {
        baseViewHolder.setText(R.id.tv_label, item.label);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        // Every bind creates a fresh layout manager and inner adapter for the row's RecyclerView,
        // so a recycled row never shows the previous group's subjects.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        UserSubjectAdapter subjectAdapter = new UserSubjectAdapter(R.layout.item_user_subject_zjt);
        recyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setNewData(item.subjectBeanList);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the inner adapter's list, which is this group's
                // subjectBeanList, not the outer list of groups.
                SubjectGroupBean.SubjectBean subjectBean = (SubjectGroupBean.SubjectBean) adapter.getData().get(position);
                String subjectKey = subjectBean.getKey();
                int tempPosition=item.index;
                if (AtyManager.getInstance().containsActivity("user_subject")) {
                    Intent intent = activity.getIntent();
                    intent.putExtra("action", "reload");
                    // For subject key "math" in a group whose index is 2, options becomes
                    // "exam,math,2".
                    intent.putExtra("options", "exam," + subjectKey + "," + tempPosition);
                    AtyManager.getInstance().removeUnitActivity(activity.unit.unitKey, intent);
                } else {
                    Intent intent = new Intent(activity, UserSubjectActivity.class);
                    intent.putExtra("options", "exam," + subjectKey + "," + tempPosition);
                    intent.putExtra("unit", new User_subject());
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }
}
