/*
 * Binds one AddressBean to an address row and lets the user open that address for editing. The
 * constructor reads the JSON config string for the icon names and sets fixed colours and font
 * sizes. setData remembers the bean and fills the row. Tapping the right-hand frame starts
 * AddressEditActivity in edit mode (type 2) with the unit, editData and the current bean as JSON,
 * and the result returns to the hosting activity under USER_ADDRESS_REQUEST_CODE.
 */
package cn.net.eldatia.zjt.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.AddressBean;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {

    /**
     * Field initializers run after the super constructor, so getContext() already has the row's
     * context here; it must be a BaseUnitActivity or the cast throws when the holder is built.
     */
    private BaseUnitActivity baseUnitActivity = (BaseUnitActivity)getContext();

    private final TextView tvTitle, tvSubtitle;
    private String icon_left;
    private String icon_right;
    private final ImageView ivAlter;
    private String editData;
    private final FrameLayout flRight;
    /**
     * The bean from the latest setData; onClick serializes this one, so it must be bound before
     * the row is tapped.
     */
    private AddressBean data;

    public AddressViewHolder(ViewGroup parent,String string,String editData) {
        super(parent, R.layout.item_address_zjt);
        this.editData = editData;
        LinearLayout item_address = $(R.id.item_address);
        flRight = $(R.id.fl_right);
        ivAlter = $(R.id.iv_alter);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);

        // The config string is expected to parse to a JSON object carrying icon_left and
        // icon_right names, each mapped through the app style to an icon string.
        JSONObject allData = JsonUtil.toJSONObject(string);
        icon_left = allData.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);
        icon_right = allData.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);

        item_address.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));

        // Only the right-hand frame listens, so taps elsewhere on the row are not handled here.
        flRight.setOnClickListener(this);
    }

    @Override
    public void setData(AddressBean data) {
        super.setData(data);
        this.data = data;
        // Both branches set the colour because holders are reused; without the else a recycled row
        // would keep the theme colour of a previously selected address.
        if (data.select){
            tvTitle.setTextColor(Style.themeA1);
        }else {
            tvTitle.setTextColor(Style.gray1);
        }
        CommonUtil.bindImgWithColor(icon_right,Style.gray2,ivAlter);
        tvTitle.setText(data.consignee+"  "+data.phone);
        // Commas in text are dropped before the street is appended, e.g. "Guangdong,Shenzhen,"
        // plus "No.1 Road" shows "GuangdongShenzhenNo.1 Road".
        tvSubtitle.setText(data.text.replace(",", "") + data.address);
    }


    @Override
    public void onClick(View v) {

        Intent addressIntent = new Intent(getContext(), AddressEditActivity.class);
        addressIntent.putExtra("unit", baseUnitActivity.unit);
        addressIntent.putExtra("type",2);
        addressIntent.putExtra("editData",editData);
        addressIntent.putExtra("curData",JSON.toJSONString(data));
        // Started from the activity, not the holder, so the result is delivered to that activity's
        // onActivityResult.
        baseUnitActivity.startActivityForResult(addressIntent, Config.USER_ADDRESS_REQUEST_CODE);
    }
}
