/*
 * Describes the unit keyed "user_question_set_center", whose main page is MyQuestionSetActivity,
 * and lets it be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must handle the same eight fields in the same order: two strings, two booleans packed as bytes,
 * then four strings.
 */
package cn.net.eldatia.zjt.units.user_question_set_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_question_set_center.page.MyQuestionSetActivity;

public class User_question_set_center extends BaseUnit implements Parcelable {

    /**
     * Fills in the unit's defaults. containerKey is explicitly null; constructParam and
     * unitDataUpdatdPack are left at whatever BaseUnit gives them.
     */
    public User_question_set_center(){
        this.unitKey = "user_question_set_center";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        constructMode="Async";

    }

    @Override
    public Class<?> getMainPage() {
        return MyQuestionSetActivity.class;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a field added to one method
     * must be added at the same position in the other.
     */
    protected User_question_set_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<User_question_set_center> CREATOR = new Creator<User_question_set_center>() {
        @Override
        public User_question_set_center createFromParcel(Parcel source) {
            return new User_question_set_center(source);
        }

        @Override
        public User_question_set_center[] newArray(int size) {
            return new User_question_set_center[size];
        }
    };
}
