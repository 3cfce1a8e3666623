/*
 * Lists the courses that have cached videos and opens a course's cached videos on tap. Only a
 * fragment created with type "course" sets anything up. onActivityCreated builds the empty view,
 * the layout manager and, through getData, the adapter. getData groups CacheVideoUtil records by
 * courseNo and purges records of courses missing from the p.course data. Tapping a course either
 * starts DownLoadActivity for a result on the host MyDownLoadActivity or runs the host's course
 * command.
 */
package cn.net.eldatia.zjt.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set from the arguments. It stays null unless the fragment came from newInstance, yet
     * onActivityCreated calls equals on it.
     */
    private String type;
    private View view;
    private MyDownLoadActivity activity;
    List<DownLoadingBean> list;
    MyDownLoadAdapter adapter;
    /**
     * Course numbers in order of first appearance; adapter positions map to groups through this
     * list.
     */
    List<String> nos;
    private static final String TAG = "MyDownFragment";
    /**
     * Groups of cached videos keyed by course number, rebuilt on each getData call.
     */
    JSONObject jsonObject;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;
    private VideoPlayerUtil vp;
    JSONObject courseObject;

    public static MyDownFragment newInstance(String param1) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied.
        view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any type other than "course" leaves the list, the empty view and the adapter unset.
        if (type.equals("course")) {
            //课程
            View emptyView = CommonUtil.getEmptyView(activity.noItem);
            fl_no_item.addView(emptyView);
            nos = new ArrayList<>();
            vp = new VideoPlayerUtil();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            courseObject = Pdu.dp.getJsonObject("p.course");
            getData();
            adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String title, String no) {
                    if (CommonUtil.checkVirtualGoods("course", no)) {
                        //课程详情列表
                        Intent intent = new Intent(activity, DownLoadActivity.class);
                        intent.putExtra("unit", activity.unit);
                        // Passes the tapped course's cached videos as a JSON string.
                        // DownLoadActivity reads the first entry, which exists because each group
                        // starts with one video.
                        intent.putExtra("video", jsonObject.getJSONArray(nos.get(position)).toJSONString());
                        intent.putExtra("title", title);
                        intent.putExtra("no", no);
                        // Started through the host with MyDownLoadActivity.REQUEST_CODE, so the
                        // RESULT_CODE that DownLoadActivity sets on deletions comes back to the
                        // host.
                        activity.startActivityForResult(intent, MyDownLoadActivity.REQUEST_CODE);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.zjt_activity_stay);

                    } else {
                        // When the virtual-goods check fails, the host's course command runs with
                        // this course number instead of opening the cache list.
                        activity.courseParam = Pdu.dp.updateNode(activity.courseParam, "options.constructParam.no", no);
                        Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                    }

                }
            });

        }

    }

    /**
     * Needs nos, vp and courseObject from onActivityCreated, so it can only run after that setup.
     * Example: records with courseNo A, B, A, where only A is in p.course, give nos [A] and one
     * group A with two videos, and B's records and the VIDEO_URL + "B" folder are deleted. A later
     * B record would repeat that deletion, since B never enters groups.
     */
    public void getData() {
        nos.clear();
        String data = CacheVideoUtil.getInstance().getVideoStatus(2).toJSONString();
        list = JsonUtil.toJSONArray(data, DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> groups = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (groups.containsKey(list.get(i).courseNo)) {
                groups.get(list.get(i).courseNo).add(list.get(i));
            } else {
                if (courseObject.getJSONObject(list.get(i).courseNo) != null) {
                    //组中没有，并且没删除这个课程，存入
                    nos.add(list.get(i).courseNo);
                    List<DownLoadingBean> sm = new ArrayList<>();
                    sm.add(list.get(i));
                    groups.put(list.get(i).courseNo, sm);
                } else {
                    //课程删除了，也删除缓存
                    CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(i).courseNo);
                    String url= Config.VIDEO_URL +list.get(i).courseNo;
                    vp.deleteDir(url);
                }
            }
        }
        // Serialising through JSON turns the bean lists into a JSON object keyed by course number,
        // the form passed to the adapter and read by the item click.
        jsonObject = JsonUtil.toJSONObject(JSON.toJSONString(groups));
        // The first call creates and attaches the adapter; later calls hand it the new data.
        if (adapter == null) {
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        } else {
            Log.e(TAG, "getData: " + nos.size());
            adapter.setList(getActivity(), jsonObject, nos);
        }
        // Shows the empty view instead of the list when no course remains.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyDownLoadActivity; any other host fails this cast.
        activity = (MyDownLoadActivity) context;
    }


}
