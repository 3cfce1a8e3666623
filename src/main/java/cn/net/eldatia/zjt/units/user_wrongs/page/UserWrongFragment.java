/*
 * Shows one subject's wrong-question records: an optional chapter-practice header with
 * consolidated and pending counts and a collapsible list of points, above an expandable list of
 * question sets and their volumes. onAttach keeps the host activity, and onActivityCreated reads
 * the font sizes and then starts a background load. The main-thread callback of that load rebuilds
 * the header, the empty view and the list adapter. The command type and JSON parameter for the
 * consolidated and pending buttons come from the activity's unitObject and are kept in fields.
 * Each click on a header panel, chapter point, group or child writes the clicked key and
 * subject_key into options.constructParam of that JSON and runs the command through Pdu.cmd.
 */
package cn.net.eldatia.zjt.units.user_wrongs.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.NoteChapterBean;
import cn.net.eldatia.zjt.model.PointBean;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.model.QuestionVolumeBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_wrongs.adapter.UserWrongsChapterAdapter;
import cn.net.eldatia.zjt.units.user_wrongs.adapter.UserWrongsChapterViewHolder;
import cn.net.eldatia.zjt.units.user_wrongs.adapter.UserWrongsExpandListAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;
import cn.net.eldatia.zjt.widgets.NumberProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for both adapters: the chapter point adapter calls the ERV methods
 * and the expandable list adapter calls the group and child methods. Methods named left open the
 * consolidated command and methods named right open the pending command.
 */
public class UserWrongFragment extends Fragment implements UserWrongsExpandListAdapter.UserWrongsItemOnClicklistener, UserWrongsChapterViewHolder.ErvOnItemClickListener {
    public UserWrongFragment() {
        // Required empty public constructor
    }

    /**
     * Bundle keys written by newInstance; onCreate reads the value under ARG_PARAM2 into
     * subject_key, not into a field named after the key.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Passed as the first argument to both CommonUtil loaders and to UserWrongsChapterAdapter.
     */
    private String argParam1;


    private String subject_key;
    /**
     * Text handed to CommonUtil.getEmptyView when the load returns neither chapter data nor
     * question sets.
     */
    private String noitem;
    /**
     * Kept across loads and rebuilt only when it is null or has a parent other than elvContainer,
     * because addView fails on a view that already has a parent.
     */
    private View emptyView;

    @BindView(R.id.expand_list_view)
    NestedExpandaleListView expandListView;
    @BindView(R.id.fl_user_note_container)
    FrameLayout flUserNoteContainer;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    private UserWrongsExpandListAdapter adapter;
    private UserWrongsChapterAdapter userWrongsChapterAdapter;

    /**
     * Set in onAttach; initData reads activity.unitObject, so initData must not run before attach.
     */
    private UserWrongsActivity activity;
    /**
     * Header added on the last load, kept so the next load can remove it before adding a freshly
     * inflated one.
     */
    private View headerView;
    /**
     * Written on the io thread just before onNext and read in the main-thread callback that
     * follows, so each load sees the value for the current arguments.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Command type and JSON parameter for each button. The header panel listeners store their
     * updated parameter back into these fields, so later item clicks start from JSON where
     * subject_key is already set.
     */
    private String btn_consolidated_cmdType;
    private String btn_consolidated_param;
    private String btn_pengding_cmdType;
    private String btn_pengding_param;
    /**
     * Pixel text sizes filled by initView and applied to the header views inside the load
     * callback.
     */
    private int sp20, sp30, sp40;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserWrongFragment.
     */
    public static UserWrongFragment newInstance(String param1, String param2) {
        UserWrongFragment fragment = new UserWrongFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null and are passed as null to the CommonUtil loaders
        // and to the commands.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            subject_key = getArguments().getString(ARG_PARAM2);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_user_note_zjt, null);
        // Fills the three @BindView fields from the inflated view through the generated binding;
        // the load callback dereferences expandListView and elvContainer, so this must run first.
        ButterKnife.bind(this, inflate);


        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UserWrongsActivity, or this cast throws ClassCastException.
        activity = (UserWrongsActivity) context;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so the sp sizes are set before the asynchronous callback reads them.
        initView();
        initData();
    }

