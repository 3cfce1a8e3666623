/*
 * Subject tree node with display fields, children of the same type, and UI state for selection,
 * progress level, a last-container flag and the parent position.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

/**
 * 科目数据模型
 */
public class SubjectBean {

    public String area;
    public String key;
    public String name;
    public int questiontotal;
    public String short_name;
    public String subtitle;
    public List<SubjectBean> child;
    public List<String> extend;
    public boolean isSelected;

    //标识进度 0 :未选中 1 :选中属子科目 2 :父科目
    public int process;

    //标识是否已经是最后container;
    public boolean isLastIndex;

    //三级目录到二级目录得初始位置
    public int parentPosition;

    /**
     * Kept as a string rather than a boolean.
     */
    public String has_course;

    /**
     * Includes child, whose list toString calls each child's toString in turn, so a deep tree
     * prints every descendant in one long string.
     */
    @Override
    public String toString() {
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }
}
