/*
 * Describes the webview unit to the unit framework. The constructor fixes how the unit is launched
 * and built, and getMainPage names the activity that shows it. The Parcelable methods let the
 * description be passed between components; writeToParcel and the Parcel constructor must handle
 * the same fields in the same order.
 */
package cn.net.eldatia.zjt.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_webview.page.UserWebviewActivity;

public class User_webview extends BaseUnit implements Parcelable {
    /**
     * Defaults are no container, no root-level stack, animated, and built locally and
     * asynchronously; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_webview() {
        //启动代码所需信息
        containerKey = null;//容器名
        rootstack = false;//是否跳转到root级别的stack
        animat = true;//动画 true=有动画 false=无动画
        //构造代码所需信息
        construct = "Local";//构造方法
        constructMode = "Async";//构造方法调用（回调）模式 Sync同步\Async异步
        this.unitKey = "user_webview";
    }

    @Override
    public void open(String param, Activity context) {
        super.open(param, context);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: eight values, with each boolean written as one
        // byte, 1 for true and 0 for false.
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
     * Reads the same eight values in the same order as writeToParcel. A field added to one side
     * but not the other shifts every later value.
     */
    protected User_webview(Parcel in) {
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
     * Android looks up this static field by name to rebuild the unit from a Parcel, or to make
     * arrays of it.
     */
    public static final Parcelable.Creator<User_webview> CREATOR = new Parcelable.Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };
}
