/*
 * Shows a list of GroupsBean rows in an EasyRecyclerView. The caller hands the list in through
 * setArealistBean before the view is created. onCreateView then binds views, builds the adapter in
 * initView and fills it in initData. Each row holder also gets the activity's top-bar right
 * TextView and the adapter itself.
 */
package cn.net.eldatia.zjt.units.user_area.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_area.model.GroupsBean;
import cn.net.eldatia.zjt.units.user_area.viewholder.AreaViewHolder2;
import cn.net.eldatia.zjt.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {
    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private List<GroupsBean> arealistBean;
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TextView titleRight;

    /**
     * Must be called before onCreateView, since initData adds whatever list is stored at that
     * moment.
     */
    public void setArealistBean( List<GroupsBean> arealistBean) {
        this.arealistBean=arealistBean;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list_zjt, container, false);
        ButterKnife.bind(this, view);
        // initView must run first because it creates the adapter that initData fills; the reverse
        // order would hit a null adapter.
        initView();
        initData();

        return view;
    }

    private void initData() {

        adapter.addAll(arealistBean);

    }

    private void initView() {
        // Looked up in the activity's layout, not the fragment's, so the fragment must be attached
        // to an activity that contains tv_topbar_right; otherwise the holders get null.
        titleRight =  getActivity().findViewById(R.id.tv_topbar_right);

        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(manager);
        // A half-dp divider in gray4, converted to pixels, with zero left and right padding.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        // No divider is drawn below the final row.
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);
        adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                // The anonymous class reads the adapter field, which is already assigned because
                // holders are only created after the adapter is set on the recycler.
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        };
        // Sets the adapter on the list and shows the list's progress state until the adapter gets
        // data.
        rvArea2.setAdapterWithProgress(adapter);


    }


}
