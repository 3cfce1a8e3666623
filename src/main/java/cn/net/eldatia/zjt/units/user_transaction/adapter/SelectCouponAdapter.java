/*
 * Shows a list of coupons for selection, one row per entry of a JSON array, styled by coupon type.
 * Row text comes from the JSON entry, while the selection state comes from the SelectCouponBean at
 * the same index in money_list. The two lists are therefore parallel, and money_list must be at
 * least as long as the array. Type styles are read from the "c.coupontype" object and icon
 * addresses from area_list, both once in the constructor. setData swaps both lists together and
 * rebinds every row, and row clicks are reported by index to the listener set through
 * setOnItemClickListener.
 */
package cn.net.eldatia.zjt.units.user_transaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.zjt.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelectCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private JSONArray dataArray;
    private MyCouponAdapter.OnItemClickListener mItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds whichever holder was bound most recently; onBindViewHolder overwrites it on each call
     * before using it.
     */
    private ListViewHolder holder;
    JSONObject area_list;
    /**
     * Icon addresses for the dashed divider and the three selection marks, each resolved once in
     * the constructor.
     */
    private String xuanzhong, no_xuanzhong, coupon_dashed, un_xuanzhong;
    List<SelectCouponBean> money_list;

    private JSONObject cStyle;
    /**
     * Both ends of the validity range are shown in this pattern and joined by a hyphen.
     */
    private String format = "yyyy/MM/dd";

    public SelectCouponAdapter(Context context, JSONArray dataArray, List<SelectCouponBean> money_list, JSONObject area_list) {
        this.context = context;
        this.dataArray = dataArray;
        this.area_list = area_list;
        // Maps each coupon type to a style object with name, bgcolor1 and valueunit entries; every
        // type that appears in the data needs an entry here.
        cStyle = Pdu.dp.getJsonObject("c.coupontype");
        coupon_dashed = JsonUtil.getJsonData(area_list, "icon");
        // Each raw icon value from area_list is passed through iconStr before use, and only the
        // converted value is kept.
        coupon_dashed = SkbApp.style.iconStr(coupon_dashed);
        xuanzhong = JsonUtil.getJsonData(area_list, "icon_selected");
        xuanzhong = SkbApp.style.iconStr(xuanzhong);
        no_xuanzhong = JsonUtil.getJsonData(area_list, "icon_noselected");
        no_xuanzhong = SkbApp.style.iconStr(no_xuanzhong);
        un_xuanzhong = JsonUtil.getJsonData(area_list, "icon_unselected");
        un_xuanzhong = SkbApp.style.iconStr(un_xuanzhong);

        this.money_list = money_list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_coupon_zjt, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        this.holder = (ListViewHolder) holder2;
        // The same position indexes both dataArray and money_list.
        final JSONObject dataJson = dataArray.getJSONObject(position);

        String select = JsonUtil.getJsonData(dataJson, "select");//勾选状态
        String name = JsonUtil.getJsonData(dataJson, "name");//优惠券名称
        String intro = JsonUtil.getJsonData(dataJson, "intro");//优惠券描述
        String pdFrom = JsonUtil.getJsonData(dataJson, "pd_from");//有效期开始时间
        String pdTo = JsonUtil.getJsonData(dataJson, "pd_to");//有效期结束时间
        String type = JsonUtil.getJsonData(dataJson, "type");//优惠券type
        String preq = JsonUtil.getJsonData(dataJson, "preq");//使用门槛
        String value = JsonUtil.getJsonData(dataJson, "value");//优惠券的值

        // A type missing from cStyle yields null here, and the getString calls that follow then
        // throw; bgcolor1 must also be a string that Color.parseColor accepts.
        JSONObject typeStyle = cStyle.getJSONObject(type);
        String typeName = typeStyle.getString("name");
        String bgColor = typeStyle.getString("bgcolor1");
        String valueUnit = typeStyle.getString("valueunit");


        // The same background color fills the row container with 2dp corners and the type tag with
        // 9dp corners and a white stroke of width 2.
        EasyShapeUtils.setShapeCorner_Color(this.holder.llView, Color.parseColor(bgColor), DensityUtil.dp2px(context, 2));
        this.holder.tvType.setText(typeName);
        EasyShapeUtils.setShapeCorner_Color_Stroke(this.holder.tvType, Color.parseColor(bgColor), DensityUtil.dp2px(context, 9), Style.white1, 2);
        this.holder.tvName.setText(name);
        this.holder.tvDesc.setText(intro);
        String from = TimeUtils.getStrTimeFormat(pdFrom, format);
        String to = TimeUtils.getStrTimeFormat(pdTo, format);
        this.holder.tvTime.setText(from + "-" + to);
        this.holder.tvValue.setText(value);
        this.holder.tvValueunit.setText(valueUnit);

        // A threshold of "0" hides the condition line; any other value, for example "100", shows
        // "满100可用".
        if (preq.equals("0")) {
            this.holder.tvPreq.setVisibility(View.GONE);
        } else {
            this.holder.tvPreq.setText("满" + preq + "可用");
            this.holder.tvPreq.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(coupon_dashed).into(this.holder.ivDashed);
        // Select state "1" draws the selected icon tinted with the theme color, and "0" draws the
        // unselected icon in gray. Any other value loads the remaining icon untinted.
        if (money_list.get(position).select.equals("1")) {
            CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, this.holder.ivSelect);
        } else if (money_list.get(position).select.equals("0")) {
            CommonUtil.bindImgWithColor(un_xuanzhong, Style.gray2, this.holder.ivSelect);
        } else {
            Glide.with(context).load(no_xuanzhong).into(this.holder.ivSelect);
        }
        // A new listener is set on every bind and captures this bind's position;
        // mItemClickListener must be set before the first click or the call fails on null.
        this.holder.llLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });

        // Only state "2" shows the mask over the row, so a "2" row gets both the untinted icon and
        // the mask.
        if (money_list.get(position).select.equals("2"))
            this.holder.flMask.setVisibility(View.VISIBLE);
        else
            this.holder.flMask.setVisibility(View.GONE);

    }

    /**
     * Both lists are replaced together, and notifyDataSetChanged rebinds every visible row, which
     * also refreshes the positions captured by the click listeners.
     */
    public void setData(JSONArray dataArray1, List<SelectCouponBean> money_list) {

        this.dataArray = dataArray1;
        this.money_list = money_list;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows dataArray alone, and a null array shows an empty list.
        if (dataArray != null)
            return dataArray.size();
        else
            return 0;
    }

    /**
     * Takes the listener type declared in MyCouponAdapter.
     */
    public void setOnItemClickListener(MyCouponAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_dashed)
        ImageView ivDashed;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_valueunit)
        TextView tvValueunit;
        @BindView(R.id.tv_preq)
        TextView tvPreq;
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.ll_linearlayout)
        LinearLayout llLinearlayout;

        @BindView(R.id.fl_mask)
        FrameLayout flMask;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
