/*
 * Describes the startup unit. The no-argument constructor fixes its settings: root of the stack,
 * animated, built locally and asynchronously, with key "startup". getMainPage names the activity
 * to show, and the Parcelable members let the unit travel between components. writeToParcel and
 * the Parcel constructor must handle the same eight fields in the same order.
 */
package cn.net.eldatia.zjt.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {
    public Startup() {
        containerKey = null;
        rootstack = true;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "startup";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so reordering either side shifts
     * every later field.
     */
    protected Startup(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Startup> CREATOR = new Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
