/*
 * Describes the "coupon_my" unit for the app's BaseUnit mechanism and names MyCouponActivity as
 * its main page. It is Parcelable, so a unit can be passed across Android components.
 * writeToParcel writes eight inherited fields, and the Parcel constructor reads them back in the
 * same order.
 */
package cn.net.eldatia.zjt.units.coupon_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.coupon_my.page.MyCouponActivity;

public class Coupon_my extends BaseUnit implements Parcelable {
    /**
     * Fixed settings for this unit; constructParam and unitDataUpdatdPack keep whatever values
     * BaseUnit gives them.
     */
    public Coupon_my(){
        this.unitKey = "coupon_my";;
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyCouponActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans come back from single
     * bytes, with any non-zero byte taken as true.
     */
    protected Coupon_my(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field shifts.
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

    /**
     * Android uses this static CREATOR to rebuild single units and arrays of them from a Parcel.
     */
    public static final Creator<Coupon_my> CREATOR = new Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel in) {
            return new Coupon_my(in);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };

}
