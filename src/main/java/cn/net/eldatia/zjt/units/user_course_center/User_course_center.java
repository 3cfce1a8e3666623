/*
 * A unit descriptor that opens MyCourseActivity and can travel between components as a Parcelable.
 * The no-argument constructor sets the defaults for this unit's key and construction settings.
 * writeToParcel and the Parcel constructor copy the same eight fields in the same order.
 */
package cn.net.eldatia.zjt.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_course_center.page.MyCourseActivity;

public class User_course_center extends BaseUnit implements Parcelable {
    /**
     * Parcelable requires this CREATOR to rebuild instances. It delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<User_course_center> CREATOR = new Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel in) {
            return new User_course_center(in);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return MyCourseActivity.class;
    }

    /**
     * containerKey is left null and constructParam is not set, so both can be null when written to
     * a parcel. writeString accepts null.
     */
    public User_course_center() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_course_center";
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Booleans
     * are stored as one byte each, 1 or 0.
     */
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

    protected User_course_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 that writeToParcel writes.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;

        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

}
