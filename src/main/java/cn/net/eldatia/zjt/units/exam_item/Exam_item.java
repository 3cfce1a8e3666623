/*
 * Describes the exam list unit and lets it pass between Android components as a Parcelable. The
 * no-argument constructor fills the inherited unit fields with this unit's defaults, and
 * getMainPage names ExamItemActivity as the screen to open. The Parcel constructor and
 * writeToParcel move the same eight fields in one fixed order.
 */
package cn.net.eldatia.zjt.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.exam_item.page.ExamItemActivity;

/**
 * @describe 考试列表
 */
public class Exam_item extends BaseUnit implements Parcelable {

    public Exam_item() {
        containerKey = null;
        rootstack = false;//是否重置堆栈
        animat = true;//页面跳转是否需要动画
        construct = "Local";
        constructMode = "Async";
        unitKey = "exam_item";
    }

    //是主页
    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field must change both methods, or every later value lands in the wrong field.
     */
    protected Exam_item(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel in) {
            return new Exam_item(in);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }
}
