/*
 * Describes the home unit as a BaseUnit with fixed keys and flags, and lets it travel inside a
 * Parcel. writeToParcel and the Parcel constructor must handle the same eight fields in the same
 * order.
 */
package cn.net.eldatia.zjt.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;

public class Home extends BaseUnit implements Parcelable {
    //构造器
    public Home() {
        // constructParam and unitDataUpdatdPack are not set here and keep whatever BaseUnit gives
        // them, yet both are still parcelled.
        unitKey = "home";
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Local";//远程还是本地创建
        constructMode = "Async";//同步还是异步
    }

    @Override
    public Class<?> getMainPage() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is what Parcel-based code uses to rebuild a Home, through the protected constructor
     * below.
     */
    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

    protected Home(Parcel in) {
        // Reads must follow the write order exactly; moving one line on either side shifts every
        // later field into the wrong slot.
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
