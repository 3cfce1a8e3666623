/*
 * Describes the subject-group unit. The no-arg constructor fills its launch settings, and
 * getMainPage names UserSubjectGroupActivity as its page. The Parcelable members let the unit
 * travel inside an Intent and be rebuilt on the other side. writeToParcel and the Parcel
 * constructor must write and read the same eight values in the same order.
 */
package cn.net.eldatia.zjt.units.user_subjectgroup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_subjectgroup.page.UserSubjectGroupActivity;

public class User_subjectgroup extends BaseUnit implements Parcelable {

    public User_subjectgroup() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";

        // The key this unit is identified by; UserSubjectGroupAdapter and UserSubjectGroupActivity
        // hand a unit key to AtyManager.removeUnitActivity.
        this.unitKey = "user_subjectgroup";
    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectGroupActivity.class;
    }

    public static final Creator<User_subjectgroup> CREATOR = new Creator<User_subjectgroup>() {
        @Override
        public User_subjectgroup createFromParcel(Parcel in) {
            return new User_subjectgroup(in);
        }

        @Override
        public User_subjectgroup[] newArray(int size) {
            return new User_subjectgroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.animat ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_subjectgroup(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0x00;
        this.animat = in.readByte() != 0x00;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
