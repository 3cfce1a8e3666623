/*
 * Describes the exercise unit for the BaseUnit framework. The no-argument constructor fills in
 * fixed settings, and getMainPage names the activity that shows the unit. The Parcelable members
 * write eight settings into a Parcel and rebuild the unit from one, reading them back in the same
 * order.
 */
package cn.net.eldatia.zjt.units.exer_doexercise;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;

public class Exer_doexercise extends BaseUnit implements Parcelable {
    /**
     * Defaults are no container key, not a root stack, animated, built by "Server" in "Sync" mode
     * and keyed "exer_doexercise"; constructParam and unitDataUpdatdPack are left as BaseUnit sets
     * them.
     */
    public Exer_doexercise() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "exer_doexercise";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerDoexerciseActivity.class;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The field order here must match the reading constructor exactly, because a Parcel is
        // read back by position, not by name; each boolean is stored as a single byte.
        parcel.writeString(this.unitKey);
        parcel.writeString(this.containerKey);
        parcel.writeByte((byte) (this.rootstack ? 1 : 0));
        parcel.writeByte((byte) (this.animat ? 1 : 0));
        parcel.writeString(this.construct);
        parcel.writeString(this.constructParam);
        parcel.writeString(this.constructMode);
        parcel.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Restores the fields in the same order writeToParcel wrote them; any nonzero byte reads back
     * as true.
     */
    protected Exer_doexercise(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<Exer_doexercise> CREATOR = new Creator<Exer_doexercise>() {
        @Override
        public Exer_doexercise createFromParcel(Parcel source) {
            return new Exer_doexercise(source);
        }

        @Override
        public Exer_doexercise[] newArray(int size) {
            return new Exer_doexercise[size];
        }
    };
}
