/*
 * Central table of constants: string keys naming each app module, integer request and result codes
 * for activity round-trips, and a few storage paths and identifiers. All fields are static final,
 * so their values are compile-time constants, except VIDEO_URL, which is computed once when the
 * class is first loaded. The integer codes 1 to 16 are each used exactly once across all the
 * request, result, back and close codes.
 */
package cn.net.eldatia.zjt;

import android.os.Environment;

public class Config {
    /****
     * 完整模块名称:
     * <p> key: 模块名称
     * <p> value: 所在模块
     */

    /*首页*/
    public static final String HOME = "home";

    /*启动页*/
    public static final String STARTUP = "startup";
    /*启动页-第一次*/
    public static final String STARTUP_FIRST = "startup_first";
    /*门户*/
    public static final String PORTAL = "portal";
    /*院校*/
    public static final String SCHOOL = "school";
    /*院校详情*/
    public static final String SCHOOL_DETAIL = "school_detail";
    /*用户中心*/
    public static final String USER_CENTER = "user_center";
    /**
     * Codes 13 and 14 are declared as a request/result pair; each must stay unique among the
     * integer codes here, so that a comparison against one can never match another.
     */
    public static final int USER_CENTER_REQUEST_CODE = 13;
    public static final int USER_CENTER_RESULT_CODE = 14;
    /*收货地址*/
    public static final String USER_ADDRESS = "user_address";
    public static final int USER_ADDRESS_REQUEST_CODE = 15;
    public static final int USER_ADDRESS_RESULT_CODE = 16;
    /*登录页*/
    public static final String USER_LOGIN = "user_login";
    /*注册*/
    public static final String USER_REG = "user_reg";
    /*个人区域*/
    public static final String USER_AREA = "user_area";
    /*忘记密码*/
    public static final String USER_FINDPASSWORD = "user_findpassword";
    /*笔记*/
    public static final String USER_NOTE = "user_note";
    /**
     * The note-list pair takes 11 and 12, between the exercise codes 5 to 10 and the user-center
     * codes 13 and 14.
     */
    public static final int USER_NOTE_LIST_REQUEST_CODE = 11;
    public static final int USER_NOTE_LIST_RESULT_CODE = 12;
    /*消息*/
    public static final String USER_NEWS = "user_news";
    /*资料*/
    public static final String USER_PORTFOLIO = "user_portfolio";
    /*错题*/
    public static final String USER_WRONGS = "user_wrongs";
    /*收藏*/
    public static final String USER_FAVORITE = "user_favorite";
    /*学员注册*/
    public static final String USER_IDENTITY = "user_identity";
    /*反馈*/
    public static final String USER_FEEDBACK = "user_feedback";
    /*交易*/
    public static final String USER_TRANSACTION = "user_transaction";
    /*订单*/
    public static final String USER_ORDER = "user_order";
    /*订单详情*/
    public static final String USER_ORDER_DETAILS = "user_order_details";
    /*科目*/
    public static final String USER_SUBJECT = "user_subject";
    /*科目组*/
    public static final String USER_SUBJECTGROUP = "user_subjectgroup";
    /*课程*/
    public static final String USER_COURSE = "user_course";
    /*课程列表*/
    public static final String USER_COURSE_LIST = "user_course_list";
    /*题源*/
    public static final String USER_QUESTION_SET = "user_question_set";
    /*题源列表*/
    public static final String USER_QUESTION_SET_LIST = "user_question_set_list";
    /*钱包*/
    public static final String USER_WALLET = "user_wallet";
    /*网页*/
    public static final String USER_WEBVIEW = "user_webview";

    /*优惠券*/
    public static final String COUPON_MY = "coupon_my";
    public static final String COUPON_DETAILS = "coupon_details";



    /*下载-我的下载*/
    public static final String DOWNLOAD_MY = "download_my";
    /*下载-下载中*/
    public static final String DOWNLOAD_DOWNLOADING = "download_downloading";

    /*下载-准备-课节*/
    public static final String DOWNLOAD_PREPARE_COURSEVIDEO = "download_prepare_coursevideo";


    /*课程中心*/
    public static final String USER_COURSE_CENTER = "user_course_center";

    public static final String USER_COURSE_VOD = "user_course_vod";

    public static final String USER_COURSE_LIVE = "user_course_live";

    /*题源中心*/
    public static final String USER_QUESTION_SET_CENTER = "user_question_set_center";

    /**练习-章节*/
    public static final String EXER_CHAPTER = "exer_chapter";
    public static final String EXER_DOEXERCISE = "exer_doexercise";
    /**
     * A single code with no paired result value, unlike the request/result pairs around it.
     */
    public static final int BACK_CODE = 3;
    /**答疑解析*/
    public static final int EXER_PARSE_REQUEST_CODE = 5;
    public static final int EXER_PARSE_RESULT_CODE = 6;
    /**写笔记*/
    public static final int EXER_WRITE_NOTE_REQUEST_CODE = 7;
    public static final int EXER_WRITE_NOTE_RESULT_CODE = 8;
    /**查看更多笔记*/
    public static final int EXER_MORE_NOTE_REQUEST_CODE = 9;
    public static final int EXER_MORE_NOTE_RESULT_CODE = 10;

    /**关闭课程*/
    public static final int CLOSE_UNIT_CODE = 4;

    public static final String EXAM_ITEM = "exam_item";
    public static final String EXAM_DOEXAM = "exam_doexam";

    /**main*/
    public static final int UNIT_REQUEST_CODE = 1;
    /**
     * Request 1 and result 2 are the lowest codes; a new pair should take values from 17 upward to
     * stay clear of every code already used.
     */
    public static final int UNIT_RESULT_CODE = 2;

    public static final String REBOOTTIME =  "reboot";

    /**
     * 通知动作的唯一标识
     */
    public static final String ACTION = "WXPayCallBack";

    /**
     * Joins the external storage directory path to a fixed subfolder, so a storage root of
     * /storage/emulated/0 gives /storage/emulated/0/zjt/video/. The trailing slash lets a file
     * name be appended directly.
     */
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory() + "/zjt/video/";

    /**
     * Begins with a path separator, so appending it to a directory string adds its own slash.
     */
    public static final String M3U8NAME = "/v.f220.m3u8";

    public static final String serverTime = "serverTime";

    public static final int TX_IM_SDK_APPID = 0;
    public static final int TX_IM_ACCOUNT_TYPE = 24154;
}
