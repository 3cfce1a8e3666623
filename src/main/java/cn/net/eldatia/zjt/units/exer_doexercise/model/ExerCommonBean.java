/*
 * Plain public-field holder for an exercise's common settings: an id, a title, the alwaysnote flag
 * and a nested parse block. That block carries shopping_btn and shopping_text strings, a
 * qualification string list and a cmd_click command whose param holds action, options and unitKey.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {

    public int id;
    public String title;
    public boolean alwaysnote;
    public ParseBean parse;

    public static class ParseBean {

        public String shopping_btn;
        public String shopping_text;
        public CmdClickBean cmd_click;
        public List<String> qualification;

        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean {

                public String action;
                /**
                 * Typed as Object, so any value can be stored here and readers must check its
                 * runtime type.
                 */
                public Object options;
                public String unitKey;
            }
        }
    }
}
