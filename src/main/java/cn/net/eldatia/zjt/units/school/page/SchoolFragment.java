/*
 * Lists the schools of one group inside a pager page. newInstance stores the group's id list
 * string as an argument, onCreate reads it back, and onCreateView inflates the view once and
 * builds the list in initView. initView looks up each id under "p.school." in Pdu.dp and drops
 * schools limited to other sites. The fragment depends on a SchoolListActivity host: onAttach
 * casts the context, and initData and the click handler read its unitObject. Tapping a row runs
 * the command configured at data.list.cmd_click, with the school id placed into its parameter.
 */
package cn.net.eldatia.zjt.units.school.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.school.adapter.SchoolListAdapter;
import cn.net.eldatia.zjt.units.school.model.SchoolInfoBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.eldatia.zjt.utils.SpacesItemDecoration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SchoolFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * mParam1 holds the JSON array text of school ids that initView and getData parse.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    private SchoolListActivity activity;

    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;

    Unbinder unbinder;
    private SchoolListAdapter adapter;
    /**
     * Root view cached across onDestroyView, so later onCreateView calls reuse it instead of
     * inflating and loading the list again.
     */
    private View view;

    JSONObject jsonObject;

    public SchoolFragment() {
    }

    public static SchoolFragment newInstance(String param1, String param2, String param3) {
        SchoolFragment fragment = new SchoolFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and fills the list. Later calls reuse the cached view and
        // detach it from its old parent, since a view can have only one parent. They also bind
        // again, because onDestroyView cleared the fields.
        if (view == null) {
            this.view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            if (((ViewGroup) view.getParent()) != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initData() {
        // activity is set in onAttach, which runs before onCreateView, so it is non-null here.
        this.jsonObject = activity.unitObject;
    }

    private void initView() {
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        rv.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(activity, 16)));

        // mParam1 is parsed as a JSON array of ids, for example ["12","15"], and each entry is
        // read with getString.
        JSONArray data = JsonUtil.toJSONArray(mParam1);

        List<SchoolInfoBean> infoBeans = new ArrayList<SchoolInfoBean>();

        for (int i = 0; i < data.size(); i++) {
            // Each id becomes a data path such as "p.school.12" for Pdu.dp.
            JSONObject obj = Pdu.dp.getJsonObject("p.school." + data.getString(i));
            // 学校限定了站点时，只显示当前用户所在站点的学校
            if (obj.getJSONArray("siteid") != null &&
                    obj.getJSONArray("siteid").size() > 0) {
                String siteid = Pdu.dp.get("p.user.profile.siteid");
                // A missing or empty siteid array means no site limit. For example, siteid
                // ["3","7"] keeps the school for user site "7" and skips it for user site "5".
                if (!containsArray(obj.getJSONArray("siteid").toJavaList(String.class), siteid)) {
                    continue;
                }
            }
            SchoolInfoBean schoolInfoBean = JsonUtil.toJSONObject(obj, SchoolInfoBean.class);
            // The bean's id comes from the list entry, not from the school object, so the click
            // handler can pass it on.
            schoolInfoBean.setId(data.getString(i));
            infoBeans.add(schoolInfoBean);
        }

        adapter = new SchoolListAdapter(activity);
        rv.setAdapter(adapter);

        // Clearing before addAll makes the list hold only this pass's schools.
        adapter.clear();
        adapter.addAll(infoBeans);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The command type and parameter are read again from unitObject on each tap, so
                // they reflect the unit data current at that moment.
                String cmdtype = JsonUtil.getJsonData(activity.unitObject, "data.list." + "cmd_click" + ".cmdType");

                String param = JsonUtil.getJsonData(activity.unitObject, "data.list." + "cmd_click" + ".param");

                // The tapped school's id is written into options.constructParam.id before the
                // command runs, so the opened unit receives which school was chosen.
                param = Pdu.dp.updateNode(param, "options.constructParam.id", adapter.getItem(position).getId());
                Pdu.cmd.run(activity, cmdtype, param);
            }
        });

    }

    /**
     * Uses TextUtils.equals, so a null value matches only a null entry. An empty list returns
     * false.
     */
    private static boolean containsArray(List<String> list, String value) {
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(value, iterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the empty placeholder only when data has no elements.
     */
    private void setNoitem(JSONArray data) {
        if (data.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the list without the site filter and without setting each bean's id, so beans keep
     * whatever id they parsed from the school object. adapter must already exist, which requires
     * initView to have run.
     */
    public void getData() {
        JSONArray data = JsonUtil.toJSONArray(mParam1);
        List<SchoolInfoBean> infoBeans = new ArrayList<SchoolInfoBean>();

        for (int i = 0; i < data.size(); i++) {
            SchoolInfoBean schoolInfoBean = JsonUtil.toJSONObject(Pdu.dp.getJsonObject("p.school." + data.getString(i)), SchoolInfoBean.class);
            infoBeans.add(schoolInfoBean);
        }
        adapter.clear();
        adapter.addAll(infoBeans);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        activity = (SchoolListActivity) context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view outlives this call but its bound fields are cleared; it is bound again
        // when reused.
        unbinder.unbind();
    }
}
