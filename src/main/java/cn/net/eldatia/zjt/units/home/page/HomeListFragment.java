/*
 * Shows one exercise or exam subject tab as a vertical list of blocks whose IDs come from the data
 * provider. The arguments carry the blocks config string and the subject key. onActivityCreated
 * loads the block list for the user's subject group and falls back to the general list when that
 * list is missing or empty. It converts the result into HomeBlockBean items and hands them to
 * HomeAdapter together with the subject, group and config.
 */
package cn.net.eldatia.zjt.units.home.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.home.adapter.HomeAdapter;
import cn.net.eldatia.zjt.units.home.model.HomeBlockBean;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 首页 - 习题/考试
 */
public class HomeListFragment extends BaseFragment {

    /**
     * Public so the creator can fill the arguments bundle with the same keys: param1 holds the
     * blocks config and param2 the subject key.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    private String blocks_config;
    private String subjectKey;

    private View view;
    private RecyclerView recyclerView;
    private HomeAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            blocks_config = getArguments().getString(ARG_PARAM1);
            subjectKey = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    private Activity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        String subject = Pdu.dp.get("p.user.setting.subjectgroup");
        // The key is the prefix plus the group; for example, group k gives
        // c.other.block_list_sg.k.
        JSONArray datas = Pdu.dp.getJsonArray("c.other.block_list_sg." + subject);

        if (datas == null || datas.size() == 0) {
            datas = Pdu.dp.getJsonArray("c.other.block_list");
        }

        // If the fallback list is also missing, an empty list is used.
        if (datas == null) {
            datas = new JSONArray();
        }
        // Serializes the array and parses it back as HomeBlockBean objects, so each entry's fields
        // fill a bean.
        List<HomeBlockBean> data = JsonUtil.toJSONArray(datas.toJSONString(),
                HomeBlockBean.class);

        // The adapter, subject, group and config are set once per fragment instance. Later view
        // creations reattach the same adapter.
        if (adapter == null) {
            adapter = new HomeAdapter(data, activity, recyclerView);
            adapter.setSubject(subjectKey);
            adapter.setExam(Pdu.dp.get("p.user.setting.subjectgroup"));
            adapter.setConfig(blocks_config);
        }
        recyclerView.setAdapter(adapter);
    }
}
