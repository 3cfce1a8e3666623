/*
 * Describes the user-note unit: its main page is ZjtUserNoteActivity, it builds locally and
 * asynchronously, it is not a root-stack unit and it is animated. The class can be sent through a
 * Parcel, so the unit description survives passing between components.
 */
package cn.net.eldatia.zjt.units.user_note;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_note.page.ZjtUserNoteActivity;

public class User_note extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return ZjtUserNoteActivity.class;
    }


    public User_note() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";


        // The key under which this unit is identified; it is also the first value written to a
        // parcel.
        this.unitKey = "user_note";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in User_note(Parcel); booleans are stored as one
     * byte each, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_note(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.rootstack = in.readByte() != (byte) 0;
        this.animat = in.readByte() != (byte) 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Used by Parcel to recreate instances; newArray supplies typed arrays for parcelled lists.
     */
    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };
}
