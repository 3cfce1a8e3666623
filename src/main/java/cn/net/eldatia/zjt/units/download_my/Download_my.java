/*
 * Describes a unit whose main page is MyDownLoadActivity, with fixed defaults set by the public
 * constructor. Parcelable support lets the descriptor travel through Intents and Bundles and be
 * rebuilt field for field.
 */
package cn.net.eldatia.zjt.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.download_my.page.MyDownLoadActivity;

public class Download_my extends BaseUnit implements Parcelable {
    public Download_my() {
        // The default constructor leaves constructParam and unitDataUpdatdPack unset, so they keep
        // whatever BaseUnit gives them.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_my";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyDownLoadActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * requires changing both methods together.
     */
    protected Download_my(Parcel in) {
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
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

    public static final Creator<Download_my> CREATOR = new Creator<Download_my>() {
        @Override
        public Download_my createFromParcel(Parcel in) {
            return new Download_my(in);
        }

        @Override
        public Download_my[] newArray(int size) {
            return new Download_my[size];
        }
    };
}
