/*
 * Shows the user's coupons from a fastjson array in a RecyclerView, one row per JSON object. Each
 * row's colours, type label, unit and button text come from the "c.coupontype" style map, looked
 * up by the coupon's type. Tapping a row's card reports its position to OnItemClickListener.
 * Tapping its range strip either does nothing (gift), reports the coupon id to OnItemDiscListener
 * (exp), or opens a unit through Pdu.cmd, chosen by getRange from the coupon's range data.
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
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     private Context mContext;
    private LayoutInflater mLayoutInflater;
    private JSONArray dataArray;
    /**
     * Date pattern used to show the start and end of each coupon's validity period.
     */
    private String format = "yyyy/MM/dd";

    private String coupon_dashed;
    /**
     * Only the most recently bound row is kept here; the click listeners capture jsonObject and
     * position instead, so they do not depend on this field.
     */
    private ListViewHolder holder;
    /**
     * Maps each coupon type to an object holding name, bgcolor1, bgcolor2, valueunit and btn_text;
     * it is read once, when the adapter is built.
     */
    private JSONObject cStyle;


    public MyCouponAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.dataArray = data;
        mLayoutInflater = LayoutInflater.from(mContext);

        // The same dashed-line icon is loaded into every row.
        this.coupon_dashed = SkbApp.style.icon("coupon_dashed");
        this.cStyle = Pdu.dp.getJsonObject("c.coupontype");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vItem = mLayoutInflater.inflate(R.layout.item_my_coupon_zjt, parent, false);
        return new ListViewHolder(vItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        this.holder = (MyCouponAdapter.ListViewHolder) holder;
        final JSONObject jsonObject = dataArray.getJSONObject(position);
        String couponName = JsonUtil.getJsonData(jsonObject, "name");
        String couponIntro = JsonUtil.getJsonData(jsonObject, "intro");
        String pd_from = JsonUtil.getJsonData(jsonObject, "pd_from");
        String pd_to = JsonUtil.getJsonData(jsonObject, "pd_to");
        String type = JsonUtil.getJsonData(jsonObject, "type");
        String preq= JsonUtil.getJsonData(jsonObject, "preq");
        String value = JsonUtil.getJsonData(jsonObject, "value");
        // The raw "type" value is the key into cStyle, so every type that appears in the data
        // needs an entry there.
        JSONObject cParamS = this.cStyle.getJSONObject(type);
        String name = cParamS.getString("name");
        String bgColor1 = cParamS.getString("bgcolor1");
        String bgColor2 = cParamS.getString("bgcolor2");
        String valueunit = cParamS.getString("valueunit");
        String btn_text = cParamS.getString("btn_text");
        this.holder.tvBtn.setText(btn_text);

        // The card is filled with bgcolor1, with 2dp rounded corners.
        EasyShapeUtils.setShapeCorner_Color(this.holder.llView,Color.parseColor(bgColor1), DensityUtil.dp2px(mContext, 2));
        this.holder.tvType.setText(name);
        // The type label is drawn as a pill: the same bgcolor1 fill, a 9dp corner radius, and a
        // white stroke of width 2.
        EasyShapeUtils.setShapeCorner_Color_Stroke(this.holder.tvType,Color.parseColor(bgColor1), DensityUtil.dp2px(mContext, 9),Style.white1, 2);

        this.holder.tvName.setText(couponName);
        this.holder.tvDesc.setText(couponIntro);
        String pdFrom = TimeUtils.getStrTimeFormat(pd_from,format);
        String pdTo = TimeUtils.getStrTimeFormat(pd_to,format);
        // Start and end are both shown in yyyy/MM/dd and joined by a hyphen.
        this.holder.tvTime.setText(""+pdFrom +"-"+pdTo);

        this.holder.tvValue.setText(value);
        this.holder.tvValueUnit.setText(valueunit);
       // A preq of "0" means there is no minimum, so the line is hidden; for example, preq "100"
       // shows "满100可用" instead.
       if(preq.equals("0")){
           this.holder.tvPreq.setVisibility(View.GONE);
       }else {
           this.holder.tvPreq.setText("满"+preq+"可用");
           this.holder.tvPreq.setVisibility(View.VISIBLE);
       }
        JSONArray item = jsonObject.getJSONObject("range").getJSONArray("item");
        JSONArray typeArray = jsonObject.getJSONObject("range").getJSONArray("type");
        JSONArray tag = jsonObject.getJSONObject("range").getJSONArray("tag");
        // Taken together, the first two branches hide the range strip whenever both item and type
        // are empty, whether or not tag has entries; the strip is shown only when item or type is
        // non-empty.
        if(item.size()==0&&typeArray.size()==0&&tag.size()==0){
           this.holder. llShowClick.setVisibility(View.GONE);
        }else if(item.size()==0&&typeArray.size()==0&&tag.size()!=0){
            this.holder. llShowClick.setVisibility(View.GONE);
        }else {
            // only the bottom corners are rounded
            float[] LRadius = {0, 0, DensityUtil.dp2px(mContext, 6),
                    DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6),
                    DensityUtil.dp2px(mContext, 6), 0, 0,};
            // The strip background uses bgcolor2, the second colour from the style entry.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(bgColor2));
            gradientDrawable.setCornerRadii(LRadius);

            this.holder. llShowClick.setBackground(gradientDrawable);
            this.holder. llShowClick.setVisibility(View.VISIBLE);
        }


        // The top spacer is hidden on the first row only, so it appears only between rows.
        if (position == 0) {
            this.holder.view.setVisibility(View.GONE);
        } else {
            this.holder.view.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext)
                .load(coupon_dashed)
                .into(this.holder.ivDashed);

        // Reads "type" directly from the coupon JSON: "gift" does nothing, "exp" passes the coupon
        // id to the disc listener, and every other type goes to getRange.
        this.holder.llShowClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = jsonObject.getString("type");
                switch (type) {
                    case "gift":
                        break;
                    case "exp":
                        String id = JsonUtil.getJsonData(jsonObject,"id");
                        mItemDiscListener.onItemDisc(id);
                        break;
                    default:
                        getRange(jsonObject);
                }
            }
        });



        // position is captured when the row is bound, so the listener reports the index the row
        // had at that moment.
        this.holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view,position);
            }
        });
    }

    /**
     * Replaces the whole list and redraws every row; no item-level change notifications are sent.
     */
    public void setData(JSONArray data) {
        dataArray = data;
        notifyDataSetChanged();
    }

    public JSONArray getData(){
        return dataArray;
    }

    /**
     * Only the first entry of range.item is used. The first character and the second character
     * pick the target unit: "123" starts with a digit and opens user_identity; "ab1" has a
     * non-digit second character and opens user_question_set; "c12" reaches the switch and opens
     * user_course. For other prefixes, url stays empty when openUnit runs.
     */
    public void getRange(final JSONObject jsonObject) {
        JSONArray item = jsonObject.getJSONObject("range").getJSONArray("item");
        int size = item.size();
        String url="";
        if(size>0){
            // the item number's prefix decides which unit to open
            String itemresult = item.getString(0);
            JSONObject obj = genParam(itemresult);
            String substring = itemresult.substring(0, 1);
            String torder=  itemresult.substring(1, 2);

            if (isNumeric(substring)) {
                 url = CommonUtil.genClickEventJson("user_identity", obj, "");
            } else if (!isNumeric(torder)) {
                 url = CommonUtil.genClickEventJson("user_question_set", obj, "");
            } else {
                switch (substring) {
                    case "c":
                        url = CommonUtil.genClickEventJson("user_course", obj, "");
                        break;
                    default:
                        break;
                }

            }


            Pdu.cmd.run(mContext, "openUnit", url);
        }else {
            // Used only when range.item is empty. Only the first entry of range.type is checked,
            // and tag is read but not used.
            JSONArray type = jsonObject.getJSONObject("range").getJSONArray("type");
            JSONArray tag = jsonObject.getJSONObject("range").getJSONArray("tag");
            if(type.size()>0){
                String firsetType = type.getString(0);
                switch (firsetType) {
                    case "course":
                        //网课
                        url = CommonUtil.genClickEventJson("user_course_center", null, "");
                        Pdu.cmd.run(mContext, "openUnit", url);
                        break;
                    case "question_set":
                        url = CommonUtil.genClickEventJson("user_question_set_list", null, "");
                        Pdu.cmd.run(mContext, "openUnit", url);
                        break;
                    // Takes the first key of "p.identity", parses that key as JSON and opens
                    // user_identity with its "no"; the loop always stops after one key.
                    case "identity":
                        //身份
                        JSONObject identity = Pdu.dp.getJsonObject("p.identity");
                        Iterator<String> iterator = identity.keySet().iterator();
                        while (iterator.hasNext()) {
                            JSONObject obj = JsonUtil.toJSONObject(iterator.next());
                            String no = JsonUtil.getJsonData(obj, "no");
                            url = CommonUtil.genClickEventJson("user_identity", genParam(no), "");
                            break;
                        }
                        Pdu.cmd.run(mContext, "openUnit", url);
                        break;

                }
            }
        }

    }



    /**
     * For example, "c12" gives {"constructParam":{"no":"c12"}}, the parameter shape passed to
     * genClickEventJson.
     */
    private JSONObject genParam(String itemresult) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("no", itemresult);
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject(m);
        json.put("constructParam", data);
        return json;
    }

    @Override
    public int getItemCount() {
        // A null data array gives an empty list instead of an error.
        if (dataArray != null) {
            return dataArray.size();
        }
        return 0;
    }


    /**
     * The fields are filled by ButterKnife.bind through the generated
     * MyCouponAdapter$ListViewHolder_ViewBinding.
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
        @BindView(R.id.tv_btn)
        TextView tvBtn;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns true only when every character is a digit; because the pattern uses "*", an empty
     * string also matches. The pattern is compiled again on each call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * item的点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * This listener is called only for coupons of type "exp", with the coupon's "id".
     */
    public void setOnItemDiscListener(OnItemDiscListener listener) {
        this.mItemDiscListener = listener;
    }

    /**
     * 接口回调
     */
    private OnItemDiscListener mItemDiscListener;
    /**
     * Both listeners must be set before the matching taps happen; bind does not check them for
     * null.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemDiscListener{
        void onItemDisc(String id);
    }
}
