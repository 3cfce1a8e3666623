/*
 * Banner advertisement record with public fields: an image, lists of area and siteid strings, and
 * a click command whose parameters nest in ClickBean and ParamBean.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

/*
 * 广告栏数据模型
 */
public class ADBannerBean {

    public ClickBean click;
    public String img;

    public List<String> area;
    public List<String> siteid;

    public String sg_key;
    public String home_img;

    /**
     * Prints only click, img and sg_key, leaving out area, siteid and home_img; click prints
     * through ClickBean.toString.
     */
    @Override
    public String toString() {
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    public static class ClickBean {

        public String cmdType;
        public ParamBean param;

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public static class ParamBean {

            public String unitKey;
            /**
             * Typed as Object, so its shape depends on what the parser produces for the options
             * value.
             */
            public Object options;
            public String action;

            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }
        }
    }


}
