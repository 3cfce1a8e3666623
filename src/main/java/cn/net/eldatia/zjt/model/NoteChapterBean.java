/*
 * Point list with aggregate note, favorite, consolidate and wrong counts.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

public class NoteChapterBean{

    public List<PointBean> point;
    public int noted;
    public int updnoted;
    public int favorited;
    public int consolidate;
    public int wrong;
}
