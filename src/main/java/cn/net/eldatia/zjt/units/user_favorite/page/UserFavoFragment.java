/*
 * Shows one subject's favorite-style list inside ZjtUserFavoriteActivity: the arguments pick the
 * list type and the subject, and initData loads the question sets and a chapter summary on an IO
 * thread. Back on the main thread it builds an optional '章节练习' header, an empty placeholder or the
 * expandable list. The command type and parameter JSON come from the host activity's unitObject.
 * Each tap on the header count, a group, a child or a chapter point copies that parameter, adds
 * the tapped key and subject_key under options.constructParam, and passes it to Pdu.cmd.run.
 */
package cn.net.eldatia.zjt.units.user_favorite.page;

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
import cn.net.eldatia.zjt.units.user_note.adapter.UserNoteChapterAdapter;
import cn.net.eldatia.zjt.units.user_note.adapter.UserNoteExpandListAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements both adapters' right-icon listeners, so taps on list groups, list children and header
 * points all come back to this fragment.
 */
public class UserFavoFragment extends Fragment implements UserNoteExpandListAdapter.RightIconItemOnClicklistener,UserNoteChapterAdapter.ErvRightOnItemClickListener {


    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys under which newInstance stores the list type (ARG_PARAM1) and the subject key
     * (ARG_PARAM2), and under which onCreate reads them back.
     */
    public static final String ARG_PARAM2 = "param2";

    private String favoriteType;                                    // 笔记列表类型  updnote   mynote   favorited  wrong


    /**
     * Text handed to CommonUtil.getEmptyView when neither the chapter header nor any question set
     * is shown; initData reads it from data.noitem.
     */
    private String noitem;

    @BindView(R.id.expand_list_view)
    NestedExpandaleListView expandListView;                         // ListView
    @BindView(R.id.fl_user_note_container)
    FrameLayout flUserNoteContainer;
    /**
     * Parent of the list; the empty placeholder is added here next to it.
     */
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    /**
     * Host activity, cast in onAttach. It is the context for inflating views and building
     * adapters, the source of unitObject, and the activity passed to Pdu.cmd.run.
     */
    private ZjtUserFavoriteActivity activity;

    /**
     * The chapter header currently added to expandListView, kept so a later load can remove it
     * before adding a new one.
     */
    private View headerView;
    /**
     * Adapter for the chapter points in the header. rightIconItemERVOnClick reads the tapped item
     * from it, so it must belong to the header being shown.
     */
    private UserNoteChapterAdapter userNoteChapterAdapter;

    /**
     * Read from ARG_PARAM2.
     */
    private String subject_key;

    /**
     * Chapter summary loaded on the IO thread and read on the main thread; null means no chapter
     * header is built.
     */
    private NoteChapterBean noteChapterBean;

    /**
     * Command type and JSON parameter for list taps, read from data.favoritelist.cmd_listclick.
     * The header count click writes an updated parameter back into favoritelist_param.
     */
    private String favoritelist_cmdType,favoritelist_param;

    /**
     * Created on the first load and reused after that; the group and child click callbacks read
     * tapped items from it.
     */
    private UserNoteExpandListAdapter adapter;
    /**
     * Placeholder added into elvContainer when there is nothing to list, kept so a later non-empty
     * load can remove it.
     */
    private View emptyView;

    public UserFavoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 收藏类型 updnote  mynote   favorited  wrong
     * @param param2 subject_key
     * @return A new instance of fragment UserFavoFragment.
     */
    public static UserFavoFragment newInstance(String param1, String param2) {
        // The values go in a Bundle so the system can recreate the fragment with the same values
        // through the empty constructor.
        UserFavoFragment fragment = new UserFavoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. The header's switch still needs favoriteType to
        // be non-null, because a switch on a null String throws NullPointerException.
        if (getArguments() != null) {
            favoriteType = getArguments().getString(ARG_PARAM1);
            subject_key = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_note_zjt, null);
        // Fills the three @BindView fields from the inflated view; initData's callback relies on
        // them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ZjtUserFavoriteActivity; any other activity type throws
        // ClassCastException here.
        activity = (ZjtUserFavoriteActivity) context;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so the load callbacks can use them.
        initView();
        initData();
    }

