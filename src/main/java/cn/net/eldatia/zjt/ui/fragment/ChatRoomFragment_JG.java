/*
 * Shows a live chat room backed by the JMessage IM client: incoming text messages are listed in a
 * RecyclerView, and the user types in a popup input bar. The JSON argument gives the chat room
 * code, held as ltid, and a password. The first view creation logs in, sets the nickname and joins
 * the group. A successful send is added to the list locally. Event registration in onCreate pairs
 * with leaving the group and unregistering in onDestroy. chatCount and isAutoScroll are shared by
 * the scroll listener and the message handlers to decide whether new messages scroll the list.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.units.user_course_live.adapter.ChatRoomAdapter;
import cn.net.eldatia.zjt.units.user_course_live.model.ChatRoomBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.TIMConversation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 极光IM:聊天室Fragment
 */
public class ChatRoomFragment_JG extends Fragment implements TextWatcher, View.OnClickListener {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View view;
    private StateButton btnSend;
    private ChatRoomAdapter chatRoomAdapter;
    private EditText etInput;
    private Activity activity;
    private InputMethodManager imm;
    private PopupWindow popupWindow;
    /**
     * True while the last message is visible; only incoming messages consult it, own sent messages
     * always scroll to the end.
     */
    private boolean isAutoScroll = true;
    /**
     * Mirrors the adapter's item count after each add, so the scroll listener can tell whether the
     * last item is on screen.
     */
    private int chatCount = 0;
    private TIMConversation conversation;
    private String userNickname;
    private String userAvatarUrl;
    /**
     * Group id as a string, null until initData reads chatroom_code; it is parsed with
     * Long.parseLong for joining, sending and leaving.
     */
    private String ltid;

    /**
     * JSON text given to newInstance; initData reads its chatroom_code and password keys.
     */
    private String mParam1;

