/*
 * Declares the unit that opens UserSubjectActivity, with fixed start settings set in the
 * no-argument constructor. It can be passed between Android components as a Parcelable:
 * writeToParcel and the Parcel constructor handle the same eight fields in the same order, so a
 * change to one must be matched in the other.
 */
package cn.net.eldatia.zjt.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_subject.page.UserSubjectActivity;

public class User_subject extends BaseUnit implements Parcelable {

    public User_subject() {
        containerKey = null;
        rootstack = false;
        animat = true;
        // 白屏样式，选填 Blank ; 完整站样式，选填 Full ; 本地站样式，选填 Local
        construct = "Local";
        // 线程模式，主线程 Sync ; 线程池 Async ; 线程 Thread
        constructMode = "Async";
        // unit key
        unitKey = "user_subject";


    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectActivity.class;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(unitKey);
        out.writeString(containerKey);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
        out.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        out.writeByte(this.animat ? (byte) 1 : (byte) 0);
        out.writeString(this.construct);
        out.writeString(this.constructParam);
        out.writeString(this.constructMode);
        out.writeString(this.unitDataUpdatdPack);
    }

    public static final Creator<User_subject> CREATOR = new Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel in) { return new User_subject(in);}
        @Override
        public User_subject[] newArray(int size) {return new User_subject[size];}
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected User_subject(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
