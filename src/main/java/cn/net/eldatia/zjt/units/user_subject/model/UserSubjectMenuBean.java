/*
 * Holds one subject row: display name, key, and switch state.
 */
package cn.net.eldatia.zjt.units.user_subject.model;

public class UserSubjectMenuBean {
    public String name;
    public String key;
    public boolean isOpen;
}
