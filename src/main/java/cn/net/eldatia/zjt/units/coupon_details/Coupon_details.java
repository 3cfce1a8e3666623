/*
 * Describes the coupon-details unit to the BaseUnit framework and makes it Parcelable so it can
 * travel inside intents and bundles. The no-argument constructor fixes its settings, and
 * getMainPage names CouponDetailActivity as the screen that shows it. The parcel constructor and
 * writeToParcel move the same eight fields in the same order.
 */
package cn.net.eldatia.zjt.units.coupon_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.coupon_details.page.CouponDetailActivity;

public class Coupon_details extends BaseUnit implements Parcelable{
    public Coupon_details() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode="Sync";
        unitKey = "coupon_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return CouponDetailActivity.class;
    }

    /**
     * Reads must match the writeToParcel order exactly; moving one read would shift every later
     * value into the wrong field.
     */
    protected Coupon_details(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode=in.readString();
        unitDataUpdatdPack=in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans go as one byte, 1 or 0, and are read back as true for any non-zero byte.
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

    public static final Creator<Coupon_details> CREATOR = new Creator<Coupon_details>() {
        @Override
        public Coupon_details createFromParcel(Parcel in) {
            return new Coupon_details(in);
        }

        @Override
        public Coupon_details[] newArray(int size) {
            return new Coupon_details[size];
        }
    };

}
