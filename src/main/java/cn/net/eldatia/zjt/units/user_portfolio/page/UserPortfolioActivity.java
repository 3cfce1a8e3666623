/*
 * Shows a user's study portfolio: a top bar, three counters (days used, exercises done, minutes of
 * video watched) and a tab strip over a pager that holds one PortfolioListFragment per subject.
 * onResume calls constructUnitData. onConstructUnitData parses the unit JSON, fills the top bar,
 * asks the server for study time and rebuilds the pager through setData. Fragments report their
 * subject key and position through the CallBack into subjectKey and index, which reset_data and
 * setData later read. Settings and overview figures come from the Pdu.dp store under dotted keys.
 */
package cn.net.eldatia.zjt.units.user_portfolio.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_portfolio.adapter.PortfolioPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.StatusBarUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class UserPortfolioActivity extends BaseActivity implements PortfolioListFragment.CallBack {
	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.home_locationtext)
	TextView homeLocationtext;
	@BindView(R.id.home_tabmarkline)
	TextView homeTabmarkline;
	@BindView(R.id.home_tabtitle)
	TextView homeTabtitle;
	@BindView(R.id.iv_select_subject)
	ImageView ivSelectSubject;
	@BindView(R.id.home_tabmenu)
	LinearLayout homeTabmenu;
	@BindView(R.id.tv_day)
	TextView tvDay;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.home_tab)
	SlidingTabLayout homeTab;
	@BindView(R.id.home_viewpager)
	ViewPager homeViewpager;
	@BindView(R.id.activity_user_portfolio)
	LinearLayout activityUserPortfolio;
	@BindView(R.id.ll_bg)
	LinearLayout llBg;
	private PortfolioPagerAdapter adapter;
	/**
	 * Last subject key a fragment reported. It stays empty until one does, and reset_data sends it
	 * as subject_key.
	 */
	public String subjectKey = "";
	public String subjectGroup;
	/**
	 * Tab position a fragment reported; setData uses a non-zero value once and then resets it to
	 * 0.
	 */
	public int index = 0;
	public JSONObject unitObject;
	public String subjectGroupKey;

	@Override
	public int bindLayout() {
		return R.layout.activity_user_portfolio_zjt;
	}

	@Override
	public void initView(Bundle savedInstanceState, View v) {
		llBg.setBackgroundColor(Style.themeA1);
	}

	@Override
	public void doBusiness() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so the screen's data is rebuilt each
		// time the activity comes back.
		constructUnitData();
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setColor(UserPortfolioActivity.this, Style.themeA1, 0);
	}

	@Override
	public void onConstructUnitData(String dd, boolean retain, String errorMsg) {
		// Unit JSON arrives as a string; the top-bar icon, the title and the subject-group command
		// are all read from it by dotted path.
		unitObject = JsonUtil.toJSONObject(dd);
		subjectGroup = Pdu.dp.get("p.user.setting.subjectgroup");
		getStudyTime(subjectGroup);
		setHomeTitle(Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup"), subjectGroup);
		String iconPar = JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.icon");
		String iconStrWhite = SkbApp.style.iconStr(iconPar);
		CommonUtil.bindImgWithColor(iconStrWhite, Style.white1, ivTopbarLeft);
		String title = JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.text");
		tvTitle.setText(title);
		String cmdKey = "data.topbar.area_subjectgroup.";
		String subjectIcon = JsonUtil.getJsonData(unitObject, cmdKey + "btn.icon");
		String subjectStr = SkbApp.style.iconStr(subjectIcon);
		CommonUtil.bindImgWithColor(subjectStr, Style.gray1, ivSelectSubject);
		String DATA_TOPBAR_AREA_SUBJECTGROUP = "data.topbar.area_subjectgroup.";

		// Set here and read only by onViewClicked when the subject-group menu is tapped.
		subgroupCmdType = JsonUtil.getJsonData(unitObject, DATA_TOPBAR_AREA_SUBJECTGROUP + "btn.cmd_click.cmdType");
		subgroupParam = JsonUtil.getJsonData(unitObject, DATA_TOPBAR_AREA_SUBJECTGROUP + "btn.cmd_click.param");
		setData();
	}

	private String subgroupCmdType;
	private String subgroupParam;

	@OnClick({R.id.iv_topbar_left, R.id.home_tabmenu})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_topbar_left:
				this.finish();
				break;
			case R.id.home_tabmenu:
				// Runs the command type and parameter stored by onConstructUnitData.
				Pdu.cmd.run(activity, subgroupCmdType, subgroupParam);
				break;
		}
	}

	@Override
	public void reload(String urlName) {

	}

	@NotProguard
	public void reset_data(Activity mActivity) {
		// The passed activity is cast, so it must be a UserPortfolioActivity; its subjectKey picks
		// the subject whose data is reset.
		final UserPortfolioActivity userPortfolioActivity = (UserPortfolioActivity) mActivity;
		JSONObject requestJson = new JSONObject();
		requestJson.put("subject_key", userPortfolioActivity.subjectKey);
		requestJson.put("type", "all");
		String requestParams = requestJson.toJSONString();
		Api api = new Api("exer_chapter", "reset_data", requestParams, new ApiCallBack() {
			@Override
			public void onResponse(String responseString, boolean retain) {
				JSONObject resultObject = JsonUtil.toJSONObject(responseString);
				String msg = JsonUtil.getJsonData(resultObject, "rt.d.msg");
				if (!msg.equals("")) {
					Alert.open(msg);
				}
				// After the server replies, setData rebuilds the counters and the pager so the
				// reset shows. An empty rt.d.msg shows no alert.
				userPortfolioActivity.setData();
			}

			@Override
			public void onError(String errorMessage) {

			}
		}, mActivity);
		api.request();
		// Runs right after the request is sent, without waiting for the response.
		userPortfolioActivity.passivecmd();

	}

	public void setData() {
		// Subject keys come as one comma-separated setting: "a,b,c" gives three tabs. The same
		// array feeds both the counters and the adapter.
		String[] split = Pdu.dp.get("p.user.setting.subject").split(",");
		setTopData(split);
		setTopNumSize(tvDay, 1);
		setTopNumSize(tvNum, 1);
		// Keeps every subject page alive, so switching tabs does not recreate fragments.
		homeViewpager.setOffscreenPageLimit(split.length);
		// Tab styling and linking the strip to the pager happen only on the first call, while
		// adapter is still null.
		if (adapter == null) {
			homeTab.setTextBold(2);
			homeTab.setTextUnselectColor(Style.black1);
			homeTab.setTextSelectColor(Style.themeA1);
			homeTab.setIndicatorColor(Style.themeA1);
			homeTab.setTabPadding(17);
			adapter = new PortfolioPagerAdapter(getSupportFragmentManager(), split, subjectGroup);
			homeViewpager.setAdapter(adapter);
			homeTab.setViewPager(homeViewpager);
		}

		adapter = new PortfolioPagerAdapter(getSupportFragmentManager(), split, subjectGroup);
		homeViewpager.setAdapter(adapter);

		// 处理跳转页面
		int currentTab;
		boolean isUpdata = ZJTManager.getInstance().subjectIsUpdata;
		// A pending subject-update flag forces tab 0 and is cleared. Otherwise the manager's
		// remembered position is used, unless a fragment reported a non-zero index. Example:
		// selectSubjectPosition 1 and index 3 give tab 3 and reset index to 0, so the next call
		// falls back to 1.
		if (isUpdata) {
			currentTab = 0;
			ZJTManager.getInstance().subjectIsUpdata = false;
		} else {
			currentTab = ZJTManager.getInstance().selectSubjectPosition;
			if (index != 0) {
				currentTab = index;
				index = 0;
			}
		}
		homeTab.setCurrentTab(currentTab);
		homeTab.notifyDataSetChanged();

		// Each fragment gets this activity as its CallBack, so getFragmentSubjectKey can update
		// subjectKey and index.
		List<PortfolioListFragment> list = adapter.getList();
		for (int i = 0; i < list.size(); i++) {
			PortfolioListFragment fragment = list.get(i);
			fragment.setCallBack(this);
		}
	}

	private void getStudyTime(String subjectGroup) {

		JSONObject requestJson = new JSONObject();
		String requestParams = requestJson.toJSONString();
		// The request body is an empty JSON object; only the unit key and the method name select
		// the data.
		Api api = new Api(unit.unitKey, "UserVideoViewTime", requestParams, new ApiCallBack() {
			@Override
			public void onResponse(String responseString, boolean retain) {
				// An empty reply leaves tvTime as it was, and only rt.s equal to "true" updates
				// it.
				if (responseString.equals(""))
					return;
				JSONObject object = JsonUtil.toJSONObject(responseString);
				String s = JsonUtil.getJsonData(object, "rt.s");
				if (s.equals("true")) {
					String time = JsonUtil.getJsonData(object, "rt.d.data");
					// With rt.d.data "45" the text becomes "45分钟", and offset 2 enlarges only
					// "45".
					tvTime.setText(time + "分钟");
					setTopNumSize(tvTime, 2);
				}

			}

			@Override
			public void onError(String errorMessage) {

			}
		});
		api.request();
	}

	public void setTopNumSize(TextView textView, int offSet) {
		String text = textView.getText().toString();
		SpannableString ss1 = new SpannableString(text);
		// Enlarges all but the last offSet characters to twice the size, keeping the unit suffix
		// normal: "12天" with offset 1 enlarges "12". The text must be at least offSet long, or the
		// span end is negative and setSpan throws.
		ss1.setSpan(new RelativeSizeSpan(2f), 0, text.length() - offSet, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(ss1);
	}

	public void setNumSize(TextView textView, int offSet) {
		String text = textView.getText().toString();
		SpannableString ss1 = new SpannableString(text);
		// Same as setTopNumSize but at 1.5 times the size.
		ss1.setSpan(new RelativeSizeSpan(1.5f), 0, text.length() - offSet, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(ss1);
	}

	private void setTopData(String[] split) {
		JSONObject overviewData = Pdu.dp.getJsonObject("p.user.overview");
		// Without overview data the day and exercise counters keep their current text.
		if (overviewData != null) {
			int daySize = overviewData.getIntValue("used");
			tvDay.setText(daySize + "天");
			JSONObject exerciseTotal = overviewData.getJSONObject("exercise_total");
			int totalSize = 0;
			if (exerciseTotal != null) {
				for (int i = 0; i < split.length; i++) {
					// Sums exercise counts over the current subjects only, and a subject missing
					// from exercise_total adds 0. Example: keys a,b with counts 3 and 5 give "8道".
					totalSize += exerciseTotal.getIntValue(split[i]);
				}
			}
			tvNum.setText(totalSize + "道");
		}
	}

	private void setHomeTitle(JSONArray jsonArray, String subjectGroup) {
		boolean succ = false;
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			if (object == null)
				continue;
			JSONArray childArray = object.getJSONArray("child");
			for (int j = 0; j < childArray.size(); j++) {
				JSONObject object2 = childArray.getJSONObject(j);
				if (object2 == null)
					continue;
				String key = object2.getString("key");

				// Picks the first child, searching groups in order, whose key ends with the chosen
				// group. An empty shortname falls back to name.
				if (key.endsWith(subjectGroup)) {
					String shortname = object2.getString("shortname");
					if (shortname.equals("")) {
						shortname = object2.getString("name");
					}
					homeTabtitle.setText(shortname);
					subjectGroupKey = key;
					succ = true;
					break;
				}
			}
			// Stops the outer loop as well once a match is found.
			if (succ) {
				break;
			}
		}

		String userSettingArea = Pdu.dp.get("p.user.setting.area");
		JSONArray areaArray = Pdu.dp.getJsonArray("p.area.area");
		for (int i = 0; i < areaArray.size(); i++) {
			JSONObject object = areaArray.getJSONObject(i);
			String key = object.getString("key");
			if (key.equals(userSettingArea)) {
				String name = object.getString("name");
				homeLocationtext.setText(name);
				// The "all" area hides the location name and its separator line; any other
				// matching area shows them.
				if (key.equals("all")) {
					homeLocationtext.setVisibility(View.GONE);
					homeTabmarkline.setVisibility(View.GONE);
				} else {
					homeLocationtext.setVisibility(View.VISIBLE);
					homeTabmarkline.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	@Override
	public void getFragmentSubjectKey(String subjectKey, int index) {
		this.subjectKey = subjectKey;
		this.index = index;
	}
}
