/*
 * Groups questions under a title with a count of correct answers. Per-question answer state is
 * kept in QuestionBean, with each entry's groupQuestionIndex placing it within the group.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

import java.util.List;

public class ExerGroupBean {
    public String groupTitle;
    public List<ExerQuestionsBean> questionList;//试题
    public int answerCorrectNum;//答对题目个数
    public List<QuestionBean> questionListInfo;

    //问题的详细信息
    public static class QuestionBean {
        public int answerStatusCode;//答题状态
        public int groupQuestionIndex;//该试题属于当前组第几道试题
        public float answerScore;//题目分数
        public int startIndex=0;//选项索引
        public String answerSelect = "";//用户所作的答案

    }
}
