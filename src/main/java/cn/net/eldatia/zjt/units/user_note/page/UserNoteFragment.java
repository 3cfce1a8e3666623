/*
 * Shows one category of a user's notes (the note type) for one subject. onCreate reads the type
 * and subject key from the arguments, onCreateView binds the views, and onAttach keeps the host
 * activity. onActivityCreated then calls initData, which loads question sets and chapter data on
 * an IO thread and builds the screen on the main thread. The screen has an optional chapter header
 * with a collapsible point list, above an expandable list of question sets and volumes; an empty
 * view appears when neither has anything to show. Four click handlers open ZjtUserNoteListActivity
 * through the host activity, all with request code 1, and differ only in the type and key extras.
 */
package cn.net.eldatia.zjt.units.user_note.page;

import android.content.Context;
import android.content.Intent;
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

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserNoteFragment extends Fragment implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {

    /**
     * ARG_PARAM1 carries the note type, which the switch in initData compares with "mynote",
     * "updnote", "favorited" and "wrong"; ARG_PARAM2 carries the subject key.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Both stay null when the fragment is created without an arguments bundle.
     */
    private String noteType;
    private String subject_key;
    @BindView(R.id.expand_list_view)
    NestedExpandaleListView expandListView;
    private UserNoteExpandListAdapter adapter;
    @BindView(R.id.fl_user_note_container)
    FrameLayout flUserNoteContainer;
    /**
     * Set in onAttach; initData and the click handlers read its unit, notelist and unitObject
     * fields.
     */
    private ZjtUserNoteActivity activity;
    private UserNoteChapterAdapter userNoteChapterAdapter;
    /**
     * Written on the IO thread inside initData and read by the main-thread subscriber; when it is
     * null, no chapter header is built.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Kept so that a later initData call can remove the previous header before it adds a new one.
     */
    private View headerView;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    /**
     * Reused across initData calls unless it is attached to a parent other than elvContainer.
     */
    private View emptyView;
    /**
     * Text for the empty view, read from the unit JSON at path "data.noitem".
     */
    private String noitem;

    /**
     * The empty constructor lets the system recreate the fragment; values are passed in through
     * newInstance.
     */
    public UserNoteFragment() {
    }

    /**
     * param1 is the note type and param2 is the subject key; both are stored in the arguments
     * bundle so they survive recreation.
     */
    public static UserNoteFragment newInstance(String param1, String param2) {
        UserNoteFragment fragment = new UserNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            noteType = getArguments().getString(ARG_PARAM1);
            subject_key = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_note_zjt, null);
        // Fills expandListView, flUserNoteContainer and elvContainer; initData depends on these
        // being bound before it runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a ZjtUserNoteActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (ZjtUserNoteActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onAttach and onCreateView, so activity and the bound views are both
        // ready when initData starts.
        initView();
        initData();
    }

    private void initData() {

        noitem = JsonUtil.getJsonData(activity.unitObject,"data.noitem");
        // create runs on an IO thread (subscribeOn) and emits a single list; the subscriber then
        // runs on the main thread (observeOn), so all view work happens there.
        Observable
                .create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
                    @Override
                    public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {

                        List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(noteType, subject_key);
                        // The chapter data goes through a field instead of the stream; it is set
                        // before onNext, so the subscriber reads the value from this same run.
                        noteChapterBean = CommonUtil.getNoteChapterBean(noteType, subject_key);
                        subscriber.onNext(nwFdata);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
                    @Override
                    public void call(List<QuestionSetBean> towdata) {

                        // Becomes true only when a header is added; together with the list size it
                        // decides whether the empty view is shown.
                        boolean shown = false;


                        if (noteChapterBean != null) {
                            // Removes the header from an earlier run so that repeated initData
                            // calls don't stack headers.
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            headerView = View.inflate(activity, R.layout.view_chapter_head_note_favorite_zjt, null);
                            final LinearLayout chapterLayout = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                            final EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);

                            final TextView titleView = (TextView) headerView.findViewById(R.id.title);
                            final ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                            final View bottomLine = headerView.findViewById(R.id.bottom_line);
                            bottomLine.setBackgroundColor(Style.themeA1);
                            final LinearLayout containerLayout = (LinearLayout) headerView.findViewById(R.id.ll_container);
                            TextView tvCount = (TextView) headerView.findViewById(R.id.tv_count);
                            View topLine = headerView.findViewById(R.id.top_line);
                            ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
                            LinearLayout llNoteCountArea = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);
                            View underline = headerView.findViewById(R.id.underline);
                            LinearLayout chapterHead = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);


                            containerLayout.setBackgroundColor(Style.white1);
                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));


                            titleView.setTextSize(SkbApp.style.fontsize(30, false));
                            titleView.setTextColor(Style.gray1);
                            tvCount.setTextColor(Style.themeA1);
                            tvCount.setTextSize(SkbApp.style.fontsize(24, false));
                            underline.setBackgroundColor(Style.gray4);
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.themeA1, ivIcon);

                            chapterHead.setVisibility(View.VISIBLE);
                            titleView.setText("章节练习");

                            // The count area opens the full chapter list, so point_key, qs_key and
                            // qv_key are all left empty.
                            llNoteCountArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    //跳转到完整的笔记界面
                                    Intent intent = new Intent(activity, ZjtUserNoteListActivity.class);
                                    intent.putExtra("unit", activity.unit);
                                    intent.putExtra("type", "chapter");
                                    intent.putExtra("class", noteType);
                                    intent.putExtra("point_key", "");
                                    intent.putExtra("qs_key", "");
                                    intent.putExtra("qv_key", "");
                                    intent.putExtra("last_id", "");
                                    intent.putExtra("subject_key", subject_key);
                                    intent.putExtra("notelist", activity.notelist);

                                    // Because the activity starts it, the result with request code
                                    // 1 goes to the activity's onActivityResult, not to this
                                    // fragment's.
                                    activity.startActivityForResult(intent, 1);


                                }
                            });


                            // Picks the counter that matches the note type; for any other type,
                            // tvCount keeps the text it had in the layout.
                            switch (noteType) {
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
                            }



                            // Toggles the point list. A visible list is hidden and the icon
                            // changes to round_add; a hidden list is shown and the icon changes to
                            // round_sub. The bottom line follows the list.
                            chapterLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ervChapterLv1.isShown()) {
                                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                        Drawable drawable3 = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                        ivDot.setImageDrawable(drawable3);
                                        bottomLine.setVisibility(View.INVISIBLE);
                                        ervChapterLv1.setVisibility(View.GONE);
                                    } else {
                                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                        Drawable drawable2 = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                        ivDot.setImageDrawable(drawable2);
                                        bottomLine.setVisibility(View.VISIBLE);
                                        ervChapterLv1.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));

                            userNoteChapterAdapter = new UserNoteChapterAdapter(activity, noteType);
                            userNoteChapterAdapter.setErvRightOnItemClickListener(UserNoteFragment.this);
                            ervChapterLv1.setAdapter(userNoteChapterAdapter);

                            userNoteChapterAdapter.clear();


                            userNoteChapterAdapter.addAll(noteChapterBean.point);

                            // With at least one point, the header is clickable and the icon
                            // reflects the list state. With none, it gets a plain 3dp round dot
                            // and does not respond to taps.
                            if (noteChapterBean.point != null && noteChapterBean.point.size() != 0) {
                                chapterLayout.setClickable(true);
                                // The header has not been added to the list yet, so isShown()
                                // finds no parent and returns false; the collapsed icon and
                                // underline are what appear first.
                                if (ervChapterLv1.isShown()) {
                                    ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1));
                                    bottomLine.setVisibility(View.VISIBLE);
                                    underline.setVisibility(View.GONE);

                                } else {

                                    ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1));
                                    bottomLine.setVisibility(View.INVISIBLE);
                                    underline.setVisibility(View.VISIBLE);


                                }

                            } else {
                                chapterLayout.setClickable(false);

                                ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));

                                bottomLine.setVisibility(View.INVISIBLE);
                                underline.setVisibility(View.VISIBLE);
                            }

                            // The header is added again on each run that has chapter data, and
                            // shown=true keeps the empty view away.
                            expandListView.addHeaderView(headerView);
                            shown = true;
                        }



                        // The empty view appears only when there is no header and the question-set
                        // list is empty.
                        if (!shown && towdata.size() == 0) {

                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            // A view can have only one parent, so a new empty view is made when
                            // there is none yet or when the old one sits in another container.
                            if (emptyView == null || (emptyView.getParent() != null && emptyView.getParent() != elvContainer)) {
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }
                            // Adds the view only when the container has exactly one child, so
                            // repeated runs don't add it twice.
                            if(elvContainer.getChildCount() == 1){
                                elvContainer.addView(emptyView);
                            }


                        } else {

                            // removeView does nothing when emptyView is null or not a child, so
                            // this is fine on the first run.
                            elvContainer.removeView(emptyView);
                        }


                        // Builds the adapter on the first run, or when the list has no adapter.
                        // Later runs swap the data into the existing adapter and refresh it.
                        if (adapter == null || expandListView.getExpandableListAdapter() == null) {
                            adapter = new UserNoteExpandListAdapter(activity, towdata, noteType);
                            adapter.setRightIconItemOnClicklistener(UserNoteFragment.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            adapter.setNwFdata(towdata);
                            adapter.notifyDataSetChanged();
                        }



                    }
                });
    }

    @Override
    public void rightIconItemGroupOnClick(View view, int pos) {


        // pos is the group index; the group's source_no becomes qs_key, which scopes the list page
        // to that question set.
        QuestionSetBean group = adapter.getGroup(pos);


        //跳转到另一页，显示所有考卷的笔记/收藏/错题
        Intent intent = new Intent(activity, ZjtUserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "qs");
        intent.putExtra("class", noteType);
        intent.putExtra("point_key", "");
        intent.putExtra("qs_key", group.source_no);
        intent.putExtra("qv_key", "");
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);
        intent.putExtra("subject_key", subject_key);


        activity.startActivityForResult(intent, 1);

    }

    @Override
    public void rightIconItemChildOnClick(View view, int pos, int pos2) {

        QuestionVolumeBean child = adapter.getChild(pos, pos2);

        //跳转到另一页，显示该考卷的笔记/收藏/错题
        Intent intent = new Intent(activity, ZjtUserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        // Uses the same "qs" type as the group handler, but fills qv_key with child.no and leaves
        // qs_key empty, so the page narrows to one volume.
        intent.putExtra("type", "qs");
        intent.putExtra("class", noteType);
        intent.putExtra("point_key", "");
        intent.putExtra("qs_key", "");
        intent.putExtra("qv_key", child.no);
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);
        intent.putExtra("subject_key", subject_key);


        activity.startActivityForResult(intent, 1);

    }




    /**
     * Called before initData in onActivityCreated; it has no steps at present.
     */
    private void initView() {

    }



    @Override
    public void rightIconItemERVOnClick(View view, int pos) {

        // pos indexes the chapter adapter, which exists only after initData has built a header
        // from non-null chapter data.
        PointBean pointBean = userNoteChapterAdapter.getItem(pos);


        //跳转到另一页，显示该章节的笔记/收藏/错题
        Intent intent = new Intent(activity, ZjtUserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "chapter");
        intent.putExtra("class", noteType);
        // Unlike the header count area, this passes the tapped point's key, so the chapter list
        // opens scoped to that point.
        intent.putExtra("point_key", pointBean.key);
        intent.putExtra("qs_key", "");
        intent.putExtra("qv_key", "");
        intent.putExtra("last_id", "");
        intent.putExtra("subject_key", subject_key);
        intent.putExtra("notelist", activity.notelist);

        activity.startActivityForResult(intent, 1);
    }

}
