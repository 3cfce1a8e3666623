/*
 * Describes the exam unit whose main page is ExamCoverActivity, and lets that description travel
 * between Android components as a Parcelable. The no-argument constructor fills fixed defaults.
 * The Parcel constructor and writeToParcel carry eight fields in one shared order, and CREATOR
 * rebuilds instances from that stream.
 */
package cn.net.eldatia.zjt.units.exam_doexam;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamCoverActivity;

public class Exam_doexam extends BaseUnit implements Parcelable {

    /**
     * Defaults are no container key, not a stack root, animation on, run locally and
     * synchronously, and the unit key exam_doexam.
     */
    public Exam_doexam() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "exam_doexam";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExamCoverActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every later field into the wrong slot.
     */
    protected Exam_doexam(Parcel in) {
        this.unitKey = in.readString();//模板key
        this.containerKey = in.readString();//容器key
        // Booleans travel as one byte, so any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;//堆栈
        this.animat = in.readByte() != 0;//动画
        this.construct = in.readString();//构件路径
        this.constructParam = in.readString();//构件参数
        this.constructMode = in.readString();//构件运行方式
        this.unitDataUpdatdPack = in.readString();//模板数据请求包的key
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Exam_doexam> CREATOR = new Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel in) {
            return new Exam_doexam(in);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };
}