    /**
     * These bound views come from the fragment's own layout; the popup input bar is inflated
     * separately in initView and has its own views.
     */
    @BindView(R.id.rl_chat_room)
    RelativeLayout rlChatRoom;
    @BindView(R.id.erv_chat)
    EasyRecyclerView ervChat;
    @BindView(R.id.ll_chat_input)
    LinearLayout llChatInput;
    @BindView(R.id.text_panel)
    LinearLayout textPanel;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.underline)
    View underline;

    public ChatRoomFragment_JG() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment ChatRoomFragment.
     */
    public static ChatRoomFragment_JG newInstance(String param1) {
        // Passing the JSON through arguments rather than a field lets it survive the fragment
        // being recreated.
        ChatRoomFragment_JG fragment = new ChatRoomFragment_JG();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Registering makes JMessageClient deliver MessageEvent to onEventMainThread; it is
         // undone in onDestroy.
         JMessageClient.registerEventReceiver(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept for the fragment's life, so login, group join and view setup
        // happen only on the first call.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_chat_room_zjt, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        }else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A reused view may still sit in its previous container and must be detached before it
            // is returned for the new one.
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding runs again on every call so the annotated fields and click handler point at the
        // returned view.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        rlChatRoom.setBackgroundColor(Style.gray5);
        llChatInput.setBackgroundColor(Style.white1);
        Drawable textPanelDrawable = DrawableUtil.tintDrawable(textPanel.getBackground(), Style.gray5);
        textPanel.setBackground(textPanelDrawable);
        tvHint.setText("说说你的看法");
        tvHint.setTextColor(Style.gray2);
        underline.setBackgroundColor(Style.gray4);
        // activity is already set here because onAttach runs before onCreateView.
        ervChat.setLayoutManager(new LinearLayoutManager(activity));
        ervChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    LogUtil.i("lastItemPosition=" + lastItemPosition + ",chatCount=" + chatCount);
                    // Example: with chatCount 10, a last visible position of 9 turns auto-scroll
                    // on and 7 turns it off; an empty list reports -1, which equals 0 - 1, so
                    // auto-scroll stays on.
                    if (lastItemPosition == chatCount - 1) {
                        isAutoScroll = true;
                    } else {
                        isAutoScroll = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        chatRoomAdapter = new ChatRoomAdapter(activity);
        ervChat.setAdapter(chatRoomAdapter);

        //底部输入布局
        View LayoutChatInput = View.inflate(activity, R.layout.view_chat_input_zjt, null);
        // These locals hide the fields of the same name, so the styling below affects the popup's
        // views only.
        LinearLayout llChatInput = (LinearLayout) LayoutChatInput.findViewById(R.id.ll_chat_input);
        LinearLayout textPanel = (LinearLayout) LayoutChatInput.findViewById(R.id.ll_text_panel);
        etInput = (EditText) LayoutChatInput.findViewById(R.id.et_input);
        llChatInput.setBackgroundColor(Style.white1);
        Drawable textPanelDrawable1 = DrawableUtil.tintDrawable(textPanel.getBackground(), Style.gray5);
        textPanel.setBackground(textPanelDrawable1);
        etInput.setHintTextColor(Style.gray2);
        etInput.setTextColor(Style.gray1);
        etInput.setTextSize(SkbApp.style.fontsize(28, false));

        etInput.setOnClickListener(this);
        etInput.addTextChangedListener(this);
        //回车发送
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // The empty check comes before the action check, so any editor action on empty
                // text shows the alert and is not consumed.
                if (etInput.getText().length() <= 0) {
                    Alert.open("内容不能为空");
                    return false;
                }
                // Only the send action is consumed, and the popup and keyboard are closed before
                // the message is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    result = true;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    hideKeyboard();
                    sendChatMsg();
                }
                return result;
            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes both the popup and the keyboard.
                if (!hasFocus) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    hideKeyboard();
                }
            }
        });
        //发送按钮
        btnSend = (StateButton) LayoutChatInput.findViewById(R.id.btn_send);
        btnSend.setTextSize(SkbApp.style.fontsize(32, false));
        btnSend.setOnClickListener(this);
        btnSend.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnSend.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
        // Sending starts disabled; onTextChanged enables it once the input has text.
        btnSend.setEnabled(false);


        //初始化输入布局
        popupWindow = new PopupWindow(LayoutChatInput,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.chat_input_anim);
        // Resize mode keeps the popup above the soft keyboard rather than under it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dim that onClick applies when the popup opens, whichever way the
                // popup is closed.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        });
        // Kept for popupInputMethodWindow; hideKeyboard looks up its own instance.
        imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initData() {
        //获取极光ltid及userCode
        JSONObject jsonObject = JsonUtil.toJSONObject(mParam1);
        // A missing or non-numeric chatroom_code makes the later Long.parseLong calls throw.
        ltid = JsonUtil.getJsonData(jsonObject, "chatroom_code");

        // The profile's nickname and icon are reused for the user's own messages and for the
        // JMessage nickname.
        JSONObject userProfile = JsonUtil.toJSONObject(Pdu.dp.get("p.user.profile"));
        String userCode = ZJTManager.getInstance().clientCode;
        userNickname = userProfile.getString("nickname");
        userAvatarUrl = userProfile.getString("icon");
        // Logs in as the client code with the password from the arguments; every outcome is
        // reported by toast, and only code 0 continues to the join.
        JMessageClient.login(userCode, JsonUtil.getJsonData(jsonObject, "password"), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("loper7", "code : " + i + ";" + "message ： " + s);
                switch (i) {
                    case 0:
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        myInfo.setNickname(userNickname);
                        // The nickname update result is ignored; joining does not wait for it.
                        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                        JMessageClient.setNotificationFlag(Integer.MIN_VALUE);
                        // Codes 0, 856003 and 859001 are all treated as a successful load; any
                        // other code logs the code and shows a failure toast.
                        JMessageClient.applyJoinGroup(Long.parseLong(ltid), "", new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                switch (i) {
                                    case 0:
                                    case 856003:
                                    case 859001:
                                        Toast.makeText(activity, "聊天室加载完成", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Log.e("loper7", "code : " + i + ";" + "message ： " + s);
                                        Toast.makeText(activity, "加入聊天室失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                    case 801003://用户名不存在
                        Toast.makeText(activity, "用户名不存在", Toast.LENGTH_SHORT).show();
                        break;
                    case 801004://密码错误
                        Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 871301://密码格式错误
                        Toast.makeText(activity, "密码格式错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only text messages are handled; other content types are ignored. Incoming senders get an
     * avatar file, while own messages get a URL.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        switch (msg.getContentType()) {
            case text:
                TextContent textContent = (TextContent) msg.getContent();
                ChatRoomBean chatRoomBean = new ChatRoomBean();
                chatRoomBean.icHeaderFile = msg.getFromUser().getAvatarFile();
                chatRoomBean.userNickName = msg.getFromUser().getNickname();
                LogUtil.e(msg.getFromUser().toJson());
                chatRoomBean.userMessage = textContent.getText();
                chatRoomAdapter.add(chatRoomBean);
                // chatCount is refreshed before the scroll check so the next scroll-state change
                // compares against the new last index.
                chatCount = chatRoomAdapter.getCount();
                if (isAutoScroll) {
                    scorllToEnd();
                }
                break;
        }
    }

    private void scorllToEnd() {
        // Example: 5 items scroll to position 4; with 0 items count becomes -1 and is clamped to
        // 0.
        int count = chatRoomAdapter.getCount();
        count =count-1;
        ervChat.scrollToPosition(count <= 0 ? 0:count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any text, even spaces only, enables the button; sendChatMsg trims the text and rejects
        // it if blank.
        if (etInput.getText().length() > 0) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, the layout manager and the window attributes that dim the screen.
        activity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        // Leaves the group before unregistering, if ltid was set. A set ltid must parse as a long,
        // or this throws before unRegisterEventReceiver runs.
        if (ltid != null) {
            JMessageClient.exitGroup(Long.parseLong(ltid), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    LogUtil.e("exitGroup:code=" + i + "message=" + s);
                }
            });
        }
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @OnClick(R.id.text_panel)
    @Override
    public void onClick(View v) {
        // text_panel reaches this through the @OnClick binding, and btn_send through
        // setOnClickListener; clicks on etInput match no case and do nothing.
        switch (v.getId()) {
            case R.id.text_panel:
                // Toggles the popup: opening it scrolls to the end, schedules the keyboard, shows
                // the bar at the bottom and dims the window to half alpha.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    scorllToEnd();
                    popupInputMethodWindow();
                    popupWindow.showAtLocation(rlChatRoom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    //显示输入布局时背景变暗
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.alpha = 0.5f;
                    activity.getWindow().setAttributes(attributes);
                }
                break;
            //发送消息
            case R.id.btn_send:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                hideKeyboard();
                sendChatMsg();
                break;
        }
    }

    private void sendChatMsg() {
        // The text is trimmed before the check, so input made only of spaces is rejected.
        final String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Alert.open("内容不能为空");
            return;
        }
        Message msg = null;
        try {
            // A null or unparsable ltid throws here; the catch leaves msg null, so the user sees
            // the initialising alert instead of a crash.
            msg = JMessageClient.createGroupTextMessage(Long.parseLong(ltid), content);
        } catch (Exception e) {
            LogUtil.e("JIGUANG:message create error");
        }
        if (msg == null) {
            LogUtil.e("SendMsg error /message==null");
            Alert.open("聊天室初始化中，请稍候...");
            return;
        }
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseDesc) {
                // On success the input is cleared and the message is added with the profile avatar
                // URL, and the list always scrolls; on failure the text stays for a retry.
                if (responseCode == 0) {
                    LogUtil.e("SendMsg ok");
                    etInput.setText("");
                    //加入到布局
                    ChatRoomBean chatRoomBean = new ChatRoomBean();
                    chatRoomBean.icHeader = userAvatarUrl;
                    chatRoomBean.userNickName = userNickname;
                    chatRoomBean.userMessage = content;
                    chatRoomAdapter.add(chatRoomBean);
                    chatCount = chatRoomAdapter.getCount();
                    scorllToEnd();
                } else {
                    LogUtil.e("SendMsg error /responseCode:" + responseCode + ";responseDesc:" + responseDesc);
                    Alert.open("聊天室初始化中，请稍候...");
                }
            }
        });
        // The completion callback is attached before sending so the result is not missed.
        JMessageClient.sendMessage(msg);
    }


    @Override
    public void onDestroyView() {
        // Closing the popup here also runs its dismiss listener, which restores full window alpha
        // before the view goes away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 弹出输入法窗口
     */
    private void popupInputMethodWindow() {
        // The 100 ms delay lets the popup appear first; toggleSoftInput then flips the keyboard's
        // state and runs on an io-scheduler thread.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses etInput's window token, which is the popup's window, so the keyboard opened for
            // the popup is the one hidden.
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    public File bitmapToFile(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is compressed in memory as JPEG at quality 50 before any file work.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//以质量50压缩，把压缩后的数据存放到baos中
        // Every call writes to the same temp.jpg at the external storage root, replacing the
        // previous output.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            byte[] buffer = new byte[1024 * 100];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