    private void initData() {
        // Each value is read by a dotted path into the unit config; the two param strings must
        // hold an options.constructParam object for the click handlers.
        noitem = JsonUtil.getJsonData(activity.unitObject, "data.noitem");
        btn_consolidated_cmdType = JsonUtil.getJsonData(activity.unitObject, "data.wrongslist.btn_consolidated.cmd_listclick.cmdType");
        btn_consolidated_param = JsonUtil.getJsonData(activity.unitObject, "data.wrongslist.btn_consolidated.cmd_listclick.param");

        btn_pengding_cmdType = JsonUtil.getJsonData(activity.unitObject, "data.wrongslist.btn_pengding.cmd_listclick.cmdType");
        btn_pengding_param = JsonUtil.getJsonData(activity.unitObject, "data.wrongslist.btn_pengding.cmd_listclick.param");


        // The loader runs on an io thread and the list is delivered on the main thread. The
        // subscriber emits a single onNext and no completion, so the callback runs once per call
        // of initData.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> get_nwfData = CommonUtil.get_NWFdata(argParam1, subject_key);
                noteChapterBean = CommonUtil.getNoteChapterBean(argParam1, subject_key);
                subscriber.onNext(get_nwfData);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
                    @Override
                    public void call(List<QuestionSetBean> questionSetBeen) {
                        // Clears the list's child views before the header and adapter are attached
                        // again.
                        expandListView.removeAllViewsInLayout();

                        boolean hasChapterData = false;
                        if (noteChapterBean != null) {
                            hasChapterData = true;
                            // Removes the previous header so that repeated loads never stack more
                            // than one header.
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            // A new header is inflated on every load, so its listeners capture the
                            // current noteChapterBean.
                            headerView = View.inflate(activity, R.layout.view_chapter_head_wrong_zjt, null);

                            LinearLayout chapter_lv0 = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                            EasyRecyclerView erv_chapter_lv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                            TextView title = (TextView) headerView.findViewById(R.id.title);
                            ImageView iv_dot = (ImageView) headerView.findViewById(R.id.iv_dot);
                            View bottom_line = headerView.findViewById(R.id.bottom_line);
                            // Header colours and sizes come from Style and from the sp fields.
                            bottom_line.setBackgroundColor(Style.themeA1);
                            LinearLayout ll_container = (LinearLayout) headerView.findViewById(R.id.ll_container);
                            TextView tv_left_consolidate = (TextView) headerView.findViewById(R.id.tv_left_consolidate);
                            TextView tv_left_consolidate_unit = (TextView) headerView.findViewById(R.id.tv_left_consolidate_unit);
                            TextView tv_left_consolidate_count = (TextView) headerView.findViewById(R.id.tv_left_consolidate_count);
                            TextView tv_right_consolidate = (TextView) headerView.findViewById(R.id.tv_right_consolidate);
                            TextView tv_right_consolidate_unit = (TextView) headerView.findViewById(R.id.tv_right_consolidate_unit);
                            TextView tv_right_consolidate_count = (TextView) headerView.findViewById(R.id.tv_right_consolidate_count);
                            LinearLayout ll_wrong_left_consolidate = (LinearLayout) headerView.findViewById(R.id.ll_wrong_left_consolidate);
                            LinearLayout ll_wrong_right_consolidate = (LinearLayout) headerView.findViewById(R.id.ll_wrong_right_consolidate);
                            NumberProgressBar npb_consolidate = (NumberProgressBar) headerView.findViewById(R.id.npb_consolidate);



                            ll_container.setBackgroundColor(Style.white1);
                            title.setTextColor(Style.gray1);
                            title.setTextSize(sp30);

                            tv_left_consolidate.setTextColor(Style.gray2);
                            tv_left_consolidate.setTextSize(sp20);
                            tv_left_consolidate_unit.setTextColor(Style.gray2);
                            tv_left_consolidate_unit.setTextSize(sp20);
                            tv_left_consolidate_count.setTextColor(Style.green1);
                            tv_left_consolidate_count.setTextSize(sp40);

                            tv_right_consolidate.setTextColor(Style.gray2);
                            tv_right_consolidate.setTextSize(sp20);
                            tv_right_consolidate_unit.setTextColor(Style.gray2);
                            tv_right_consolidate_unit.setTextSize(sp20);
                            tv_right_consolidate_count.setTextColor(Style.red1);
                            tv_right_consolidate_count.setTextSize(sp40);


                            // The right count is wrong minus consolidate, computed before string
                            // concatenation: wrong 8 and consolidate 3 show 3 on the left and 5 on
                            // the right.
                            tv_left_consolidate_count.setText(noteChapterBean.consolidate + "");
                            tv_right_consolidate_count.setText(noteChapterBean.wrong - noteChapterBean.consolidate + "");

                            npb_consolidate.setUnreachedBarColor(Style.red1);
                            npb_consolidate.setReachedBarColor(Style.green1);

                            title.setText("章节练习");
                            ll_wrong_left_consolidate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sets subject_key on the stored parameter and keeps the
                                    // result in the field before running the consolidated command.
                                    btn_consolidated_param = Pdu.dp.updateNode(btn_consolidated_param, "options.constructParam.subject_key", subject_key);
                                    Pdu.cmd.run(activity, btn_consolidated_cmdType, btn_consolidated_param);
                                }
                            });
                            ll_wrong_right_consolidate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same as the left panel, for the pending command and its
                                    // parameter.
                                    btn_pengding_param = Pdu.dp.updateNode(btn_pengding_param, "options.constructParam.subject_key", subject_key);
                                    Pdu.cmd.run(activity, btn_pengding_cmdType, btn_pengding_param);
                                }
                            });

                            // Float division truncated by the int cast: consolidate 3 of wrong 8
                            // gives 37.5, so 37 and both panels show; 1 of 300 gives 0, which
                            // hides the consolidated panel. If wrong is 0, then 0/0 is NaN and
                            // casts to 0, and a positive count over 0 is Infinity and casts to
                            // Integer.MAX_VALUE, which shows both panels.
                            int progress = (int) (noteChapterBean.consolidate * 100.0f / noteChapterBean.wrong);
                            npb_consolidate.setProgress(progress);//已巩固占错题百分比
                            if (progress == 0) {
                                //progress为0 ，说明没有巩固过
                                ll_wrong_left_consolidate.setVisibility(View.GONE);
                                ll_wrong_right_consolidate.setVisibility(View.VISIBLE);
                            } else if (progress == 100) {
                                //progress为100 ，说明全部巩固
                                ll_wrong_left_consolidate.setVisibility(View.VISIBLE);
                                ll_wrong_right_consolidate.setVisibility(View.GONE);
                            } else {
                                ll_wrong_left_consolidate.setVisibility(View.VISIBLE);
                                ll_wrong_right_consolidate.setVisibility(View.VISIBLE);
                            }


                            chapter_lv0.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles the point list: a visible list collapses with the
                                    // add icon and a hidden line, and a hidden list expands with
                                    // the sub icon and a visible line, both tinted with themeA1.
                                    if (erv_chapter_lv1.isShown()) {
                                        Drawable icon = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                        Drawable drawable = DrawableUtil.tintDrawable(icon, Style.themeA1);
                                        iv_dot.setImageDrawable(drawable);
                                        bottom_line.setVisibility(View.INVISIBLE);
                                        erv_chapter_lv1.setVisibility(View.GONE);
                                    } else {
                                        Drawable icon = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                        Drawable drawable = DrawableUtil.tintDrawable(icon, Style.themeA1);
                                        iv_dot.setImageDrawable(drawable);
                                        bottom_line.setVisibility(View.VISIBLE);
                                        erv_chapter_lv1.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            // A new adapter is created on each load and reports point clicks to
                            // this fragment through the ERV callbacks.
                            erv_chapter_lv1.setLayoutManager(new LinearLayoutManager(activity));
                            userWrongsChapterAdapter = new UserWrongsChapterAdapter(activity, argParam1);
                            userWrongsChapterAdapter.setErvOnItemClickListener(UserWrongFragment.this);
                            erv_chapter_lv1.setAdapter(userWrongsChapterAdapter);

                            userWrongsChapterAdapter.clear();
                            userWrongsChapterAdapter.addAll(noteChapterBean.point);

                            // With no points the row cannot expand, so it is made unclickable and
                            // its icon is replaced by a round drawable built from 3 dp converted
                            // to pixels.
                            if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {

                                chapter_lv0.setClickable(false);

                                iv_dot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0f)));

                                bottom_line.setVisibility(View.INVISIBLE);
                            } else {
                                chapter_lv0.setClickable(true);
                                // The header has not been added to the list yet, so its parent
                                // chain ends without a window and isShown() returns false, which
                                // selects the add icon and hides the line.
                                if (erv_chapter_lv1.isShown()) {
                                    iv_dot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1));//减
                                    bottom_line.setVisibility(View.VISIBLE);
                                } else {
                                    iv_dot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1));
                                    bottom_line.setVisibility(View.INVISIBLE);
                                }
                            }

                            // Added only when chapter data exists; otherwise the header removed
                            // above stays off the list.
                            expandListView.addHeaderView(headerView);

                        }

                        // Shows the empty view only when there is neither chapter data nor any
                        // question set.
                        if (hasChapterData == false && questionSetBeen.size() == 0) {
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            if (emptyView == null || (emptyView.getParent() != null && emptyView.getParent() != elvContainer)) {
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }
                            // Adds the empty view only while the container holds exactly one
                            // child, which keeps it from being added twice across reloads.
                            if (elvContainer.getChildCount() == 1) {
                                elvContainer.addView(emptyView);
                            }
                        } else {
                            elvContainer.removeView(emptyView);
                        }
                        // The first load creates the adapter and registers this fragment as its
                        // listener. Later loads attach the same adapter again, because the list's
                        // views were cleared, and give it the new list.
                        if (adapter == null) {
                            adapter = new UserWrongsExpandListAdapter(activity, questionSetBeen);
                            adapter.setUserWrongsItemOnClicklistener(UserWrongFragment.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            expandListView.setAdapter(adapter);
                            adapter.setNwFdata(questionSetBeen);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    private void initView() {
        // Converts the design sizes 20, 30 and 40 into sizes through the app's style helper.
        int sp20_text = SkbApp.style.fontsize(20, false);
        int sp30_header = SkbApp.style.fontsize(30, false);
        int sp40_count = SkbApp.style.fontsize(40, false);

        sp20 = sp20_text;
        sp30 = sp30_header;
        sp40 = sp40_count;

    }

    @Override
    public void leftItemERVOnClick(View view, int position) { //已巩固(左边)
        // Looks up the clicked point and sets its key as point, with subject_key, in the
        // consolidated parameter. The parameter must contain options.constructParam, because
        // getJSONObject returns null for a missing key and the put calls would then throw.
        PointBean item = userWrongsChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        JSONObject jsonObjectOptions = jsonObject.getJSONObject("options");
        JSONObject constructParam = jsonObjectOptions.getJSONObject("constructParam");

        constructParam.put("point", item.key);
        constructParam.put("subject_key", subject_key);
        String jsonString_result = jsonObject.toJSONString();
        Pdu.cmd.run(activity, btn_consolidated_cmdType, jsonString_result);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) { //待巩固
        // Same as leftItemERVOnClick, built from the pending parameter and run as the pending
        // command.
        PointBean item = userWrongsChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        JSONObject jsonObjectOptions = jsonObject.getJSONObject("options");
        JSONObject constructParam = jsonObjectOptions.getJSONObject("constructParam");
        constructParam.put("point", item.key);
        constructParam.put("subject_key", subject_key);
        String jsonString_result = jsonObject.toJSONString();
        Pdu.cmd.run(activity, btn_pengding_cmdType, jsonString_result);
    }

    @Override
    public void leftItemGroupOnClick(View view, int childPosition) {//已巩固（左边）
        // childPosition is used as a group index here. Groups of type "cs" are identified by no
        // and all others by source_no; type must not be null.
        QuestionSetBean group = adapter.getGroup(childPosition);

        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);

        JSONObject jsonObjectOptions = jsonObject.getJSONObject("options");
        JSONObject constructParam = jsonObjectOptions.getJSONObject("constructParam");
        if (group.type.equals("cs")) {
            constructParam.put("qsid", group.no);
        } else {
            constructParam.put("qsid", group.source_no);
        }
        constructParam.put("subject_key", subject_key);
        String jsonString_result = jsonObject.toJSONString();
        Pdu.cmd.run(activity, btn_consolidated_cmdType, jsonString_result);
    }

    @Override
    public void rightItemGroupOnClick(View view, int childPosition) {//待巩固
        // Same qsid rule as leftItemGroupOnClick, written into the pending parameter.
        QuestionSetBean group = adapter.getGroup(childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);

        JSONObject jsonObjectOptions = jsonObject.getJSONObject("options");
        JSONObject constructParam = jsonObjectOptions.getJSONObject("constructParam");
        if (group.type.equals("cs")) {
            constructParam.put("qsid", group.no);
        } else {
            constructParam.put("qsid", group.source_no);
        }
        constructParam.put("subject_key", subject_key);
        String jsonString_result = jsonObject.toJSONString();
        Pdu.cmd.run(activity, btn_pengding_cmdType, jsonString_result);
    }


    @Override
    public void leftItemChildOnClick(View view, int groupPosition, int childPosition) {//已巩固（左边）
        // A child volume is identified by its no, sent as qvid together with subject_key.
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);

        JSONObject jsonObjectOptions = jsonObject.getJSONObject("options");
        JSONObject constructParam = jsonObjectOptions.getJSONObject("constructParam");
        constructParam.put("qvid", child.no);
        constructParam.put("subject_key", subject_key);
        String jsonString_result = jsonObject.toJSONString();
        Pdu.cmd.run(activity, btn_consolidated_cmdType, jsonString_result);
    }

    @Override
    public void rightItemChildOnClick(View view, int groupPosition, int childPosition) {//待巩固
        // Same as leftItemChildOnClick, built from the pending parameter and run as the pending
        // command.
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);

        JSONObject jsonObjectOptions = jsonObject.getJSONObject("options");
        JSONObject constructParam = jsonObjectOptions.getJSONObject("constructParam");
        constructParam.put("qvid", child.no);
        constructParam.put("subject_key", subject_key);
        String jsonString_result = jsonObject.toJSONString();
        Pdu.cmd.run(activity, btn_pengding_cmdType, jsonString_result);
    }
}
