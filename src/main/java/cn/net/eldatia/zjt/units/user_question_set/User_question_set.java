/*
 * Sets fixed unit settings in an instance initializer, picks the page activity to open, and
 * carries the unit's state through a Parcel. getMainPage reads "no" from constructParam and checks
 * it with CommonUtil.checkVirtualGoods. A passing check opens the details page; otherwise the
 * shopping guide page opens. It also writes the result back into constructParam as "type". The
 * Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package cn.net.eldatia.zjt.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_question_set.page.UserQuestionSetDetailsActivity;
import cn.net.eldatia.zjt.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_question_set extends BaseUnit implements Parcelable {

    {
        unitKey = "user_question_set";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        // Stays false when constructParam is null or empty, so the shopping guide page is the
        // default.
        boolean type = false;
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject jsonObject = JsonUtil.toJSONObject(constructParam);
            String no = jsonObject.getString("no");
            type = CommonUtil.checkVirtualGoods("question_set", no);
            // Each call rewrites constructParam: {"no":"A1"} becomes {"no":"A1","type":true} when
            // the check passes, and a second call overwrites the same key.
            jsonObject.put("type", type);
            constructParam = jsonObject.toJSONString();
        }
        if (type) {
            return UserQuestionSetDetailsActivity.class;
        } else {
            return UserQuestionSetShoppingGuideActivity.class;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean takes one byte, 1 for true and 0 for false; the reading constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public User_question_set() {
    }

    /**
     * Reads the eight values in exactly the order writeToParcel writes them; changing either order
     * alone shifts every later field.
     */
    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
