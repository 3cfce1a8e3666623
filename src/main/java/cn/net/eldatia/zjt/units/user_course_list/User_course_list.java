/*
 * Describes the user course list unit to the unit framework and lets it travel through Android
 * parcels. The no-arg constructor sets the BaseUnit settings: no container key, not a stack root,
 * animated start, built locally, constructed asynchronously. getMainPage names
 * UserCourseListActivity as the unit's screen. writeToParcel and the Parcel constructor move the
 * same eight fields, in the same order.
 */
package cn.net.eldatia.zjt.units.user_course_list;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_course_list.page.UserCourseListActivity;

public class User_course_list extends BaseUnit implements Parcelable{

    public User_course_list() {
        this.containerKey = null;//容器Key
        this.rootstack = false;

        this.animat = true;        // 开始动画
        // 单元构造
        this.construct = "Local";// 构造方式
        this.constructMode = "Async";
        unitKey = "user_course_list";  // 单元 key
    }

    @Override public Class<?> getMainPage() {
        return UserCourseListActivity.class;
    }


    @Override public int describeContents() {
        return 0;
    }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as a single byte, 1 or 0. The constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving a field on only
     * one side shifts every later read, for example a flag byte read where a string is expected.
     */
    protected User_course_list(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
    public static final Parcelable.Creator<User_course_list> CREATOR = new Parcelable.Creator<User_course_list>() {
        @Override public User_course_list createFromParcel(Parcel source) {return new User_course_list(source);}
        @Override public User_course_list[] newArray(int size) {return new User_course_list[size];}
    };
}
