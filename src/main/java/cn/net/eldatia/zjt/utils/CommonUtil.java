/*
 * Joins JSON records read from the Pdu.dp key store into bean lists with progress counts, and adds
 * a set of Android view, storage, device-id and network helpers. The data methods follow one
 * pattern: they fetch question-set, question-volume and per-volume progress strings, parse them
 * with JsonUtil, and look up each volume by its number to copy or sum counters such as done,
 * wrong, noted and favorited. getNoteChapterBean builds a knowledge-point tree, and
 * setKonwledgeData walks it recursively to fill counts and roll them up into per-node totals. The
 * class keeps no state of its own; everything it reads lives in Pdu.dp, ZJTManager or SkbApp.
 */
package cn.net.eldatia.zjt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.KonwledgeModel;
import cn.net.eldatia.zjt.model.NoteChapterBean;
import cn.net.eldatia.zjt.model.PointBean;
import cn.net.eldatia.zjt.model.QVArrangeBean;
import cn.net.eldatia.zjt.model.QVArrangeExamBean;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.model.QuestionVolumeBean;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.zjt.utils.glide.MySimpleTarget;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields; every member is static, so each call works only from the stores and arguments it
 * is given.
 */
public class CommonUtil {

    public static void runOnUIThread(Runnable runnable) {
        // Handler.post always queues the runnable, so it runs after the caller returns, even when
        // the caller is already on the handler's thread.
        SkbApp.mainHandler.post(runnable);
    }

    public static String genClickEventJson(String unitKey, Object options, String action) {
        // Builds a three-key JSON string; options may be any object fastjson can serialise, and it
        // is nested as a value rather than flattened.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", unitKey);
        jsonObject.put("options", options);
        jsonObject.put("action", action);
        return jsonObject.toJSONString();
    }

