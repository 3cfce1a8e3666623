/*
 * Describes the school unit to the host framework. The constructor presets its key, container and
 * animation flags and requests an asynchronous local construct. getMainPage names
 * SchoolListActivity as the screen to open. The Parcelable methods carry the same eight fields
 * through a Parcel, and writeToParcel and the Parcel constructor must list them in identical order
 * because values are read back by position.
 */
package cn.net.eldatia.zjt.units.school;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.school.page.SchoolListActivity;

public class School extends BaseUnit implements Parcelable {
    public School() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true; //页面切换时动画

        this.construct = "Local";//使用本地构造器
        this.constructMode = "Async";//构造方式 异步
        this.unitKey = "school";
    }

    @Override
    public Class<?> getMainPage() {
        return SchoolListActivity.class;
    }

    //打包Parcel对象，存入Parcel中，需要和读取的顺序一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0)); //if rootstack == true, byte == 1
        dest.writeByte((byte) (animat ? 1 : 0));     //if animat == false, byte == 0

        dest.writeString(construct);//本地构造器任务内容
        // writeString accepts null, so any string field that was never set goes out as null and
        // comes back as null.
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild School objects from a Parcel. newArray
     * only allocates the array, so its slots start out null.
     */
    public static final Creator<School> CREATOR = new Creator<School>() {

        @Override
        public School createFromParcel(Parcel source) {
            //读写需要对应
            return new School(source);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };

    //解析Parcel对象，需要和writeToParcel的顺序一致,否则会乱序
    protected School(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Each boolean travels as one byte, 1 or 0, and any non-zero byte read back counts as
        // true.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;

        construct = in.readString();//本地构造器任务内容
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }
}
