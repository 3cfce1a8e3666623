/*
 * Holds the ranking list parsed by field name; each entry keeps nickname, portrait and score as
 * strings, and only ranking as an int.
 */
package cn.net.eldatia.zjt.units.exam_doexam.model;

import java.util.List;

/**
 * 专项考试的排名 {list:[{nickname, portrait, score, ranking}]}
 */
public class ExamRankingBean {
    public List<ListBean> list;

    /**
     * The getters only return the public fields, for callers that read through accessors.
     */
    public static class ListBean {
        public String nickname;
        public String portrait;
        public String score;
        public int ranking;

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getScore() {
            return score;
        }

        public int getRanking() {
            return ranking;
        }
    }
}