    /**
     * 移除view自身从父视图
     */
    public static void removewSelfFromParent(View child) {
        // Does nothing for a null view or for a parent that is not a ViewGroup, such as a view
        // that is not attached.
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(child);
            }
        }
    }

    /**
     * 获取组卷
     *
     * @param no 组卷编号
     * @return 组卷结果
     */

    public static List<QVArrangeBean> getQVArrangeList(String no) {
        // Reads the per-volume progress map, the volume-info map and the question set named by no;
        // all three are keyed by volume number.
        String qsvStr = Pdu.dp.get("p.user.process.exercise.set.volume");
        String qvStr = Pdu.dp.get("p.question_volume");
        JSONObject qvManager = JsonUtil.toJSONObject(qsvStr);
        JSONObject qvJson = JsonUtil.toJSONObject(qvStr);
        JSONObject questionSetJson = Pdu.dp.getJsonObject("p.question_set." + no);
        List<QVArrangeBean> qvArrangeBeanList = new ArrayList<>();
        // When the question set is absent, the method returns an empty list and the loop below
        // does no work.
        if (questionSetJson != null) {
            qvArrangeBeanList = questionSetJson.getJSONArray("qv_arrange").toJavaList(QVArrangeBean.class);
        }
        if (qvArrangeBeanList != null) {
            for (int j = 0; j < qvArrangeBeanList.size(); j++) {//一级循环（卷一级）
                QVArrangeBean qvArrangeBean = qvArrangeBeanList.get(j);
                int index_type = qvArrangeBean.type;
                // Type 1 is a single volume whose counts are copied in; type 2 is a group whose
                // child volumes are filled and summed into it; any other type is returned as
                // deserialised.
                switch (index_type) {
                    case 1:
                        // getIntValue gives 0 for a missing key, so a volume with a partial
                        // progress entry still gets zeros rather than failing.
                        if (qvManager != null) {
                            //试卷管理器
                            JSONObject qvManagerJson = qvManager.getJSONObject(qvArrangeBean.no);
                            if (qvManagerJson != null) {
                                qvArrangeBean.consolidate = qvManagerJson.getIntValue("consolidate");
                                qvArrangeBean.done = qvManagerJson.getIntValue("done");
                                qvArrangeBean.favorited = qvManagerJson.getIntValue("favorited");
                                qvArrangeBean.noted = qvManagerJson.getIntValue("noted");
                                qvArrangeBean.updnoted = qvManagerJson.getIntValue("updnoted");
                                qvArrangeBean.wrong = qvManagerJson.getIntValue("wrong");
                            }
                        }
                        if (qvJson != null) {
                            JSONObject qvVolumeJson = qvJson.getJSONObject(qvArrangeBean.no);
                            if (qvVolumeJson != null) {
                                qvArrangeBean.questiontotal = qvVolumeJson.getIntValue("questiontotal");
                            }
                        }
                        break;
                    case 2:
                        List<QVArrangeBean.ChildBean> childBeanList = qvArrangeBean.child;
                        if (childBeanList != null) {
                            for (int i = 0; i < childBeanList.size(); i++) {//二级循环（卷组二级）
                                QVArrangeBean.ChildBean childBean = childBeanList.get(i);
                                if (qvManager != null) {
                                    //试卷管理器
                                    JSONObject qvManagerJson = qvManager.getJSONObject(childBean.no);
                                    if (qvManagerJson != null) {
                                        childBean.consolidate = qvManagerJson.getIntValue("consolidate");
                                        childBean.done = qvManagerJson.getIntValue("done");
                                        childBean.favorited = qvManagerJson.getIntValue("favorited");
                                        childBean.noted = qvManagerJson.getIntValue("noted");
                                        childBean.updnoted = qvManagerJson.getIntValue("updnoted");
                                        childBean.wrong = qvManagerJson.getIntValue("wrong");
                                    }
                                }
                                if (qvJson != null) {
                                    JSONObject qvVolumeJson = qvJson.getJSONObject(childBean.no);
                                    if (qvVolumeJson != null) {
                                        childBean.questiontotal = qvVolumeJson.getIntValue("questiontotal");
                                    }
                                }
                                // The child sums are added onto whatever the group already held
                                // from qv_arrange; for example, children with done 3 and 5 raise a
                                // group that started at 0 to 8.
                                qvArrangeBean.consolidate += childBean.consolidate;
                                qvArrangeBean.done += childBean.done;
                                qvArrangeBean.favorited += childBean.favorited;
                                qvArrangeBean.noted += childBean.noted;
                                qvArrangeBean.updnoted += childBean.updnoted;
                                qvArrangeBean.wrong += childBean.wrong;
                                qvArrangeBean.questiontotal += childBean.questiontotal;
                            }
                        }
                        break;
                }
            }
        }
        return qvArrangeBeanList;
    }

    /**
     * 获取模拟考试
     *
     * @param qvArrangeBeans 获取模拟考试试卷列表
     * @return 组卷结果
     */

    public static List<QVArrangeExamBean> getQVArrangeExamList(JSONArray qvArrangeBeans) {
        // Returns only volumes and groups whose pattern is non-zero, with exam status and score
        // attached.
        List<QVArrangeExamBean> qvArrangeExamBeanList = new ArrayList<>();//最终结果的集合
        // A null or empty input gives an empty list without reading any store.
        if (qvArrangeBeans == null || qvArrangeBeans.size() <= 0) {
            return qvArrangeExamBeanList;
        }
        String qvStr = Pdu.dp.get("p.question_volume");
        String examManagerStr = Pdu.dp.get("p.user.process.exam.volume");
        JSONObject qvJson = JsonUtil.toJSONObject(qvStr);
        JSONObject examManagerJson = JsonUtil.toJSONObject(examManagerStr);
        List<QVArrangeExamBean> qvArrangeBeanList = qvArrangeBeans.toJavaList(QVArrangeExamBean.class);
        if (qvArrangeBeanList != null) {
            for (int j = 0; j < qvArrangeBeanList.size(); j++) {//一级循环（卷一级）
                QVArrangeExamBean qvArrangeBean = qvArrangeBeanList.get(j);
                int index_type = qvArrangeBean.type;
                switch (index_type) {
                    case 1:
                        // A single volume is added only when volume info exists; if that info has
                        // no entry for this number, the volume is still added with its
                        // deserialised pattern.
                        if (qvJson != null) {
                            JSONObject qvVolumeJson = qvJson.getJSONObject(qvArrangeBean.no);
                            if (qvVolumeJson != null) {
                                qvArrangeBean.pattern = qvVolumeJson.getIntValue("pattern");
                                // This break leaves the switch, so a volume with pattern 0 is
                                // never added to the result.
                                if (qvArrangeBean.pattern == 0) {
                                    break;
                                }
                            }
                            if (examManagerJson != null) {
                                //试卷管理器
                                JSONObject qvManagerJson = examManagerJson.getJSONObject(qvArrangeBean.no);
                                if (qvManagerJson != null) {
                                    qvArrangeBean.status = qvManagerJson.getString("status");
                                    qvArrangeBean.score = qvManagerJson.getFloatValue("score");
                                }
                            }
                            qvArrangeExamBeanList.add(qvArrangeBean);
                        }
                        break;
                    case 2:
                        List<QVArrangeExamBean.ChildBean> childBeanList = qvArrangeBean.child;
                        List<QVArrangeExamBean.ChildBean> qvArrangeBeanList_ = new ArrayList<>();//临时存放数据
                        // add turns true once any child survives, so a group with no kept children
                        // is dropped entirely.
                        boolean add = false;
                        if (childBeanList != null) {
                            for (int i = 0; i < childBeanList.size(); i++) {//二级循环（卷组二级）
                                QVArrangeExamBean.ChildBean childBean = childBeanList.get(i);
                                if (examManagerJson != null) {
                                    JSONObject qvManagerJson = examManagerJson.getJSONObject(childBean.no);
                                    if (qvManagerJson != null) {
                                        childBean.status = qvManagerJson.getString("status");
                                        childBean.score = qvManagerJson.getFloatValue("score");
                                    }
                                }
                                if (qvJson != null) {
                                    JSONObject qvVolumeJson = qvJson.getJSONObject(childBean.no);
                                    if (qvVolumeJson != null) {
                                        childBean.pattern = qvVolumeJson.getIntValue("pattern");
                                        // A child with pattern 0 is skipped; a child without a
                                        // volume-info entry is also left out, because it is added
                                        // only inside this block.
                                        if (childBean.pattern == 0) {
                                            continue;
                                        }
                                        add = true;
                                        qvArrangeBeanList_.add(childBean);
                                    }
                                }
                            }
                        }
                        if (add) {
                            // The group's child list is replaced by the filtered one; for example,
                            // children A (pattern 2), B (pattern 0) and C (no info) leave child =
                            // [A].
                            qvArrangeBean.child = qvArrangeBeanList_;
                            qvArrangeExamBeanList.add(qvArrangeBean);
                        }
                        break;
                }
            }
        }
        return qvArrangeExamBeanList;
    }


    /**
     * 获取收藏的个数
     */

    public static int get_SCdata() {
        // Returns the favorited count of the subject chosen in the user settings; it is 0 when the
        // progress store or that subject's entry is missing.
        int count = 0;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONObject jsonObject = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject");
        if (null == jsonObject) {
            return count;
        }
        JSONObject subjectJson = jsonObject.getJSONObject(subjectKey);
        if (subjectJson != null) {
            count += subjectJson.getIntValue("favorited");
        }
        return count;
    }

    /**
     * 按类型获取我的笔记、收藏或错题所在的题集
     */

    public static List<QuestionSetBean> get_NWFdata(String tag, String subjectKey) {
        // Lists the owned question sets and course-backed sets for subjectKey, keeping only
        // volumes, and then sets, with a positive count for the category named by tag.
        List<QuestionSetBean> questionSetBeans = new ArrayList<>();
        JSONObject powerJson = Pdu.dp.getJsonObject("p.course");
        JSONArray productNoJson = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.question_set"));
        JSONArray coursNoJson = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
        String qsvStr = Pdu.dp.get("p.user.process.exercise.set.volume");
        String qvsStr = Pdu.dp.get("p.question_set");
        //试卷信息集合
        JSONObject qvJson = JsonUtil.toJSONObject(Pdu.dp.get("p.question_volume"));
        //问题集合
        JSONObject qvsJson = JsonUtil.toJSONObject(qvsStr);
        if (qvsJson != null) {
            // Question sets come from p.question_set, filtered to keys listed as owned and whose
            // subject_key contains subjectKey.
            for (Map.Entry<String, Object> entry : qvsJson.entrySet()) {
                String key = entry.getKey();
                boolean contains;
                if (productNoJson != null) {
                    contains = productNoJson.contains(key);
                } else {
                    contains = false;
                }
                if (contains) {
                    JSONObject valueJson = (JSONObject) entry.getValue();
                    QuestionSetBean qv = valueJson.toJavaObject(QuestionSetBean.class);
                    if (qv.subject_key.contains(subjectKey)) {
                        questionSetBeans.add(qv);
                    }
                }
            }
        }
        // Each owned course found in p.course whose subject_key array contains subjectKey becomes
        // a synthetic set with type "cs", its number taken from "qs" and its volumes from "qv".
        if (coursNoJson != null) {
            for (int i = 0; i < coursNoJson.size(); i++) {
                String course_no = coursNoJson.getString(i);
                JSONObject valueJson = powerJson.getJSONObject(course_no);
                if (valueJson != null && valueJson.getJSONArray("subject_key").contains(subjectKey)) {
                    QuestionSetBean qv = new QuestionSetBean();
                    qv.type = "cs";
                    qv.name = valueJson.getString("name");
                    qv.source_no = valueJson.getString("source_no");
                    qv.summary = valueJson.getString("summary");
                    qv.no = valueJson.getString("qs");
                    qv.qv = valueJson.getJSONArray("qv").toJavaList(String.class);
                    questionSetBeans.add(qv);
                }
            }
        }
        // Without the per-volume progress store, no set can have counts, so the list is cleared
        // and returned empty.
        JSONObject qvmsJson = JsonUtil.toJSONObject(qsvStr);//p.user.process.exercise.set.volume
        if (qvmsJson != null) {
            for (int i = 0; i < questionSetBeans.size(); i++) {
                QuestionSetBean questionSetBean = questionSetBeans.get(i);
                List<String> qvs = questionSetBean.qv;//卷编号列表
                List<QuestionVolumeBean> questionVolumeBeanList = new ArrayList<>();
                int j;
                // Volumes are walked in order, and the first one missing from p.question_volume
                // ends the walk, so later volumes of that set are not counted.
                for (j = 0; j < qvs.size(); j++) {//卷号 qv
                    String qvId = qvs.get(j);
                    String qvJ = JsonUtil.getJsonData(qvJson, qvId);
                    if (TextUtils.isEmpty(qvJ)) {
                        break;
                    }
                    QuestionVolumeBean questionVolumeBean = JsonUtil.toJSONObject(qvJ, QuestionVolumeBean.class);

                    JSONObject qvmsJsonItem = qvmsJson.getJSONObject(qvId);
                    if (qvmsJsonItem != null) {
                        // Only the counter named by tag is read; a volume is kept only when that
                        // counter is positive, and its value is added to the set total. For
                        // "wrong", consolidate is carried as well.
                        switch (tag) {
                            case "mynote":
                                int noted = qvmsJsonItem.getIntValue("noted");
                                if (noted > 0) {
                                    questionSetBean.noted += noted;
                                    questionVolumeBean.noted = noted;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }
                                break;
                            case "updnote":
                                int updnoted = qvmsJsonItem.getIntValue("updnoted");
                                if (updnoted > 0) {
                                    questionSetBean.updnoted += updnoted;
                                    questionVolumeBean.updnoted = updnoted;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }
                                break;
                            case "favorited":
                                int favorited = qvmsJsonItem.getIntValue("favorited");
                                if (favorited > 0) {
                                    questionSetBean.favorited += favorited;
                                    questionVolumeBean.favorited = favorited;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }
                                break;
                            case "wrong":
                                int wrong = qvmsJsonItem.getIntValue("wrong");
                                if (wrong > 0) {
                                    questionSetBean.wrong += wrong;
                                    questionVolumeBean.wrong = wrong;
                                    int consolidate = qvmsJsonItem.getIntValue("consolidate");
                                    questionSetBean.consolidate += consolidate;
                                    questionVolumeBean.consolidate = consolidate;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }
                                break;
                        }
                    }
                }
                questionSetBean.questionVolumeBeanList = questionVolumeBeanList;
                // An unrecognised tag matches no case here or above, so its sets stay in the list
                // with empty volume lists.
                switch (tag) {
                    case "mynote":
                        if (questionSetBean.noted <= 0) {
                            // remove(i--) steps the index back so the element that shifts into
                            // slot i is not skipped; for example, removing A from [A, B] makes i
                            // -1, and the loop's ++ then visits B at 0.
                            questionSetBeans.remove(i--);
                        }
                        break;
                    case "updnote":
                        if (questionSetBean.updnoted <= 0) {
                            questionSetBeans.remove(i--);
                        }
                        break;
                    case "favorited":
                        if (questionSetBean.favorited <= 0) {
                            questionSetBeans.remove(i--);
                        }
                        break;
                    case "wrong":
                        if (questionSetBean.wrong <= 0) {
                            questionSetBeans.remove(i--);
                        }
                        break;
                }
            }
        } else {
            questionSetBeans.clear();
        }
        return questionSetBeans;
    }

    /**
     * 获取笔记的个数
     */

    public static int get_SCnote() {
        // Same lookup as get_SCdata, but it returns the subject's noted count, with 0 when either
        // level is missing.
        int count = 0;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONObject jsonObject = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject");
        if (null == jsonObject) {
            return count;
        }
        JSONObject subjectJson = jsonObject.getJSONObject(subjectKey);
        if (subjectJson != null) {
            count += subjectJson.getIntValue("noted");
        }
        return count;
    }

    /**
     * 按类型统计知识点章节数据，对应类型无数据时返回 null
     */

    public static NoteChapterBean getNoteChapterBean(String tag, String pn) {
        // Builds a chapter summary for point group pn, pruned to points with data for tag, or
        // returns null when there is nothing to show.
        String pointStr = Pdu.dp.get("p.point");
        Map<String, Object> pointJsonObject = JsonUtil.toJSONObject(pointStr, Map.class);
        Map<String, Object> pointInfos_ = new HashMap<>();  //知识点信息
        if (pointJsonObject == null) return null;
        // The entry for pn is wrapped under the key "point" and re-parsed, so fastjson turns its
        // raw list into PointBean objects inside KonwledgeModel.
        pointInfos_.put("point", pointJsonObject.get(pn));
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(pointInfos_).toJSONString(), KonwledgeModel.class);

        NoteChapterBean noteChapterBean = new NoteChapterBean();
        String chapterPointStr = Pdu.dp.get("p.user.process.exercise.chapter.point");
        // Returns null when pn has no points, before any counting is done.
        if (konwledgeModel.point == null || konwledgeModel.point.size() == 0) {
            return null;
        }
        if (!TextUtils.isEmpty(chapterPointStr)) {
            JSONObject chapterPoint = JsonUtil.toJSONObject(chapterPointStr);
            // With progress data, setKonwledgeData fills the counts, removes leaf points with no
            // progress, builds every kept point's Comprehensive totals and adds chapter totals
            // into noteChapterBean.
            konwledgeModel.point = setKonwledgeData(konwledgeModel.point, chapterPoint, tag, noteChapterBean);
        } else {
            //调用数据初始化，知识点章节在没有数据的情况下，返回0个数据
            setKonwledgeInitData(konwledgeModel.point);
        }
        //移除对应类型下无数据的知识点
        for (int i = 0; i < konwledgeModel.point.size(); i++) {
            PointBean pointBean = konwledgeModel.point.get(i);
            switch (tag) {
                case "wrong":
                    if (pointBean.comprehensive.allWrong == 0) {
                        konwledgeModel.point.remove(i--);
                    }
                    break;
                case "favorited":
                    if (pointBean.comprehensive.allFavorited == 0) {
                        konwledgeModel.point.remove(i--);
                    }
                    break;
                case "updnote":
                    if (pointBean.comprehensive.allUpdnoted == 0) {
                        konwledgeModel.point.remove(i--);
                    }
                    break;
                case "mynote":
                    if (pointBean.comprehensive.allNoted == 0) {
                        konwledgeModel.point.remove(i--);
                    }
                    break;
                case "done":
                    if (pointBean.comprehensive.allDone == 0) {
                        konwledgeModel.point.remove(i--);
                    }
                    break;
            }
        }

        noteChapterBean.point = konwledgeModel.point;
        int lastIndex = noteChapterBean.point.size() - 1;
        if (lastIndex >= 0) {
            // Only the last remaining top-level point is flagged isEnd; nothing is flagged for an
            // empty list.
            noteChapterBean.point.get(lastIndex).isEnd = true;
        }
        // For the four note tags, a zero chapter total yields null; "done" and any other tag
        // return the bean even when empty, because done is never added to chapter totals.
        switch (tag) {
            case "wrong":
                return noteChapterBean.wrong == 0 ? null : noteChapterBean;
            case "favorited":
                return noteChapterBean.favorited == 0 ? null : noteChapterBean;
            case "updnote":
                return noteChapterBean.updnoted == 0 ? null : noteChapterBean;
            case "mynote":
                return noteChapterBean.noted == 0 ? null : noteChapterBean;
        }
        return noteChapterBean;
    }

    /**
     * 设置知识点：用于设置笔记显示知识点
     */

    private static List<PointBean> setKonwledgeData(List<PointBean> pointBeanList, JSONObject chapterPoint, String tag, NoteChapterBean noteChapterBean) {
        // Works on the list in place and returns the same list; entries may be removed during the
        // loop.
        for (int i = 0; i < pointBeanList.size(); i++) {
            PointBean pointBean = pointBeanList.get(i);
            if (pointBean.child != null) {
                // Children are filled first, with the same chapter bean, so descendants' counts
                // reach the chapter totals too.
                setKonwledgeData(pointBean.child, chapterPoint, tag, noteChapterBean);
            }
            // Progress is keyed by the point's key; the category counter is chosen by tag.
            JSONObject chapterPointItem = chapterPoint.getJSONObject(pointBean.key);
            if (chapterPointItem != null) {
                int noteCount;
                switch (tag) {
                    case "wrong"://错题
                        // For "wrong", the point also takes consolidate, and both values are added
                        // to the chapter totals when a chapter bean is passed.
                        noteCount = pointBean.wrong = chapterPointItem.getIntValue("wrong");
                        pointBean.consolidate = chapterPointItem.getIntValue("consolidate");
                        if (noteChapterBean != null) {
                            //章节
                            noteChapterBean.wrong += noteCount;
                            noteChapterBean.consolidate += pointBean.consolidate;
                        }
                        break;
                    case "favorited"://收藏
                        noteCount = pointBean.favorited = chapterPointItem.getIntValue("favorited");
                        if (noteChapterBean != null) {
                            //章节
                            noteChapterBean.favorited += noteCount;
                        }
                        break;
                    case "updnote"://优化笔记
                        noteCount = pointBean.updnoted = chapterPointItem.getIntValue("updnoted");
                        if (noteChapterBean != null) {
                            //章节
                            noteChapterBean.updnoted += noteCount;
                        }
                        break;
                    case "mynote"://我的笔记
                        noteCount = pointBean.noted = chapterPointItem.getIntValue("noted");
                        if (noteChapterBean != null) {
                            //章节
                            noteChapterBean.noted += noteCount;
                        }
                        break;
                    case "done"://章节做题进度
                        // "done" updates only the point; the chapter bean gets nothing for this
                        // tag.
                        pointBean.done = chapterPointItem.getIntValue("done");
                        break;
                }
            } else {
                // A point with no progress entry is dropped only when it has no children; a parent
                // is kept so its descendants' counts can still roll up into it.
                if (pointBean.child == null) {
                    pointBeanList.remove(i--);
                    continue;
                }
            }
            // Totals are built once; a point that already carries a Comprehensive keeps it
            // unchanged.
            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    // This second pass over children passes a null chapter bean so their counts
                    // are not added to the chapter twice; the first pass already gave those
                    // children their Comprehensive.
                    List<PointBean> pointBeanList1 = setKonwledgeData(pointBean.child, chapterPoint, tag, null);
                    for (PointBean bean : pointBeanList1) {
                        comprehensive.allConsolidate += bean.comprehensive.allConsolidate;
                        comprehensive.allDone += bean.comprehensive.allDone;
                        comprehensive.allWrong += bean.comprehensive.allWrong;
                        comprehensive.allNoted += bean.comprehensive.allNoted;
                        comprehensive.allUpdnoted += bean.comprehensive.allUpdnoted;
                        comprehensive.allFavorited += bean.comprehensive.allFavorited;
                    }
                    PointBean.Comprehensive comprehensive_ = pointBean.comprehensive = new PointBean.Comprehensive();
                    // A parent's total is the children's totals plus its own count; for example,
                    // children with allWrong 2 and 3 and own wrong 1 give allWrong 6.
                    comprehensive_.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    comprehensive_.allDone = comprehensive.allDone + pointBean.done;
                    comprehensive_.allWrong = comprehensive.allWrong + pointBean.wrong;
                    comprehensive_.allNoted = comprehensive.allNoted + pointBean.noted;
                    comprehensive_.allUpdnoted = comprehensive.allUpdnoted + pointBean.updnoted;
                    comprehensive_.allFavorited = comprehensive.allFavorited + pointBean.favorited;
                } else {
                    // A leaf's totals equal its own counts.
                    PointBean.Comprehensive comprehensive = pointBean.comprehensive = new PointBean.Comprehensive();
                    comprehensive.allConsolidate = pointBean.consolidate;
                    comprehensive.allDone = pointBean.done;
                    comprehensive.allWrong = pointBean.wrong;
                    comprehensive.allNoted = pointBean.noted;
                    comprehensive.allUpdnoted = pointBean.updnoted;
                    comprehensive.allFavorited = pointBean.favorited;
                }
            }
        }
        return pointBeanList;
    }

    /**
     * 进行数据判空
     */
    private static void setKonwledgeInitData(List<PointBean> pointBeanList) {

        // Gives each point that lacks a Comprehensive an empty one, so the pruning loop can read
        // its totals; it descends only into children of such points.
        for (PointBean bean : pointBeanList) {
            if (bean.comprehensive == null) {
                bean.comprehensive = new PointBean.Comprehensive();
                if (bean.child != null) {
                    //递归进行
                    setKonwledgeInitData(bean.child);
                }
            }
        }
    }

    /**
     * 创建下载地址
     */
    public static String setImageDownPath() {
        String savePath;
        // When external storage is mounted, the folder is a hidden directory at the storage root,
        // named by a dot, the package name and "1000"; otherwise it is a "1000" folder under the
        // app cache. Both paths end in "/".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {   //判断sd卡是否挂载
            String sdPath = getSDPath() + "/." + SkbApp.getmContext().getPackageName() + "1000" + "/";
            File file = new File(sdPath);
            if (!file.exists()) {
                // The directory is created on first use, and the path is returned whether or not
                // it already existed.
                file.mkdirs();
            }
            savePath = sdPath;
        } else {

            String sdPath = SkbApp.getmContext().getCacheDir().getAbsolutePath().toString() + "/" + "1000" + "/";
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdirs();
                savePath = sdPath;
            } else {
                savePath = sdPath;
            }
        }
        return savePath;
    }

    public static String getSDPath() {
        File sdDir = null;
        // Gives the external storage root as a string when storage is mounted.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();   //获取根目录
        }
        return sdDir.toString();
    }

    /**
     * 获取空数据页面
     */

    public static View getEmptyView(String data) {
        // The view is inflated with no parent, so the caller must add it to a container before it
        // appears.
        View emptyView = View.inflate(SkbApp.getmContext(), R.layout.view_note_empty_zjt, null);
        ImageView iv_icon = (ImageView) emptyView.findViewById(R.id.iv_icon);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // data is a JSON string whose "icon" is resolved to a URL by SkbApp.style and whose "text"
        // becomes the message.
        JSONObject jsonData = JsonUtil.toJSONObject(data);
        String icon = JsonUtil.getJsonData(jsonData, "icon");
        String iconUrl = SkbApp.style.iconStr(icon);
        RequestOptions options = new RequestOptions();
        // Memory and disk caching are both turned off, so every call loads the icon again; the
        // circle transform is applied to the loaded image.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(iv_icon.getContext()));
        Glide.with(SkbApp.getmContext()).load(iconUrl).apply(options).into(iv_icon);
        tv_empty.setText(JsonUtil.getJsonData(jsonData, "text"));
        return emptyView;
    }

    /**
     * 权限验证，当前用户是否具备知识点权限
     */
    public static boolean checkQualification(String tag, String no) {
        // usability decides the rule, and associated_no is the number that identity and course
        // rules point to.
        final String usability = Pdu.dp.get("p." + tag + "." + no + ".usability");
        final String associated_no = Pdu.dp.get("p." + tag + "." + no + ".associated_no");
        switch (usability) {
            case "identity":
            case "course":
                // Follows the chain by reusing usability as the new tag; for example, point p1
                // with usability "course" and associated_no c1 next checks p.course.c1.usability.
                return checkQualification(usability, associated_no);
            case "product":
                final String qualificationJson = Pdu.dp.get("p.user.qualification." + tag);
                if (!TextUtils.isEmpty(qualificationJson)) {
                    // A product rule passes only when no appears in the user's qualification list
                    // for this tag; with no list, the method falls through to false.
                    return JsonUtil.toJSONArray(qualificationJson).contains(no);
                }
                break;
            case "free":
                return true;
        }
        // Any usability other than the four listed gives false.
        return false;
    }


    /**
     * 权限（虚拟商品），课程或者问题集合
     *
     * @param tag     虚拟商品类型
     * @param goodsNo 对应的知识点，问题集合或课程编号
     */

    public static boolean checkVirtualGoods(String tag, String goodsNo) {
        // Passes only when the owned list for tag exists and contains goodsNo; contains uses
        // equals, so the number 5 in the list does not match the string "5".
        JSONArray goodsNos = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods." + tag));
        if (goodsNos != null) {
            return goodsNos.contains(goodsNo);
        }
        return false;
    }

    //获取当前科目下可用的问题集合
    public static List<QuestionSetBean> getEnableQuestionSetList(String tag) {
        //问题集合
        String qsvStr = Pdu.dp.get("p.question_set");
        //已拥有的问题集合编号
        JSONArray qvsJson = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.question_set"));
        //试卷管理器
        JSONObject qvmsJson = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.set.volume"));
        //问题集集合
        Map<String, Object> qsvMap = JsonUtil.toJSONObject(qsvStr, Map.class);
        // Returns the owned question sets for subject tag, with every counter summed over their
        // volumes; sets are not filtered by any count.
        List<QuestionSetBean> questionSetBeans = new ArrayList<>();
        if (qsvMap != null) {
            for (Map.Entry<String, Object> entry : qsvMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (qvsJson != null && qvsJson.contains(key)) {
                    // Each value is turned back into JSON text and parsed into a bean; entries
                    // that fail to parse into a bean are skipped.
                    QuestionSetBean qv_g = JsonUtil.toJSONObject(value.toString(), QuestionSetBean.class);
                    if (qv_g == null) {
                        continue;
                    }
                    if (qv_g.subject_key.contains(tag)) {

                        // Volumes without a progress entry add nothing, so a set with no progress
                        // keeps the counters it was deserialised with.
                        for (int i = 0; i < qv_g.qv.size(); i++) {//单个题集的qv
                            String id = qv_g.qv.get(i);
                            if (qvmsJson != null) {
                                JSONObject qvJsonItem = qvmsJson.getJSONObject(id);
                                if (qvJsonItem != null) {
                                    qv_g.consolidate += qvJsonItem.getIntValue("consolidate");

                                    qv_g.done += qvJsonItem.getIntValue("done");
                                    qv_g.favorited += qvJsonItem.getIntValue("favorited");
                                    qv_g.noted += qvJsonItem.getIntValue("noted");
                                    qv_g.updnoted += qvJsonItem.getIntValue("updnoted");
                                    qv_g.wrong += qvJsonItem.getIntValue("wrong");
                                }
                            }
                        }
                        questionSetBeans.add(qv_g);
                    }
                }
            }
        }
        return questionSetBeans;
    }

    /**
     * 设置图片显示
     *
     * @param url
     * @param color
     * @param iv_avarShowpic
     */
    public static void bindImgWithColor(String url, @ColorInt int color, ImageView... iv_avarShowpic) {
        // Needs at least one ImageView, because the Glide context comes from the first view's
        // application context; all views and the colour are passed to MySimpleTarget.
        Glide.with(iv_avarShowpic[0].getContext().getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new MySimpleTarget(color, iv_avarShowpic));
    }

    /**
     * 设置图片显示
     *
     * @param url
     * @param iv_avarShowpic
     */
    public static void bindImg(String url, ImageView iv_avarShowpic) {
        // Using the application context ties the load to the app rather than to the screen that
        // shows the view.
        Glide.with(iv_avarShowpic.getContext().getApplicationContext()).load(url).into(iv_avarShowpic);
    }

    public static void setRvVisibility(boolean visiable, ViewGroup flexLabel) {
        // The view's layout params must be RecyclerView.LayoutParams, so the view must sit
        // directly in a RecyclerView, or the cast fails.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) flexLabel.getLayoutParams();
        if (visiable) {
            //展示
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            flexLabel.setVisibility(View.VISIBLE);
        } else {
            //隐藏并且不占位
            flexLabel.setVisibility(View.GONE);
            // A GONE item with a zero size takes no space in the list; showing it restores
            // WRAP_CONTENT height and MATCH_PARENT width.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params again is what makes the changed size take effect in the next layout.
        flexLabel.setLayoutParams(layoutParams);
    }

    /**
     * 获取设备唯一编号
     */
    @SuppressLint({"MissingPermission", "HardwareIds", "CommitPrefEdits"})
    public static String getclientcode(Context context) {
        String getClient;
        String androidid;

        // A non-empty code already held by ZJTManager is returned first, before the context is
        // checked.
        if (!TextUtils.isEmpty(ZJTManager.getInstance().clientCode)) {
            return ZJTManager.getInstance().clientCode;
        }

        if (context == null) {
            return "";
        }
        // Below Android Q, the code is looked up in the "commoninfo" preferences and, when empty,
        // taken from the telephony device id or, failing that, ANDROID_ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            SharedPreferences shpf = context.getSharedPreferences("commoninfo",
                    Context.MODE_PRIVATE);
            getClient = shpf.getString("clientcode", "");
            if (getClient.equals("")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getDeviceId() != null) {
                    androidid = tm.getDeviceId();
                } else {
                    androidid = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                getClient = androidid;
                shpf.edit().putString("clientcode", androidid);
            }
            // 如果是纯数字
            if (isNumeric(getClient)) {
                // 取出数字串 判断是不是全0
                long id = Long.valueOf(getClient);
                if (id == 0) {
                    //在前面加上设备型号
                    getClient = getmobile_model() + getClient;
                }
            }
        } else {
            // On Q and later, ANDROID_ID is used directly, with no preference lookup.
            androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            getClient = androidid;
        }
        return getClient;
    }

    //是否为纯数字
    private static boolean isNumeric(String str) {
        // matches() requires the whole string to be ASCII digits, so "123" is true and "12a" is
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    //获取设备型号
    private static String getmobile_model() {
        return android.os.Build.MODEL;
    }


    //去掉末尾0
    public static String subZeroAndDot(String s) {
        // Trims only strings with a dot after the first character; "12.500" becomes "12.5",
        // "3.000" becomes "3." and then "3", while "100" keeps its zeros because it has no dot.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static void reflex(final TabLayout tabLayout) {
        // Posting defers the work until the TabLayout has attached and created its tab views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab can shrink to exactly the text width.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A text view not yet laid out has width 0, so measure(0, 0), which
                            // uses UNSPECIFIED specs, supplies its natural width instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //tab宽度与文字同宽，左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes as wide as its text, with 10dp margins on both sides;
                        // the tab's params must be LinearLayout.LayoutParams.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }


                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String spellShareUrl(Context context, String shareUrl, String wb_no) {

        StringBuilder sb = new StringBuilder(shareUrl);
        sb.append("?appkey=").append("YOUR_APP_KEY").append("&clientcode=").append(CommonUtil.getclientcode(context)).append("&ver=").append("a_1.0.0.0");
        sb.append("&wb_no=").append(wb_no);
        return sb.toString();
    }


    /**
     * 是否为WiFi连接
     */
    public static boolean isWifi(Context context) {

        // Returns false when there is no active network; only the WIFI type counts.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();

        if (netinfo != null && netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否安装微信
     *
     * @param context
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // The library check runs first; if it reports false, the installed-package list is scanned
        // for "com.tencent.mm", compared without regard to case.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        boolean installed = api.isWXAppInstalled();
        if (installed) {
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packagename = pinfo.get(i).packageName;
                if (packagename.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 设置 View 的 Margin
     *
     * @param view
     * @param dp
     * @param leftMargin
     * @param rightMargin
     * @param topMargin
     * @param bottomMargin
     */
    public static ViewGroup.LayoutParams setViewMargin(View view, boolean dp, int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
        // Returns null for a null view; otherwise it returns the params it applied.
        if (view == null) return null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        // Existing margin params are changed in place; other params are wrapped in new
        // MarginLayoutParams that keep only their width and height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        // 转换 单位
        if (dp) {
            // With dp true, each value is converted to pixels through DensityUtil before it is
            // applied.
            leftMargin = DensityUtil.dp2px(view.getContext(), leftMargin);
            rightMargin = DensityUtil.dp2px(view.getContext(), rightMargin);
            topMargin = DensityUtil.dp2px(view.getContext(), topMargin);
            bottomMargin = DensityUtil.dp2px(view.getContext(), bottomMargin);
        }
        // The arguments arrive as left, right, top, bottom, while setMargins takes left, top,
        // right, bottom, hence the reordering.
        marginParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(marginParams);
        return marginParams;
    }

    public static String genNoParam(String no, String cno) {
        // Returns what Pdu.dp.updateNode gives for no with cno at the path
        // options.constructParam.cno.
        return Pdu.dp.updateNode(no, "options.constructParam.cno", cno);
    }
}
