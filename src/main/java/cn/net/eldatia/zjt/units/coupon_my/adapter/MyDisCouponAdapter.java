/*
 * Shows the user's coupons as a RecyclerView list, one row per JSON object in dataArray. The
 * constructor resolves three icon strings and the per-type style table once. Each bind reads the
 * row's fields, looks up its type's style for the colour, type name and value unit, and fills the
 * held views. setData swaps in a whole new array, and a null array gives an empty list.
 */
package cn.net.eldatia.zjt.units.coupon_my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class MyDisCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private JSONArray dataArray;
    private ListViewHolder holder;
    private String format = "yyyy/MM/dd";
    private String coupon_dashed;
    private String coupon_disabled;
    private String coupon_used;
    /**
     * Style table keyed by coupon type; each entry needs name, bgcolor3 and valueunit, and every
     * bound coupon's type must be a key here or the lookup below yields null.
     */
    private JSONObject cStyle;
    GradientDrawable gd;

    public MyDisCouponAdapter(Context mContext, JSONArray dataArray) {
        this.mContext = mContext;
        this.dataArray = dataArray;
        mLayoutInflater = LayoutInflater.from(mContext);
        coupon_dashed = SkbApp.style.icon("coupon_dashed");
        coupon_disabled = SkbApp.style.icon("coupon_disabled");
        coupon_used = SkbApp.style.icon("coupon_used");
        cStyle = Pdu.dp.getJsonObject("c.coupontype");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_my_dis_coupon_zjt, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        JSONObject jsonObject = dataArray.getJSONObject(position);

        String name = JsonUtil.getJsonData(jsonObject, "name");
        String intro = JsonUtil.getJsonData(jsonObject, "intro");
        String pd_to = JsonUtil.getJsonData(jsonObject, "pd_from");
        String pd_from = JsonUtil.getJsonData(jsonObject, "pd_to");
        String type = JsonUtil.getJsonData(jsonObject, "type");
        String preq = JsonUtil.getJsonData(jsonObject, "preq");
        String value = JsonUtil.getJsonData(jsonObject, "value");
        String used = JsonUtil.getJsonData(jsonObject, "used");

        JSONObject jsonObjectStyle = cStyle.getJSONObject(type);
        String typeName = jsonObjectStyle.getString("name");
        String bgColor = jsonObjectStyle.getString("bgcolor3");
        String valueUnitString = jsonObjectStyle.getString("valueunit");

        // bgcolor3 must be a string Color.parseColor accepts, such as #RRGGBB; it fills the
        // rounded row background (2dp radius) and, below, the type badge with a 9dp radius and a
        // grey stroke of width 2.
        EasyShapeUtils.setShapeCorner_Color(((ListViewHolder) holder).llView, Color.parseColor(bgColor), DensityUtil.dp2px(mContext, 2));
        ((ListViewHolder) holder).tvType.setText(typeName);

        EasyShapeUtils.setShapeCorner_Color_Stroke(((ListViewHolder) holder).tvType, Color.parseColor(bgColor), DensityUtil.dp2px(mContext, 9), Color.parseColor("#989898"), 2);

        ((ListViewHolder) holder).tvName.setText(name);

        ((ListViewHolder) holder).tvDesc.setText(intro);

        // The variable pd_to holds the pd_from field and pd_from holds the pd_to field, so the row
        // reads pd_from, a dash, then pd_to, each in yyyy/MM/dd.
        String from = TimeUtils.getStrTimeFormat(pd_to, format);
        String to = TimeUtils.getStrTimeFormat(pd_from, format);

        ((ListViewHolder) holder).tvTime.setText(from + "-" + to);
        ((ListViewHolder) holder).tvValue.setText(value);
        ((ListViewHolder) holder).tvValueUnit.setText(valueUnitString);

        // A preq of "0" hides the label, and any other value is placed in the label text and
        // shown; both branches set visibility because a recycled holder keeps the previous row's
        // state.
        if (preq.equals("0")) {
            ((ListViewHolder) holder).tvPreq.setVisibility(View.GONE);
        } else {
            ((ListViewHolder) holder).tvPreq.setText("满"+preq+ "可用");
            ((ListViewHolder) holder).tvPreq.setVisibility(View.VISIBLE);
        }

        // Only used equal to "1" gets the used stamp; any other value, including an empty one,
        // gets the disabled stamp.
        if (used.equals("1")) {
            Glide.with(mContext).load(coupon_used).into(((ListViewHolder) holder).ivLabel);
        } else {
            Glide.with(mContext).load(coupon_disabled).into(((ListViewHolder) holder).ivLabel);
        }
        // The first row hides the separator view and the others show it; both are set because
        // holders move between positions.
        if (position == 0){
            ((ListViewHolder) holder).view.setVisibility(View.GONE);
        }else {
            ((ListViewHolder) holder).view.setVisibility(View.VISIBLE);
        }

        //虚线
        Glide.with(mContext).load(coupon_dashed).into(((ListViewHolder) holder).ivDashed);
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the adapter can be built before any data arrives.
        if (dataArray != null) {
            return dataArray.size();
        }
        return 0;
    }

    /**
     * Replaces the array reference, not its contents, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(JSONArray jsonArray) {
        this.dataArray = jsonArray;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.ll_show_click)
        LinearLayout llShowClick;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.iv_dashed)
        ImageView ivDashed;
        @BindView(R.id.iv_label)
        ImageView ivLabel;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_preq)
        TextView tvPreq;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_valueunit)
        TextView tvValueUnit;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
