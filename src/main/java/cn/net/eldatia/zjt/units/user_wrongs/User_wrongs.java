/*
 * Describes the wrong-answer review unit, whose main page is UserWrongsActivity. The constructor
 * fills in the unit's default settings. Parcelable support lets the unit be packed into a Parcel
 * and rebuilt from one. writeToParcel and the Parcel constructor must handle the same eight fields
 * in the same order.
 */
package cn.net.eldatia.zjt.units.user_wrongs;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_wrongs.page.UserWrongsActivity;

public class User_wrongs extends BaseUnit implements Parcelable {
    /**
     * Defaults for a freshly created unit: no container key, not a root stack, animated, built
     * "Local" in "Sync" mode. constructParam and unitDataUpdatdPack keep whatever BaseUnit gives
     * them.
     */
    public User_wrongs() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";

        this.unitKey = "user_wrongs";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWrongsActivity.class;
    }

    /**
     * Adds nothing beyond BaseUnit; opening with a parameter from a calling activity is handled
     * entirely by the superclass.
     */
    @Override
    public void open(String unitParam, Activity fromActivity) {
        super.open(unitParam, fromActivity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads back in exactly this
     * sequence, so adding or reordering a field means changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Parcel has no boolean writer here, so each flag is stored as a byte: true becomes 1 and
        // false becomes 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Rebuilds a unit from writeToParcel's output, overwriting every field the default constructor
     * would otherwise set.
     */
    protected User_wrongs(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte counts as true, so a stored 1 reads back as true and 0 as false.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Used by Android to turn Parcel data back into User_wrongs instances and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<User_wrongs> CREATOR = new Parcelable.Creator<User_wrongs>() {
        @Override
        public User_wrongs createFromParcel(Parcel source) {
            return new User_wrongs(source);
        }

        @Override
        public User_wrongs[] newArray(int size) {
            return new User_wrongs[size];
        }
    };
}
