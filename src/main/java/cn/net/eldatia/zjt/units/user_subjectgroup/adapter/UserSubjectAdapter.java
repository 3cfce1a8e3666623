/*
 * Fills each cell of the nested subject grid with one subject's name, setting the text of R.id.tv
 * in the cell layout.
 */
package cn.net.eldatia.zjt.units.user_subjectgroup.adapter;

import android.widget.ImageView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.user_subjectgroup.model.SubjectGroupBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserSubjectAdapter extends BaseQuickAdapter<SubjectGroupBean.SubjectBean, BaseViewHolder> {


  /**
   * layoutResId is the per-cell layout; UserSubjectGroupAdapter passes
   * R.layout.item_user_subject_zjt.
   */
  public UserSubjectAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, SubjectGroupBean.SubjectBean subjectBean) {
    baseViewHolder.setText(R.id.tv, subjectBean.getName());
    ImageView iv= baseViewHolder.getView(R.id.iv);
  }
}
