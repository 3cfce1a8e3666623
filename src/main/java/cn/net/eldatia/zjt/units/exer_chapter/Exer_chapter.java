/*
 * Describes the chapter-exercise unit to the unit framework. The constructor fixes how it is built
 * (Server construction in Sync mode, animated, not a stack root), and getMainPage names the
 * activity to open. Parcelable support lets the unit travel in intents.
 */
package cn.net.eldatia.zjt.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.exer_chapter.page.ZjtExerChapterActivity;

/**
 * 章节练习单元：按科目列出章节树与练习进度；单元数据和章节、进度由单元的init接口取得
 */
public class Exer_chapter extends BaseUnit implements Parcelable {
    public Exer_chapter() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "exer_chapter";
    }

    @Override
    public Class<?> getMainPage() {
        return ZjtExerChapterActivity.class;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the Parcel constructor exactly; each boolean travels as one
        // byte.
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
     * Reads back in the same order as writeToParcel; reordering either side silently mixes up the
     * strings.
     */
    protected Exer_chapter(Parcel in) {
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

    public static final Creator<Exer_chapter> CREATOR = new Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
