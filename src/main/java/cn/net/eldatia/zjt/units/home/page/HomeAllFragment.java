/*
 * Shows the home page's "all" tab as a vertical list built from a fixed sequence of blocks. The
 * block configuration arrives as a JSON string in the fragment arguments. The recommend, active
 * and hot JSON objects are pushed in through setActive and kept in static fields. The adapter is
 * created once, by whichever of onActivityCreated or setActive first finds both the view and the
 * data ready. After that, setActive only hands the new objects to the existing adapter and
 * refreshes it.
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

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.home.adapter.HomeAllAdapter;
import cn.net.eldatia.zjt.units.home.model.HomeBlockBean;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 全部
 */
public class HomeAllFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    private String blocks_config;

    private View view;
    private RecyclerView recyclerView;
    private HomeAllAdapter adapter;
    /**
     * Static, so every instance of this fragment reads whatever was last passed to setActive,
     * including values set before the instance existed.
     */
    public static JSONObject recommand;
    public static JSONObject active;
    public static JSONObject hot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            blocks_config = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        return view;
    }

    private Activity activity;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Only recommend and active gate the build; hot may still be null and is passed on as it
        // is.
        if (recommand != null && active != null) {
            setAdapter();
        }
    }

    /**
     * The list order here is the order on screen. The two blocks_course entries share an ID and
     * differ only by position 0 and 1.
     */
    private void setAdapter() {
        List<HomeBlockBean> data = new ArrayList<>();
        data.add(new HomeBlockBean("blocks_advertising"));
        data.add(new HomeBlockBean("blocks_line"));
        data.add(new HomeBlockBean("blocks_hot_adv"));
        data.add(new HomeBlockBean("blocks_line"));
        data.add(new HomeBlockBean("blocks_course", 0));
        data.add(new HomeBlockBean("blocks_course", 1));
        data.add(new HomeBlockBean("blocks_question_set"));

        // blocks_config is parsed only when the adapter is first made. A later call reattaches the
        // same adapter to the current RecyclerView.
        if (adapter == null) {
            adapter = new HomeAllAdapter(data, activity, JsonUtil.toJSONObject(blocks_config),
                    recommand, active,hot);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setActive(JSONObject recommand, JSONObject active, JSONObject hot_adv) {
        HomeAllFragment.recommand = recommand;
        HomeAllFragment.active = active;
        HomeAllFragment.hot = hot_adv;
        // Before the view exists, onActivityCreated builds the list from the fields set above.
        if (adapter == null) {
            if (recyclerView != null) {
                setAdapter();
            }
        } else {
            // The block list itself never changes, only the JSON behind it, so a full data refresh
            // is used.
            adapter.setJSonObject(recommand, active, hot_adv);
            adapter.notifyDataSetChanged();
        }
    }
}
