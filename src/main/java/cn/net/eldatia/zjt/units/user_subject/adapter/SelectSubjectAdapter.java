/*
 * Binds each subject bean to a list row that shows its name and an on/off switch. Toggling the
 * switch writes the new state back into the same bean, so the list that the activity reads from
 * the adapter on save holds the user's choices.
 */
package cn.net.eldatia.zjt.units.user_subject.adapter;

import ch.ielse.view.SwitchView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_subject.model.UserSubjectMenuBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectSubjectAdapter extends BaseQuickAdapter<UserSubjectMenuBean,BaseViewHolder> {

    public SelectSubjectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSubjectMenuBean item) {
        helper.setText(R.id.tv_title, item.name);
        SwitchView sv = helper.getView(R.id.sv);
        sv.setColor(Style.themeA1   ,Style.white1,Style.gray4,Style.gray4);
        // The initial position comes from the bean, so rows that are rebound after scrolling show
        // the stored state.
        sv.setOpened(item.isOpen);
        sv.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Sets both the view and the bean; the bean's isOpen is what the save step reads.
                view.setOpened(true);
                item.isOpen=true;
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                item.isOpen=false;
            }
        });
    }
}
