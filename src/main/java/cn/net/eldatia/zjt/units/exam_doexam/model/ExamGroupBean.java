/*
 * Plain holder filled by field name, with every value, scores included, kept as a string.
 */
package cn.net.eldatia.zjt.units.exam_doexam.model;

/**
 * 试卷一组的得分行：label 组名，defen/zongfen 为"得分"、"总分"文案，myScore 本组得分，score 本组总分
 */
public class ExamGroupBean {
    public String label;
    public String defen;
    public String myScore;
    public String zongfen;
    public String score;
}
