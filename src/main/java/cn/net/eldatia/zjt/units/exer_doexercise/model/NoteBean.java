/*
 * Note record: strings p, d, n, c and id, an int up, and the flags upd, isEnd and isSelf.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

public class NoteBean {
    public String p;
    public String d;
    public String n;
    public String c;
    public String id;
    public int up;
    public boolean upd;
    public boolean isEnd;
    public boolean isSelf;
}
