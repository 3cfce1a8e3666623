/*
 * Course catalogue node in two levels, top entries and ChildBean entries, each with a type,
 * is_free, progress, a video and labels.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

/**
 * 课程详情
 */
public class UserCourseVodDetailBean {

    public String id;
    public String name;
    public String time;
    public int number;
    public String number_text;
    public String is_free;
    public int process;
    /**
     * ChildBean has no child list of its own, so the catalogue stops at two levels.
     */
    public List<ChildBean> child;
    /**
     * 目录 类型 1
     */
    public String folder;

    /**
     * 当前节点的类型 1是目录 2是课节
     */
    public int type;

    /**
     * Resolves to the outer VideoBean at the end of this class, not to ChildBean.VideoBean.
     */
    public VideoBean video;

    public List<LabelBean> label;

    public boolean btnPlayIsUsed;//btn 是否是 上次看的播放 按钮


    public static class LabelBean {

        public String name;
        public String type;

        public DataBean data;

        public static class DataBean {

            public String url;
        }
    }

    public static class ChildBean {

        public String id;
        public String name;
        public String time;
        public String folder;

        /**
         * 当前节点的类型 1是目录 2是课节
         */
        public int type;

        public String is_free;
        public int process;

        public boolean btnPlayIsUsed;//btn 是否是 上次看的播放 按钮
        /**
         * Here VideoBean and LabelBean mean ChildBean's own nested copies, which shadow the outer
         * classes of the same name.
         */
        public VideoBean video;
        public List<LabelBean> label;

        public static class VideoBean {

            public String name;
            public String url;
            public int look_time;
        }

        public static class LabelBean {

            public String name;
            public String type;

            public DataBean data;

            public static class DataBean {

                public String url;
            }
        }

    }

    /**
     * Same fields as ChildBean.VideoBean but a separate type.
     */
    public static class VideoBean {
        public String name;
        public String url;
        public int look_time;

    }
}
