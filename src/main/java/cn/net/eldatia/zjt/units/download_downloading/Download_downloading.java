/*
 * Defines the download_downloading unit's routing settings and opens DownLoaddingActivity with the
 * unit itself attached as a Parcelable extra. Any constructParam in the call is stored before the
 * activity starts. The unit writes its fields to a Parcel and reads them back in one fixed order.
 */
package cn.net.eldatia.zjt.units.download_downloading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.download_downloading.page.DownLoaddingActivity;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_downloading extends BaseUnit implements Parcelable {

    /**
     * Defaults: no container, not pushed onto the root stack, animated, constructed locally and
     * synchronously.
     */
    public Download_downloading() {
        super();
        containerKey = null;
        rootstack = false; /** 是否入根路由栈 **/
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_downloading"; /** 供系统直接引用的名称 **/
    }


    @Override
    protected Class<?> getMainPage() {
        return DownLoaddingActivity.class;
    }

    @Override
    protected void open(String params, Activity now) {
        // Only the constructParam sub-object is kept, re-serialized as a string; if the call has
        // none, the previous value remains.
        JSONObject callParam = JsonUtil.getJSONObject(JsonUtil.toJSONObject(params), "constructParam");
        if (callParam != null)
            constructParam = callParam.toJSONString();

        Intent intent = new Intent(now, getMainPage());
        Bundle bundle = new Bundle();
        // The receiving activity reads this unit under the key "unit".
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        now.startActivityForResult(intent, 1);
        // The new page slides in from the bottom while the current one stays still.
        now.overridePendingTransition(R.anim.slide_in_bottom, R.anim.zjt_activity_stay);
    }


    /**
     * Must read the fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later field.
     */
    protected Download_downloading(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Booleans travel as single bytes, where any nonzero byte reads as true.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }


    public static final Creator<Download_downloading> CREATOR = new Creator<Download_downloading>() {
        @Override
        public Download_downloading createFromParcel(Parcel in) {
            return new Download_downloading(in);
        }

        @Override
        public Download_downloading[] newArray(int size) {
            return new Download_downloading[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);

    }

}