    private void initData() {



        // Each path is a dotted key into the activity's unitObject. They are read before the load
        // starts so the callbacks can use them.
        noitem = JsonUtil.getJsonData(activity.unitObject,"data.noitem");

        favoritelist_cmdType = JsonUtil.getJsonData(activity.unitObject,"data.favoritelist.cmd_listclick.cmdType");
        favoritelist_param = JsonUtil.getJsonData(activity.unitObject,"data.favoritelist.cmd_listclick.param");


        // The load runs on Schedulers.io() and its result is observed on the main thread, because
        // the callback changes views; the source emits only onNext.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>()
        {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                // Both loads are keyed by list type and subject: the list feeds the adapter, and
                // the chapter bean decides whether a header appears.
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(favoriteType,subject_key);

                // Assigned on the IO thread before onNext, so the main-thread callback reads the
                // value from this same run.
                noteChapterBean = CommonUtil.getNoteChapterBean(favoriteType,subject_key);

                subscriber.onNext(nwFdata);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {

                    @Override
                    public void call(List<QuestionSetBean> nwFdata) {


                        // 显示章节练习
                        boolean isChapterShow = false;
                        // A non-null chapter summary produces the header, and isChapterShow then
                        // keeps the empty placeholder away even when the list is empty.
                        if (noteChapterBean != null) {


                            // Removing the old header first keeps repeated loads from stacking
                            // duplicate headers.
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }

                            isChapterShow = true;
                            headerView = View.inflate(activity, R.layout.view_chapter_head_note_favorite_zjt, null);

                            LinearLayout llChapterLv0 = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                            EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);

                            TextView tvTitle = (TextView) headerView.findViewById(R.id.title);
                            ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                            // root is the bottom line under the chapter row; it is visible only
                            // while the point list is expanded.
                            View root = headerView.findViewById(R.id.bottom_line);
                            root.setBackgroundColor(Style.themeA1);
                            LinearLayout llContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
                            TextView tvCount = (TextView) headerView.findViewById(R.id.tv_count);
                            headerView.findViewById(R.id.top_line);
                            ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
                            LinearLayout llNoteCountArea = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);

                            View underline = headerView.findViewById(R.id.underline);
                            LinearLayout llChapterHead = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);

                            llContainer.setBackgroundColor(Style.white1);


                            // 通过章节路径获取的章节内容
                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));

                            /*******************
                             * 样式
                             ******************/
                            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
                            tvTitle.setTextColor(Style.gray1);
                            tvCount.setTextColor(Style.themeA1);
                            tvCount.setTextSize(SkbApp.style.fontsize(24, false));

                            underline.setBackgroundColor(Style.gray4);

                            CommonUtil.bindImgWithColor(SkbApp.style.icon("doexercise"), Style.themeA1, ivIcon);
                            llChapterHead.setVisibility(View.VISIBLE);

                            tvTitle.setText("章节练习");

                            // 笔记数量的点击事件

                            llNoteCountArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The updated string replaces the field, so later group, child
                                    // and point taps also parse a parameter that carries this
                                    // subject_key.
                                    favoritelist_param = Pdu.dp.updateNode(favoritelist_param, "options.constructParam.subject_key", subject_key);
                                    Pdu.cmd.run(activity, favoritelist_cmdType, favoritelist_param);
                                }
                            });


                            // Shows the bean count that matches the list type; for example, with
                            // 'wrong' and noteChapterBean.wrong equal to 7 the count reads 7. Any
                            // other type leaves the count text as it is.
                            switch (favoriteType) {
                                case "mynote":
                                    tvCount.setText("" + noteChapterBean.noted);
                                    break;
                                case "updnote":
                                    tvCount.setText("" + noteChapterBean.updnoted);
                                    break;
                                case "favorited":
                                    tvCount.setText("" + noteChapterBean.favorited);
                                    break;
                                case "wrong":
                                    tvCount.setText("" + noteChapterBean.wrong);
                                    break;
                                default:
                                    break;
                            }

                            llChapterLv0.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles the point list: an open list collapses to a '+' dot
                                    // and hides the bottom line, and a closed one expands with a
                                    // '−' dot and shows the line.
                                    if (ervChapterLv1.isShown()) {
                                        Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                                        ivDot.setImageDrawable(drawable);
                                        root.setVisibility(View.INVISIBLE);
                                        ervChapterLv1.setVisibility(View.GONE);

                                    } else {
                                        Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                                        ivDot.setImageDrawable(drawable);
                                        root.setVisibility(View.VISIBLE);
                                        ervChapterLv1.setVisibility(View.VISIBLE);

                                    }
                                }
                            });



                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));
                            // A new adapter for each load keeps userNoteChapterAdapter matched to
                            // the header being shown; this fragment receives its right-icon taps.
                            userNoteChapterAdapter = new UserNoteChapterAdapter(activity, favoriteType);
                            userNoteChapterAdapter.setErvRightOnItemClickListener(UserFavoFragment.this);

                            ervChapterLv1.setAdapter(userNoteChapterAdapter);

                            userNoteChapterAdapter.clear();
                            // clear runs first, so the adapter holds only this load's points.
                            userNoteChapterAdapter.addAll(noteChapterBean.point);


                            // With no points the row cannot expand: it becomes unclickable, and
                            // the dot turns into a plain 3 dp round shape in the theme colour with
                            // the underline shown.
                            if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                                llChapterLv0.setClickable(false);

                                ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F)));
                                root.setVisibility(View.INVISIBLE);
                                underline.setVisibility(View.VISIBLE);
                            } else {
                                llChapterLv0.setClickable(true);

                                // The header has not yet been added to the list here, and isShown
                                // is false for a view whose ancestors do not reach a window, so a
                                // new header starts in the collapsed '+' state.
                                if (ervChapterLv1.isShown()) {
                                    ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1));
                                    root.setVisibility(View.VISIBLE);
                                    underline.setVisibility(View.GONE);
                                } else {
                                    ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1));
                                    root.setVisibility(View.INVISIBLE);
                                    underline.setVisibility(View.VISIBLE);
                                }
                            }


                            // Added only after all its views are styled and wired.
                            expandListView.addHeaderView(headerView);



                        }

                        // Placeholder case: no chapter header and an empty list. The header is
                        // removed in case an earlier load added one.
                        if (!isChapterShow && nwFdata.size() == 0) {

                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }

                            // A view can have only one parent, so an empty view already held by
                            // another container is replaced with a new one rather than moved.
                            if (emptyView == null || (emptyView.getParent() != null && emptyView.getParent() != elvContainer)) {
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }

                            // Adds the placeholder only while elvContainer holds a single child,
                            // so repeated empty loads do not add it twice.
                            if (elvContainer.getChildCount() == 1) {
                                elvContainer.addView(emptyView);
                            }

                        } else {
                            // A shown header or a non-empty list takes the placeholder back out.
                            elvContainer.removeView(emptyView);
                        }
                        // The first load on a list view creates and attaches the adapter; later
                        // loads swap the data in place so the list keeps its expansion state.
                        if (adapter == null || expandListView.getExpandableListAdapter() == null) {
                            adapter = new UserNoteExpandListAdapter(activity, nwFdata, favoriteType);
                            adapter.setRightIconItemOnClicklistener(UserFavoFragment.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            adapter.setNwFdata(nwFdata);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }



    private void initView() {

    }

    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // Parses favoritelist_param afresh on each tap, so every command starts from the
        // configured JSON plus any subject_key written by the header click. options.constructParam
        // must exist, because getJSONObject returns null for a missing key. For example, a
        // constructParam of {"a":1} is sent with qsid set to the group's no and subject_key added.
        QuestionSetBean questionSetBean = adapter.getGroup(groupPosition);

        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParam.put("qsid", questionSetBean.no);
        constructParam.put("subject_key", subject_key);

        Pdu.cmd.run(activity,favoritelist_cmdType, jsonObject.toJSONString());


    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // Works like the group handler, but sets qvid to the no of the tapped question volume in
        // that group.
        QuestionVolumeBean questionVolumeBean = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParam.put("qvid", questionVolumeBean.no);
        constructParam.put("subject_key", subject_key);
        Pdu.cmd.run(activity,favoritelist_cmdType, jsonObject.toJSONString());
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        // Point taps come from the header's RecyclerView, so the item is read from
        // userNoteChapterAdapter and its key is sent as point.
        PointBean item = userNoteChapterAdapter.getItem(position);

        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParam.put("point", item.key);
        constructParam.put("subject_key", subject_key);
        Pdu.cmd.run(activity,favoritelist_cmdType, jsonObject.toJSONString());
    }
}
