/*
 * Plain public-field holder for one question. It has strings id, qd, t, s and p_n and a string
 * list po. Its nested beans are CBean wrapping string c, ABean with float s, string a and an
 * OptBean list of c/k pairs, and PBean with pm and c.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

import java.util.List;

public class ExerQuestionsBean {

    public String id;
    public String qd;
    public CBean c;
    public String t;
    public ABean a;
    public PBean p;
    public String s;
    public List<String> po;

    //试题
    public static class CBean {

        public String c;
    }

    //试题答案
    public static class ABean {

        public float s;
        public String a;
        public List<OptBean> opt;

        //选项
        public static class OptBean {

            public String c;
            public String k;
        }
    }

    //提示框
    public static class PBean {

        public String pm;
        public String c;

    }

    public String p_n;
}
