/*
 * Describes the "user_transaction" unit: fixed routing settings plus the page class,
 * UserTransactionActivity, to open for it. It is Parcelable, so the descriptor can be written to a
 * Parcel and rebuilt from one. writeToParcel and the Parcel constructor handle eight fields in one
 * shared order, so adding or reordering a field means changing both together.
 */
package cn.net.eldatia.zjt.units.user_transaction;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_transaction.page.UserTransactionActivity;

public class User_transaction extends BaseUnit implements Parcelable {
    /**
     * Only six settings are fixed here; constructParam and unitDataUpdatdPack are not set by this
     * constructor.
     */
    public User_transaction() {
        super();
        unitKey = "user_transaction";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads back in exactly the write order: unitKey, containerKey, rootstack, animat, construct,
     * constructParam, constructMode, unitDataUpdatdPack. The defaults from the no-argument
     * constructor are not applied on this path.
     */
    protected User_transaction(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
