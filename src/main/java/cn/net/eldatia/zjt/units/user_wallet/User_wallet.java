/*
 * Defines the wallet unit, a BaseUnit that names UserWalletActivity as its main page and can be
 * passed between Android components as a Parcelable. The constructor sets the unit's defaults in
 * inherited fields. writeToParcel and the Parcel constructor copy the same eight fields in the
 * same order. Any field added to one must be added to the other at the same position, or later
 * values are read into the wrong fields.
 */
package cn.net.eldatia.zjt.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {

    /**
     * Sets defaults: no container key, not a root stack, animation on, construct "Server" with
     * mode "Async", and unit key "user_wallet"; constructParam and unitDataUpdatdPack stay unset.
     */
    public User_wallet() {

        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        unitKey = "user_wallet";
    }

    @Override
    public void open(String data, Activity activity) {
        super.open(data, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two booleans are written as single bytes (1 or 0), because this method writes each
        // field with writeString or writeByte.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any nonzero byte reads back as
     * true.
     */
    protected User_wallet(Parcel in) {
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
     * Android uses this creator to rebuild a User_wallet from a Parcel, for example when the unit
     * travels as an Intent extra.
     */
    public static final Parcelable.Creator<User_wallet> CREATOR = new Parcelable.Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };

}
