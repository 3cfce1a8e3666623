/*
 * Describes the school-detail unit, which opens SchoolDetailActivity and starts with these
 * defaults: no container, not a root-stack unit, animated, built locally in async mode, under the
 * key "school_detail". writeToParcel and the Parcel constructor handle the same eight fields in
 * the same order, and CREATOR rebuilds instances through that constructor.
 */
package cn.net.eldatia.zjt.units.school_detail;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolDetailActivity;

public class School_detail extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {return SchoolDetailActivity.class; }

    public School_detail(){
        this.containerKey = null;
        this.rootstack = false ;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "school_detail";
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in School_detail(Parcel) must match this write order field for field;
        // adding or moving a field on only one side shifts every later read.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte each (1 or 0), and the reader turns any nonzero byte back
        // into true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the default constructor, so they
        // may be written as null; Parcel.readString gives null back for them.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected School_detail(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<School_detail> CREATOR = new Parcelable.Creator<School_detail>() {
        @Override
        public School_detail createFromParcel(Parcel source) {
            return new School_detail(source);
        }

        @Override
        public School_detail[] newArray(int size) { return new School_detail[size]; }
    };
}
