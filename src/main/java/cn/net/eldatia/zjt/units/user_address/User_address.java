/*
 * Describes the address unit, which is not a stack root and is built locally and asynchronously
 * under the key "user_address". getMainPage reads the type field of constructParam to choose
 * between the edit page and the list page. The Parcelable members carry the unit's fields across
 * components after the superclass's own data.
 */
package cn.net.eldatia.zjt.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.zjt.units.user_address.page.AddressListActivity;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_address extends BaseUnit {
    public User_address() {
        containerKey = null; //容器id
        rootstack = false; //是否入栈
        animat = true; //使用动画
        construct = "Local"; //构造方法
        constructMode = "Async"; //构造类型
        unitKey = "user_address";
    }

    @Override
    protected Class<?> getMainPage() {
        JSONObject jsonLeftButton = JsonUtil.toJSONObject(constructParam);
        // getIntValue gives 0 when type is absent, so only type 1 leads to editing; for example
        // {"type":1} opens the edit page, while {"type":2} or {} opens the list.
        int from_edit = jsonLeftButton.getIntValue("type");// 1:跳到编辑; 其他:跳到列表

        if (from_edit == 1) {
            //跳编辑
            return AddressEditActivity.class;
        } else {
            //跳到列表
            return AddressListActivity.class;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the Parcel constructor calls super(in) first, keeping
        // both sides in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_address(Parcel in) {
        super(in);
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
     * Rebuilds units through the Parcel constructor; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
