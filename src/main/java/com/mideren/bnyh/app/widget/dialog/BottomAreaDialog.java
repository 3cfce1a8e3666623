/*
 * Shows a bottom sheet for picking an area in three steps from one list, showing the first two
 * picks in two headers. The constructor's list is shared by the adapter and the click handler, and
 * setData refills it in place. The first two taps report the item through onChoose. The dialog
 * never changes level itself, so moving on needs a setData call with the next level. The third tap
 * sends the joined names and three ids to onFinish and closes the sheet.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.AreaBean;
import com.mideren.bnyh.app.widget.adapter.AreaAdapter;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

/**
 * 省市区 bottom pop
 */
public class BottomAreaDialog extends BottomPopupView {
    List<AreaBean> areas;
    MyClick click;
    AreaAdapter adapter;
    /**
     * Current step: 1 and 2 record a pick, and any other value finishes. Only setData changes it.
     */
    int level = 1;
    String pName, pId, cName, cId;

    public BottomAreaDialog(Context context, List<AreaBean> areas, MyClick click) {
        super(context);
        this.click = click;
        this.areas = areas;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new AreaAdapter(areas, getContext());
        ListView listView = findViewById(R.id.listView);
        TextView province = findViewById(R.id.tv_province);
        TextView city = findViewById(R.id.tv_city);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing this list matches the rows shown because setData refills the same list
                // object the adapter holds.
                AreaBean areaBean = areas.get(position);
                if (level == 1) {
                    province.setVisibility(View.VISIBLE);
                    province.setText(areaBean.getLabel());
                    pName = areaBean.getLabel();
                    pId = areaBean.getValue() + "";
                    click.onChoose(areaBean, level);
                } else if (level == 2) {
                    city.setVisibility(View.VISIBLE);
                    city.setText(areaBean.getLabel());
                    cId = areaBean.getValue() + "";
                    cName = areaBean.getLabel();
                    click.onChoose(areaBean, level);
                } else {
                    // Any level other than 1 or 2 finishes. For example, names A, B and C give
                    // "A-B-C", and each id is sent as a string built with +"".
                    click.onFinish(pName + "-" + cName + "-" + areaBean.getLabel(), pId, cId, areaBean.getValue() + "");
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_area;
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
    protected int getMaxHeight() {
        // Caps the height at 60% of the window, so a 2000 px window gives 1200.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.6f);
    }

    /**
     * Works only after onCreate, since adapter is created there. It clears and refills the
     * constructor's list in place, so the caller's list object changes too.
     */
    public void setData(List<AreaBean> data, int level) {
        this.level = level;
        areas.clear();
        areas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public interface MyClick {
        void onChoose(AreaBean areaBean, int level);

        void onFinish(String area, String pId, String cId, String cityId);
    }
}
