/*
 * Describes the user_course unit as a BaseUnit and carries its settings across processes as a
 * Parcelable. Its start page depends on CommonUtil.checkVirtualGoods for the course number stored
 * in constructParam.
 */
package cn.net.eldatia.zjt.units.user_course;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_course extends BaseUnit implements Parcelable {

    /**
     * These are fixed settings for this unit; constructParam and unitDataUpdatdPack stay unset
     * until a caller or a parcel fills them.
     */
    public User_course() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_course";
    }

    @Override
    public Class<?> getMainPage() {
        // A null or empty constructParam keeps flag false, so the shopping guide page is chosen
        // and constructParam is left untouched.
        boolean flag = false;
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject json = JsonUtil.toJSONObject(constructParam);
            String crs_no = json.getString("no");
            flag = CommonUtil.checkVirtualGoods("course", crs_no);
            // The check result is written back into constructParam under "type", so calling this
            // method changes the unit's state. For example, {"no":"x"} becomes
            // {"no":"x","type":true} when the check passes.
            json.put("type", flag);
            constructParam = json.toJSONString();
        }
        return flag ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_course> CREATOR = new Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
