/*
 * Runs a group chat room inside a fragment over the Tencent IM SDK. The JSON argument supplies the
 * room code and user signature, and the user is then logged in, given their avatar and nickname,
 * and joined to the group before messages are listened for. Incoming text for that group and the
 * user's own sent text become ChatRoomBean rows in the adapter. Tapping the text panel opens a
 * PopupWindow holding the real input field and send button, dims the activity and raises the
 * keyboard. onDestroy removes the listener and quits the group.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.net.eldatia.zjt.utils.business.InitBusiness;
import cn.net.eldatia.zjt.utils.business.LoginBusiness;
import cn.net.eldatia.zjt.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Expects onAttach to run before onCreateView, since initData and initView use the activity field
 * set there.
 */
public class ChatRoomFragment_TX extends Fragment implements View.OnClickListener, TIMMessageListener, TextWatcher {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * JSON text from the arguments; initData reads chatroom_code and usersig from it.
   */
  private String mParam1;
  @BindView(R.id.erv_chat)
  EasyRecyclerView ervChat;
  @BindView(R.id.rl_chat_room)
  RelativeLayout rlChatRoom;
  @BindView(R.id.ll_chat_input)
  LinearLayout llChatInput;
  @BindView(R.id.text_panel)
  LinearLayout textPanel;
  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.underline)
  View underline;
  //是否自动滚动至聊天底部
  private boolean isAutoScroll = true;
  /**
   * Adapter count after the latest add; the scroll listener compares the last visible position
   * with chatCount - 1 to tell whether the list is at the bottom.
   */
  private int chatCount = 0;

  /**
   * Kept across onCreateView calls, so the same view tree, adapter and popup are reused and
   * initData and initView run only on the first inflation.
   */
  private View view;


  private StateButton btnSend;
  /**
   * Stays null until applyJoinGroup succeeds; sendChatMsg treats null as a failed join.
   */
  private TIMConversation conversation;
  /**
   * groupId
   */
  private String ltid;
  private ChatRoomAdapter chatRoomAdapter;
  private Activity activity;

  private String userAvatarUrl;
  private String userNickname;

  private PopupWindow popupWindow;
  /**
   * Set first in onDestroy so a join that completes later does not register the message listener
   * again.
   */
  private boolean destroyed = false;
  /**
   * Lives in the popup's layout, not in the fragment's, so the bound textPanel is only a tap
   * target.
   */
  private EditText etInput;
  private InputMethodManager imm;

  /**
   * param1 should be a JSON object string with chatroom_code and usersig keys; initData parses it
   * on first inflation.
   */
  public static ChatRoomFragment_TX newInstance(String param1) {
    ChatRoomFragment_TX fragment = new ChatRoomFragment_TX();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
    }
  }

  /**
   * On a repeat call the cached view is detached from its old parent first, since a view that
   * already has a parent cannot be added to a new container.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (view == null) {
      view = inflater.inflate(R.layout.fragment_chat_room_zjt, null);
      ButterKnife.bind(this, view);
      initData();
      initView();
    } else {
      if ((ViewGroup) view.getParent() != null) {
        LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
      }
      CommonUtil.removewSelfFromParent(view);
    }
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Styles the fragment's input bar and builds the popup with the real EditText and send button;
   * the activity must already be set by onAttach.
   */
  private void initView() {
    rlChatRoom.setBackgroundColor(Style.gray5);
    llChatInput.setBackgroundColor(Style.white1);
    Drawable drawable = DrawableUtil.tintDrawable(textPanel.getBackground(), Style.gray5);
    textPanel.setBackground(drawable);
    tvHint.setText("说说你的看法");
    tvHint.setTextColor(Style.gray2);
    underline.setBackgroundColor(Style.gray4);

    ervChat.setLayoutManager(new LinearLayoutManager(activity));
    ervChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
          LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
          // onScrollStateChanged fires only on state changes. Example: with 10 rows chatCount is
          // 10, so autoscroll stays on only if position 9 is last visible; stopping with row 7
          // last turns it off until the user scrolls back down.
          int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
          LogUtil.i("lastItemPosition=" + lastItemPosition + ",chatCount=" + chatCount);
          //判断是否滚动到底部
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
    // 聊天输入框控件
    View box = View.inflate(activity, R.layout.view_chat_input_zjt, null);
    LinearLayout llInput = box.findViewById(R.id.ll_chat_input);
    // This local textPanel is the popup's own panel and shadows the bound field of the same name.
    LinearLayout textPanel = box.findViewById(R.id.ll_text_panel);
    etInput = box.findViewById(R.id.et_input);

    llInput.setBackgroundColor(Style.white1);

    textPanel.setBackground(DrawableUtil.tintDrawable(textPanel.getBackground(), Style.gray5));
    etInput.setHintTextColor(Style.gray2);
    etInput.setTextColor(Style.gray1);
    etInput.setTextSize(SkbApp.style.fontsize(28, false));
    etInput.setOnClickListener(this);
    etInput.addTextChangedListener(this);

    // Empty text shows an alert and returns false for any action; otherwise only IME_ACTION_SEND
    // is consumed, closing the popup and keyboard before sending.
    etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (etInput.getText().length() <= 0) {
          Alert.open("内容不能为空");
          return false;
        }
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          handled = true;
          if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
          hideKeyboard();
          sendChatMsg();
        }
        return handled;
      }
    });

    etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus closes the popup, whose dismiss listener restores window opacity, and hides
        // the keyboard.
        if (!hasFocus) {
          if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
          hideKeyboard();
        }
      }
    });
    //三色按钮
    btnSend = box.findViewById(R.id.btn_send);
    btnSend.setTextSize(SkbApp.style.fontsize(32, false));
    btnSend.setOnClickListener(this);
    btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
    btnSend.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    // Starts disabled; onTextChanged enables it once the field holds any character.
    btnSend.setEnabled(false);
    //包裹（View）-》窗口（PopupWindow）
    popupWindow = new PopupWindow(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    //设置PopupWindow显示的背景颜色（整个窗口布局）
    popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
    // Focusable lets the EditText in the popup take keyboard input; outside touches dismiss the
    // popup, which runs the dismiss listener below.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setAnimationStyle(R.style.chat_input_anim);
    // ADJUST_RESIZE makes the popup resize to sit above the soft keyboard instead of being covered
    // by it.
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // Restores the full opacity that onClick lowered to 0.5 when the popup opened, whatever path
    // dismissed it.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
      }
    });
    // Cached for popupInputMethodWindow; hideKeyboard fetches its own instance.
    imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
  }


  /**
   * Chains asynchronous steps: IM login, then avatar and nickname updates, then group join, then
   * listener registration. Nickname and icon come from the stored user profile; the identifier
   * comes from ZJTManager.
   */
  private void initData() {
    JSONObject snsExtByShow = JsonUtil.toJSONObject(mParam1);
    ltid = JsonUtil.getJsonData(snsExtByShow, "chatroom_code");
    JSONObject jsonObject = JsonUtil.toJSONObject(Pdu.dp.get("p.user.profile"));
    String identifier = ZJTManager.getInstance().clientCode;
    userNickname = jsonObject.getString("nickname");
    userAvatarUrl = jsonObject.getString("icon");
    String imUserSig = JsonUtil.getJsonData(snsExtByShow, "usersig");

    InitBusiness.start(SkbApp.getmContext());
    // Error codes 6200 and 6208 each get their own toast text; any other code gets a generic retry
    // message, and the join is never attempted.
    LoginBusiness.loginIm(identifier, imUserSig, new TIMCallBack() {
      @Override
      public void onError(int i, String s) {
        LogUtil.i("用户登录失败，i=" + i + ",s=" + s);
        if (i == 6200) {
          Toast.makeText(activity, "登录失败，当前无网络", Toast.LENGTH_SHORT).show();
        } else if (i == 6208) {
          Toast.makeText(activity, "离线状态下被其他终端踢下线", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(activity, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onSuccess() {
        // The avatar and nickname updates are fired without waiting; their results are only
        // logged, and the group join proceeds regardless.
        LogUtil.i("用户登录成功");
        //初始化用户资料
        TIMFriendshipManager.getInstance().setFaceUrl(userAvatarUrl,
                new SetNickNameTIMCallBack());
        TIMFriendshipManager.getInstance().setNickName(userNickname,
                new SetNickNameTIMCallBack());
        //开始进入聊天室
        TIMGroupManager.getInstance().applyJoinGroup(ltid, "申请理由无", new TIMCallBack() {
          @Override
          public void onError(int i, String s) {
            LogUtil.i("加入聊天室失败，i=" + i + ",s" + s);
          }

          @Override
          public void onSuccess() {
            LogUtil.i("加入聊天室成功");
            String identify = ltid;
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, identify);
            // Without this check a join finishing after onDestroy would re-add a listener that
            // nothing removes, keeping the fragment receiving messages.
            if (!destroyed) {
              TIMManager.getInstance().addMessageListener(ChatRoomFragment_TX.this);
            }
          }
        });

      }
    });
  }


  /**
   * Skips messages outside the joined group and turns each text element into a row; other element
   * types add nothing. A message with two text elements yields two rows. Returning false does not
   * stop the SDK passing the messages to other listeners.
   */
  @Override
  public boolean onNewMessages(List<TIMMessage> list) {
    for (TIMMessage msg : list) {
      TIMConversation msgConversation = msg.getConversation();
      if (msgConversation == null || msgConversation.getType() != TIMConversationType.Group
              || !TextUtils.equals(ltid, msgConversation.getPeer())) {
        continue;
      }
      for (int i = 0; i < msg.getElementCount(); ++i) {
        TIMElem elem = msg.getElement(i);
        TIMElemType elemType = elem.getType();
        LogUtil.d("elem type: " + elemType.name());
        if (elemType == TIMElemType.Text) {
          TIMTextElem timTextElem = (TIMTextElem) elem;
          //创建正常聊天的bean
          ChatRoomBean item = new ChatRoomBean();
          item.icHeader = msg.getSenderProfile().getFaceUrl();
          item.userNickName = msg.getSenderProfile().getNickName();
          item.userMessage = timTextElem.getText();
          chatRoomAdapter.add(item);
          chatCount = chatRoomAdapter.getCount();
          // New messages follow the bottom only when the user was already there, so reading older
          // rows is not interrupted.
          if (isAutoScroll) {
            scorllToEnd();
          }
        } else if (elemType == TIMElemType.Image) {
        }
      }
    }
    return false;
  }

  private void scorllToEnd() {
    int position = chatRoomAdapter.getCount() - 1;
    // With an empty adapter count - 1 is -1, which is clamped to 0.
    if (position <= 0) {
      position = 0;
    }
    ervChat.scrollToPosition(position);
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Any character enables send, including only spaces; sendChatMsg then rejects that text after
   * trimming.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    // The cast assumes the host is an Activity; the field feeds the adapter, toasts and window
    // dimming.
    this.activity = (Activity) context;
  }

  /**
   * Runs once at fragment destruction, not on each view teardown, so the cached view keeps
   * collecting messages while only the view is gone.
   */
  @Override
  public void onDestroy() {
    destroyed = true;
    TIMManager.getInstance().removeMessageListener(ChatRoomFragment_TX.this);
    TIMGroupManager.getInstance().quitGroup(ltid, new TIMCallBack() {
      @Override
      public void onError(int i, String s) {
        LogUtil.e("退出聊天室失败,i=" + i + ",s=" + s);
      }

      @Override
      public void onSuccess() {
        LogUtil.e("退出聊天室成功");
      }
    });
    super.onDestroy();
  }

  /**
   * Serves both the bound text panel and the popup's send button, which initView registers
   * directly. Opening the popup scrolls to the end, schedules the keyboard, shows the popup at the
   * bottom of rlChatRoom and dims the window to 0.5.
   */
  @OnClick(R.id.text_panel)
  @Override
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.text_panel) {
      if (popupWindow.isShowing()) {
        popupWindow.dismiss();
      } else {
        scorllToEnd();
        popupInputMethodWindow();
        popupWindow.showAtLocation(rlChatRoom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        //设置背景半透明
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
      }
    } else if (i == R.id.btn_send) {
      // Mirrors the IME send action: close popup and keyboard, then send.
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
      hideKeyboard();
      sendChatMsg();
    }
  }

  private void sendChatMsg() {
    //获取输入文字
    final String talkContent = etInput.getText().toString().trim();
    // Text is trimmed first, so "  " counts as empty and shows the same alert as no text.
    if (TextUtils.isEmpty(talkContent)) {
      Alert.open("内容不能为空");
      return;
    }
    //进行发送操作
    TIMMessage msg = new TIMMessage();
    TIMTextElem e = new TIMTextElem();
    e.setText(talkContent);

    //添加元素
    if (msg.addElement(e) != 0) {
      LogUtil.d("addElement failed");
      return;
    }
    // Covers both a join still pending and a failed join, because conversation is set only in the
    // join success callback.
    if (conversation == null) {
      Alert.open("加入聊天室失败");
      return;
    }
    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
      @Override
      public void onError(int code, String desc) {
        LogUtil.d("send message failed. code: " + code + " errmsg: " + desc);
        Alert.open("发送消息失败，请重新发送");
      }

      // Input is cleared only on success, so a failed send leaves the text for a retry. The row
      // uses the cached nickname and avatar and scrolls to the end regardless of isAutoScroll.
      @Override
      public void onSuccess(TIMMessage msg) {
        LogUtil.e("SendMsg ok");
        //清空输入
        etInput.setText("");
        ChatRoomBean item = new ChatRoomBean();
        item.icHeader = userAvatarUrl;
        item.userNickName = userNickname;
        item.userMessage = talkContent;
        chatRoomAdapter.add(item);
        chatCount = chatRoomAdapter.getCount();
        scorllToEnd();
      }
    });
  }

  @Override
  public void onDestroyView() {
    // Dismissing here keeps the popup from outliving its anchor view, and its listener restores
    // window opacity.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    super.onDestroyView();
  }


  //弹键盘
  private void popupInputMethodWindow() {
    // onClick calls this before showAtLocation, so the 100 ms timer lets the popup show before the
    // keyboard is toggled; the toggle runs on an io scheduler thread.
    Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
            .subscribe(new Action1<Long>() {
              @Override
              public void call(Long aLong) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
              }
            });
  }

  //隐藏键盘
  public void hideKeyboard() {
    // Uses the EditText's window token, so it hides the keyboard attached to the popup's window.
    InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }
  }

  /**
   * Shared by the avatar and nickname updates, so its log lines do not tell which call finished.
   */
  private class SetNickNameTIMCallBack implements TIMCallBack {
    @Override
    public void onError(int i, String s) {
      LogUtil.e("setNickName failed: " + i + " desc");
    }

    @Override
    public void onSuccess() {
      LogUtil.e("setNickName succ");
    }
  }

  private class JoinGroupTIMCallBack implements TIMCallBack {
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess() {

    }
  }


}
