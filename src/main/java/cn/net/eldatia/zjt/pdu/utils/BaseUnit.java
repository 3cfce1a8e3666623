/*
 * Describes a unit and launches its main page. A subclass names the page class; open takes
 * constructParam from the caller's options and starts that page with this object as the unit
 * extra. Implements Parcelable so the description can travel in the Intent, which means the
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package cn.net.eldatia.zjt.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import cn.net.eldatia.zjt.utils.JsonUtil;

/**
 * 单元入口：描述单元（key、容器、入栈、动画、构造方式与参数），open时打开单元的主页面，
 * 单元本身以"unit"随Intent传给页面
 */
public class BaseUnit implements Parcelable {
    public String unitKey;
    public String containerKey;
    public boolean rootstack;
    public boolean animat;
    //构造方法 Local\Server
    public String construct;
    //构造参数，JSON文本
    public String constructParam;
    //构造回调模式 Sync\Async
    public String constructMode;
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    protected BaseUnit(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Each boolean travels as one byte, 1 for true, so both sides must keep it in the same
        // position.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 单元的主页面
     */
    protected Class<?> getMainPage() {
        // Returns null here; a subclass overrides it to name the page that open starts.
        return null;
    }

    /**
     * 打开单元：取options中的constructParam作为构造参数，启动主页面
     *
     * @param p   命令参数中的options，如 {"constructParam":{...}}
     * @param now 当前页面
     */
    protected void open(String p, Activity now) {
        // Only when the lookup returns an object does constructParam change; otherwise the
        // previous value is kept. Example: {"constructParam":{"id":7}} sets it to {"id":7}.
        JSONObject callParam = JsonUtil.getJSONObject(JsonUtil.toJSONObject(p), "constructParam");
        if (callParam != null) {
            constructParam = callParam.toJSONString();
        }
        Intent intent = new Intent(now, getMainPage());
        // The page reads this object back from the unit extra in onCreate.
        intent.putExtra("unit", this);
        now.startActivity(intent);
    }
}
