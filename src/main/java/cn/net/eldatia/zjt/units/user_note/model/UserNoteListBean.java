/*
 * Mutable data holder for one list entry: seven public String fields and one public int field,
 * with no behaviour of its own.
 */
package cn.net.eldatia.zjt.units.user_note.model;

/**
 * 用户笔记列表项，字段名与接口返回的 JSON 键一致
 */
public class UserNoteListBean {

    public String id;
    public String qid;
    public String n;
    public int up;
    public String d;
    public String p;
    public String nc;
    public String qc;
}
