/*
 * Parcelable unit descriptor whose main page is UserAreaActivity. The no-arg constructor sets
 * defaults: no container, not a stack root, animated, built from the server in sync mode.
 * writeToParcel and the Parcel constructor carry the same eight fields in the same order, with
 * booleans stored as single bytes.
 */
package cn.net.eldatia.zjt.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_area.page.UserAreaActivity;

public class User_area extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return UserAreaActivity.class;
    }


    public static final Parcelable.Creator<User_area> CREATOR = new Parcelable.Creator<User_area>() {
        @Override
        public User_area createFromParcel(Parcel source) {
            return new User_area(source);
        }

        @Override
        public User_area[] newArray(int size) {
            return new User_area[size];
        }
    };

    public User_area() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";

        // Derived from the class name, so the key is "user_area"; renaming the class changes the
        // key.
        unitKey = User_area.class.getSimpleName().toLowerCase();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // True is written as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads must follow the exact order of writeToParcel, so a field added to one must be added to
     * the other at the same position. The no-arg defaults are not applied here; every field comes
     * from the parcel.
     */
    protected User_area(Parcel in) {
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
