/*
 * Describes the live course unit. The constructor fixes its configuration: no container, not a
 * root stack, animated, "Server" construct in "Sync" mode, and key "user_course_live". getMainPage
 * hands UserCourseLiveActivity to the unit framework. The Parcelable methods let the unit travel
 * in a Parcel. writeToParcel and the Parcel constructor must handle the same eight fields in the
 * same order.
 */
package cn.net.eldatia.zjt.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit implements Parcelable{

    public User_course_live(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_course_live";
    }

    @Override
    public void open(String s, Activity activity) {
        // This only delegates to BaseUnit.
        super.open(s, activity);
    }


    // 输入：无
    // 输出：页面对应的 class 对象
    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // The booleans go out as bytes 1 or 0 and come back as "!= 0", so any nonzero byte reads
        // as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them. Swapping two reads would
     * shift every field after them.
     */
    protected User_course_live(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_course_live> CREATOR = new Parcelable.Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
