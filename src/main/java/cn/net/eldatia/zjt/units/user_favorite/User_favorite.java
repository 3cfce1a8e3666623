/*
 * Describes the user-favorite unit: the constructor fixes its default settings, getMainPage names
 * ZjtUserFavoriteActivity as the page to show, and the Parcelable members let the unit travel
 * between Android components by writing and reading its eight fields in one fixed order.
 */
package cn.net.eldatia.zjt.units.user_favorite;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_favorite.page.ZjtUserFavoriteActivity;

public class User_favorite extends BaseUnit implements Parcelable {

	/**
	 * Starting values for a new unit: containerKey is null, rootstack is off and animat is on;
	 * constructParam and unitDataUpdatdPack are not set here.
	 */
	public User_favorite() {
		containerKey = null;
        rootstack = false;
        animat = true;
		construct = "Local";
        constructMode = "Sync";
        unitKey = "user_favorite";
	}

    /**
     * @overview 获取主页面类
     */
    @Override
    public Class<?> getMainPage() {
        return ZjtUserFavoriteActivity.class;
    }
    /**
     * @overview 打开页面
     *  @param activity 上下文对象
     */
    @Override
    public void open(String extParams, Activity activity) {
        // Hands the call to BaseUnit unchanged.
        super.open(extParams,activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because a Parcel stores no
        // field names and two swapped writes would swap the values read back.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // A boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the eight fields back in the order writeToParcel wrote them.
     */
    protected User_favorite(Parcel in) {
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
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates the array
     * and leaves each slot null.
     */
    public static final Parcelable.Creator<User_favorite> CREATOR = new Parcelable.Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel source) {
            return new User_favorite(source);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };
}
