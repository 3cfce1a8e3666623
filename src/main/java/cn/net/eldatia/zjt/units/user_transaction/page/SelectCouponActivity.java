/*
 * Lets the user choose coupons for an order, then asks the server what that choice costs. initData
 * reads three intent extras: the products array, the page config and the ids chosen earlier.
 * initView fills the top bar and labels from the page config. doBusiness sorts the user's coupons
 * into a money list and a discount list, codes each one, and wires the click rules between the two
 * lists. doBusiness reads productsArray, area_list and selectLabel, so it must run after both init
 * methods. The confirm button posts the chosen ids and, on success, closes with result code 2,
 * carrying the returned costs and the ids.
 */
package cn.net.eldatia.zjt.units.user_transaction.page;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.zjt.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.zjt.units.user_transaction.adapter.SelectCouponAdapter;
import cn.net.eldatia.zjt.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectCouponActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.rv_discount)
    RecyclerView rvDiscount;
    @BindView(R.id.activity_select_coupon)
    LinearLayout activitySelectCoupon;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;

    /**
     * Page config JSON from the "coupon" extra; initView reads topbar, area_btn and area_list from
     * it.
     */
    private String pageData;
    private String products;
    /**
     * JSON array string of coupon ids chosen earlier, from the "coupons" extra. get_money returns
     * its new choice under the same extra name, so a caller can pass it back here.
     */
    private String coupons;
    private JSONArray productsArray;
    private JSONObject area_list;
    /**
     * Bean list built from moneyArray. The click handlers change its select codes and get_money
     * reads them, so it holds the live choice. Codes: "0" is usable and not chosen, "1" is chosen,
     * "2" is unusable and ignored on click.
     */
    private List<SelectCouponBean> money_list;
    private List<SelectCouponBean> discount_list;
    SelectCouponAdapter moneyAdapter;
    SelectCouponAdapter discountAdapter;
    /**
     * Template from area_btn.text1. Each "-" in it is replaced by the number of chosen coupons, so
     * with 3 money coupons chosen every "-" becomes "3".
     */
    private String selectLabel;

    @Override

    public int bindLayout() {
        return R.layout.activity_select_coupon_zjt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each product is read later for its "no", "coupon_tag" and "amount".
        products = getIntent().getStringExtra("products");
        productsArray = JsonUtil.toJSONArray(products);
        pageData = getIntent().getStringExtra("coupon");
        coupons = getIntent().getStringExtra("coupons");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);


        // One divider drawable, screen-wide and 10 dp tall in Style.white1, is shared by both
        // lists.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Style.white1);
        gd.setSize(ScreenUtils.getScreenWidth(), DensityUtil.dp2px(this, 10));
        DividerItemDecoration dValue = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dValue.setDrawable(gd);

        rvMoney.addItemDecoration(dValue);
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setNestedScrollingEnabled(false);

        rvDiscount.addItemDecoration(dValue);
        rvDiscount.setLayoutManager(new LinearLayoutManager(this));
        rvDiscount.setNestedScrollingEnabled(false);


        JSONObject JsonObject = JsonUtil.toJSONObject(pageData);
        String title = JsonUtil.getJsonData(JsonObject, "topbar.title");
        String Left = JsonUtil.getJsonData(JsonObject, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(Left), Style.black1, ivTopbarLeft);

        tvTopbarTitle.setText(title);
        //topbar 字体大小
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(34, false));
        tvTopbarTitle.setTextColor(Style.black1);


        String text2 = JsonUtil.getJsonData(JsonObject, "area_btn.text2");
        tvBtn.setText(text2);
        tvBtn.setBackgroundColor(Style.themeA1);

        // Kept as a field because the click handlers in doBusiness fill it in on every change.
        selectLabel = JsonUtil.getJsonData(JsonObject, "area_btn.text1");


        // area_list supplies both section labels here and is also handed to both adapters.
        area_list = JsonObject.getJSONObject("area_list");

        tvLabel1.setText(JsonUtil.getJsonData(area_list, "text1"));
        tvLabel2.setText(JsonUtil.getJsonData(area_list, "text2"));
    }

    @Override
    public void doBusiness() {

        // The model is given the two empty arrays first. getDataByIsAdd is then called once per
        // product, with its no and coupon_tag, to match coupons from allDataArray into those
        // arrays. The arrays are read back from the model afterwards.
        MyCouponModel couponModel = new MyCouponModel();
        // moneyArray 数组是代金卷
        // discountArray 数组是打折卷
        // coupons 是传过来的已选券 id 列表

        final JSONArray dataArray;
        dataArray = JsonUtil.toJSONArray(coupons);
        JSONArray moneyArray = new JSONArray();
        JSONArray discountArray = new JSONArray();
        couponModel.setAddArray(moneyArray);
        couponModel.setNoAddArray(discountArray);
        // The user's whole coupon list, read from Pdu.dp under "p.user.coupon".
        JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");

        for (int i = 0; i < productsArray.size(); i++) {
            couponModel.getDataByIsAdd(allDataArray, productsArray.getJSONObject(i).getString("no"), productsArray.getJSONObject(i).getJSONArray("coupon_tag"));
        }

        moneyArray = couponModel.getAddArray();
        discountArray = couponModel.getNoAddArray();


        LogUtil.e(" allDataArray " + allDataArray);
        // totalAmount sums the amounts of only those products that productCanUseCoupon accepts
        // against getTotalArray. With products of 80 and 50 where only the first qualifies, the
        // total is 80, so a cash coupon with preq 100 becomes "2" while one with preq 50 stays
        // usable.
        JSONArray cv = couponModel.getTotalArray();
        /*  总金额 数 */
        double totalAmount = 0;
        for (int i = 0; i < productsArray.size(); i++) {
            if (couponModel.productCanUseCoupon(cv, productsArray.getJSONObject(i).getString("no"), productsArray.getJSONObject(i).getJSONArray("coupon_tag"))) {
                totalAmount += productsArray.getJSONObject(i).getDouble("amount");
            }
        }

        // Codes each money coupon. A "cash" coupon whose preq exceeds totalAmount, or any coupon
        // whose pd_from is still ahead, gets "2"; other types skip the preq check. A usable coupon
        // gets "1" when its id is in dataArray and "0" otherwise, including when dataArray is
        // null.
        for (int i = 0; i < moneyArray.size(); i++) {
            Float req = moneyArray.getJSONObject(i).getFloatValue("preq");
            String type = moneyArray.getJSONObject(i).getString("type");
            // pd_from is in seconds; multiplying by 1000L turns it into milliseconds for the clock
            // comparison (1,000 s becomes 1,000,000 ms). The long literal keeps the product in
            // long arithmetic.
            long from = moneyArray.getJSONObject(i).getLongValue("pd_from") * 1000L;
            boolean useTime = false;
            if (type.equals("cash")) {
                if (totalAmount >= req) {
                    useTime = true;
                }
            } else {
                useTime = true;
            }
            if (from > System.currentTimeMillis()) {
                useTime = false;
            }
            if (useTime) {
                if (dataArray != null) {
                    boolean add = false;
                    for (int o = 0; o < dataArray.size(); o++) {
                        if (dataArray.getString(o).equals(moneyArray.getJSONObject(i).getString("id"))) {
                            add = true;
                            break;
                        }
                    }
                    if (add) {
                        moneyArray.getJSONObject(i).put("select", "1");
                    } else {
                        moneyArray.getJSONObject(i).put("select", "0");
                    }
                } else {
                    moneyArray.getJSONObject(i).put("select", "0");
                }
            } else {
                moneyArray.getJSONObject(i).put("select", "2");
            }
        }
        // Same rules as the money loop, written with early continue: failing the preq check or a
        // future pd_from gives "2" and skips the id lookup.
        for (int i = 0; i < discountArray.size(); i++) {
            boolean canUseCoupons = true;
            Float req = discountArray.getJSONObject(i).getFloatValue("preq");
            String type = discountArray.getJSONObject(i).getString("type");
            long from = discountArray.getJSONObject(i).getLongValue("pd_from") * 1000L;
            if (type.equals("cash")) {
               if (totalAmount < req) canUseCoupons = false;
            }
            if (!canUseCoupons) {
                discountArray.getJSONObject(i).put("select", "2");
                continue;
            }
            if (from > System.currentTimeMillis()) {
                discountArray.getJSONObject(i).put("select", "2");
                continue;
            }
            if (dataArray != null) {
                boolean add = false;
                for (int o = 0; o < dataArray.size(); o++) {
                    if (dataArray.getString(o).equals(discountArray.getJSONObject(i).getString("id"))) {
                        add = true;
                        break;
                    }
                }
                if (add) {
                    discountArray.getJSONObject(i).put("select", "1");
                } else {
                    discountArray.getJSONObject(i).put("select", "0");
                }
            } else {
                discountArray.getJSONObject(i).put("select", "0");
            }
        }
        // A lone money coupon is moved into the discount list: appended at the end if it is
        // "cash", put first otherwise. The money list is then emptied, so that coupon falls under
        // the single-choice discount rules and the money section is not made visible.
        if (moneyArray.size() == 1) {
            if (moneyArray.getJSONObject(0).getString("type").equals("cash")) {
                discountArray.add(moneyArray.getJSONObject(0));
            } else {
                discountArray.add(0, moneyArray.getJSONObject(0));
            }
            moneyArray.clear();
        }
        // Beans are built only after that move, so both lists carry the final codes set above.
        money_list = moneyArray.toJavaList(SelectCouponBean.class);
        moneyAdapter = new SelectCouponAdapter(this, moneyArray, money_list, area_list);
        rvMoney.setAdapter(moneyAdapter);

        discount_list = discountArray.toJavaList(SelectCouponBean.class);

        discountAdapter = new SelectCouponAdapter(this, discountArray, discount_list, area_list);
        rvDiscount.setAdapter(discountAdapter);

        // moneyArray and discountArray were reassigned, so the anonymous listeners need these
        // final copies to capture them.
        final JSONArray finalMoneyArray = moneyArray;
        final JSONArray finalDiscountArray = discountArray;
        // Money coupons are multi-choice: a click toggles between "0" and "1" and does nothing on
        // "2". Any change resets every usable discount coupon to "0", so clicking never leaves
        // both lists with a choice. The label then shows how many money coupons are now "1".
        moneyAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                String couponStatus = money_list.get(pos).select;
                if (couponStatus.equals("2")) {
                    return;
                } else if (couponStatus.equals("0")) {
                    money_list.get(pos).select = "1";
                } else {
                    money_list.get(pos).select = "0";
                }
                moneyAdapter.setData(finalMoneyArray, money_list);

                for (int i = 0; i < discount_list.size(); i++) {
                    if (!discount_list.get(i).select.equals("2"))
                        discount_list.get(i).select = "0";
                }
                discountAdapter.setData(finalDiscountArray, discount_list);

                int count = 0;
                for (int i = 0; i < money_list.size(); i++) {
                    if (money_list.get(i).select.equals("1")) {
                        count++;
                    }
                }
                String text = selectLabel.replace("-", String.valueOf(count));
                tvSelect.setText(text);

            }
        });
        // Discount coupons are single-choice: the clicked one toggles, every other usable one is
        // reset to "0", and every money bean is set to "0". The label count is therefore 1 when
        // the click chose a coupon and 0 when it cleared one.
        discountAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (discount_list.get(pos).select.equals("2")) {
                    return;
                } else {
                    boolean isSelect = false;
                    for (int i = 0; i < discount_list.size(); i++) {
                        if (i == pos) {
                            if (discount_list.get(i).select.equals("1")) {
                                discount_list.get(i).select = "0";
                                isSelect = false;
                            } else {
                                discount_list.get(i).select = "1";
                                isSelect = true;
                            }
                        } else {
                            if (!discount_list.get(i).select.equals("2"))
                                discount_list.get(i).select = "0";
                        }
                    }
                    discountAdapter.setData(finalDiscountArray, discount_list);
                    int count = 0;
                    for (int i = 0; i < money_list.size(); i++) {
                        money_list.get(i).select = "0";
                    }
                    moneyAdapter.setData(finalMoneyArray, money_list);
                    if (isSelect) count = 1;
                    String text = selectLabel.replace("-", String.valueOf(count));
                    tvSelect.setText(text);

                }
            }
        });

        // The money section is shown only when it has entries, and the discount section only when
        // both lists have entries. Neither call hides a section that is already showing.
        if (money_list.size() > 0)
            llMoney.setVisibility(View.VISIBLE);
        if (discount_list.size() > 0 && money_list.size() > 0)
            llDiscount.setVisibility(View.VISIBLE);


    }

    @Override
    public void onConstructUnitData(String jsonData, boolean isSuccess, String responseInfo) {

    }

    @Override
    public void reload(String data) {

    }


    /**
     * The top-bar back area closes without setting a result; the bottom button submits the choice.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_btn:

                get_money();
                break;
        }
    }

    /**
     * Collects the ids coded "1", money ones before discount ones. It posts them as "coupons" in
     * the object parsed from unit.constructParam, to the "get_money" call on unit.unitKey, with
     * the loading view shown until a reply arrives.
     */
    private void get_money() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < money_list.size(); i++) {
            if (money_list.get(i).select.equals("1"))
                array.add(money_list.get(i).id);
        }
        for (int i = 0; i < discount_list.size(); i++) {
            if (discount_list.get(i).select.equals("1"))
                array.add(discount_list.get(i).id);
        }

        JSONObject params = JsonUtil.toJSONObject(unit.constructParam);
        params.put("coupons", array);
        String send = params.toJSONString();
        loading.start();
        new Api(unit.unitKey, "get_money", send, new ApiCallBack() {
            @Override
            public void onResponse(String info, boolean isSuccess) {
                loading.finish();
                JSONObject paresJson = JsonUtil.toJSONObject(info);
                // A reply that does not parse shows a busy message and keeps the screen open.
                if (paresJson == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = paresJson.getJSONObject("rt");
                // Only a reply whose rt.s is true closes the screen. It returns result code 2 with
                // the three cost strings from rt.d and the chosen ids as a JSON string. Any other
                // reply leaves the screen open with no message.
                if(rt !=null && rt.getBoolean("s")){
                    String cost_coupons = JsonUtil.getJsonData(rt, "d.cost_coupons");
                    String cost_payment = JsonUtil.getJsonData(rt, "d.cost_payment");
                    String cost_balance = JsonUtil.getJsonData(rt, "d.cost_balance");
                    Intent intent = new Intent();
                    intent.putExtra("cost_coupons", cost_coupons);
                    intent.putExtra("cost_payment", cost_payment);
                    intent.putExtra("cost_balance", cost_balance);
                    intent.putExtra("coupons", array.toJSONString());
                    setResult(2, intent);
                    finish();
                }
            }

            // A network failure hides the loading view and shows an error message, and the screen
            // stays open.
            @Override
            public void onError(String info) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }
}
