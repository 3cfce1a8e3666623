/*
 * Defines the integer view-type codes for home blocks and translates in both directions. getType
 * turns a config block name into a code, and getViewHolder turns a code into a RecyclerView holder
 * inflated from that block's layout. The two adapters above use only the constants and register
 * layouts on their own. The holder classes here do no view lookups and just wrap the inflated
 * root. Unknown names become HNULL, and any code without its own case, HNULL included, gets the
 * empty layout.
 */
package cn.net.eldatia.zjt.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;

public class HomeHolder {
    /**
     * Both non-block codes are negative, so they cannot clash with the block codes 0 through 7.
     */
    public static final int HNULL = -2;
    public static final int LINE = -1;
    public static final int ADVERTIS = 0;
    public static final int MENU = 1;
    public static final int PROCESS = 2;
    public static final int COURSE = 3;
    public static final int QUESTION_SET = 4;//题库
    public static final int EXER_CHPTER = 5;//章节测试
    public static final int SCHOOL = 6;//通知公告
    public static final int HOTADV = 7;//热门试题广告

    /**
     * It is only set by the Context constructor; after the no-arg constructor it stays null, and
     * getViewHolder would then throw a NullPointerException.
     */
    private LayoutInflater mLayoutInflater;

    public HomeHolder(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public HomeHolder() {

    }

    /**
     * The switch maps each block code to its layout, e.g. viewType 5 gives an ExerViewHolder over
     * the chapter layout, and -2 or any unlisted value falls to the empty layout. The false
     * argument means the parent only supplies layout params, and RecyclerView attaches the view
     * itself.
     */
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MENU: {
                return new MenuViewHolder(mLayoutInflater.inflate(R.layout.blocks_menu_zjt, parent, false));
            }
            case PROCESS: {
                return new ProcessViewHolder(mLayoutInflater.inflate(R.layout.blocks_process_zjt, parent, false));
            }
            case COURSE: {
                return new CourseViewHolder(mLayoutInflater.inflate(R.layout.blocks_course_zjt, parent, false));
            }
            case QUESTION_SET: {
                return new QuestionSetViewHolder(mLayoutInflater.inflate(R.layout.blocks_question_set_zjt, parent, false));
            }
            case EXER_CHPTER: {
                return new ExerViewHolder(mLayoutInflater.inflate(R.layout.blocks_exer_chapter_zjt, parent, false));
            }
            case SCHOOL: {
                return new SchoolViewHolder(mLayoutInflater.inflate(R.layout.blocks_school_zjt, parent, false));
            }
            case LINE: {
                return new LineViewHolder(mLayoutInflater.inflate(R.layout.blocks_line_zjt, parent, false));
            }
            case HOTADV: {
                return new HotAdvViewHolder(mLayoutInflater.inflate(R.layout.blocks_hot_adv, parent, false));
            }
            case ADVERTIS: {
                return new AdvertisViewHolder(mLayoutInflater.inflate(R.layout.blocks_advertis_zjt, parent, false));
            }
            default: {
                return new EmptyViewHolder(mLayoutInflater.inflate(R.layout.blocks_empty_zjt, parent, false));
            }
        }

    }

    /**
     * Names must match exactly and are case-sensitive: "blocks_course" gives 3, while
     * "blocks_Course" gives HNULL. A null name throws a NullPointerException, as a switch on a
     * String does.
     */
    public int getType(String name) {
        switch (name) {
            case "blocks_advertising":
                return ADVERTIS;
            case "blocks_menu":
                return MENU;
            case "blocks_process":
                return PROCESS;
            case "blocks_question_set":
                return QUESTION_SET;
            case "blocks_course":
                return COURSE;
            case "blocks_exer_chapter":
                return EXER_CHPTER;
            case "blocks_school":
                return SCHOOL;
            case "blocks_line":
                return LINE;
            case "blocks_hot_adv":
                return HOTADV;
            default:
                return HNULL;
        }
    }

    /**
     * These holders are inner, not static, classes, so each keeps a reference to its HomeHolder
     * and must be created through an instance, as getViewHolder does.
     */
    public class AdvertisViewHolder extends RecyclerView.ViewHolder {
        public AdvertisViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public MenuViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class ProcessViewHolder extends RecyclerView.ViewHolder {
        public ProcessViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public CourseViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class ExerViewHolder extends RecyclerView.ViewHolder {
        public ExerViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class QuestionSetViewHolder extends RecyclerView.ViewHolder {
        public QuestionSetViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {
        public SchoolViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class HotAdvViewHolder extends RecyclerView.ViewHolder {
        public HotAdvViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {
        public LineViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * It is returned for every code without a matching case, so unknown blocks take a row instead
     * of failing.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
