/*
 * Describes the course-video cache preparation unit and carries it between screens as a
 * Parcelable. The constructor fixes the unit's configuration. open copies any "constructParam"
 * object from the incoming JSON string, then puts this whole instance in an Intent bundle and
 * starts VodCacheActivity with a slide-in animation. The Parcel constructor and writeToParcel must
 * handle the same eight fields in the same order.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_prepare_coursevideo extends BaseUnit implements Parcelable {
    public Download_prepare_coursevideo(){
        unitKey = "download_prepare_coursevideo";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
    }

    @Override
    protected Class<?> getMainPage() {
        return VodCacheActivity.class;
    }

    @Override
    protected void open(String string, Activity activity) {
        JSONObject obj = JsonUtil.toJSONObject(string);
        JSONObject input = obj.getJSONObject("constructParam");
        // When the JSON has no "constructParam" object, constructParam keeps whatever value it
        // already held.
        if (input != null) {
            this.constructParam = input.toJSONString();
        }
        Intent intent = new Intent(activity, this.getMainPage());
        Bundle bundle = new Bundle();
        // The page gets this unit back under the key "unit" as a copy rebuilt through
        // writeToParcel and CREATOR, not as this same object.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Started for a result with request code 1, so the calling activity's onActivityResult
        // sees that code when the page finishes.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.zjt_activity_stay);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean is one byte, and
     * any nonzero value reads as true.
     */
    protected Download_prepare_coursevideo(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild the unit from the Intent extras on the receiving side.
     */
    public static final Parcelable.Creator<Download_prepare_coursevideo> CREATOR = new Parcelable.Creator<Download_prepare_coursevideo>() {
        @Override
        public Download_prepare_coursevideo createFromParcel(Parcel in) {
            return new Download_prepare_coursevideo(in);
        }

        @Override
        public Download_prepare_coursevideo[] newArray(int size) {
            return new Download_prepare_coursevideo[size];
        }
    };
}
