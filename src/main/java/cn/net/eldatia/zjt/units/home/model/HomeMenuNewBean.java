/*
 * Data holder for one home menu entry. It holds the group key, the subject key it applies to, a
 * label and an icon, plus a nested click command made of a command type and parameters naming a
 * unit, an action and free-form options. sg_key, action and options are public fields; the rest
 * are reached through getters and setters, and nothing here checks their values.
 */
package cn.net.eldatia.zjt.units.home.model;

/**
 * 首页菜单项（p.menu）：所属科目组sg_key、适用科目s_key（含"all"为全部）、名称、图标和点击命令
 */
public class HomeMenuNewBean {
    /**
     * Public and without accessors, so code reads and writes it directly.
     */
    public String sg_key;
    private String s_key;
    private String name;
    private String icon;
    private ClickBean click;

    public String getS_key() {
        return s_key;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ClickBean getClick() {
        return click;
    }

    public void setClick(ClickBean click) {
        this.click = click;
    }

    public static class ClickBean {
        private String cmdType;
        private ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public void setCmdType(String cmdType) {
            this.cmdType = cmdType;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }
    }

    public static class ParamBean {
        private String unitKey;
        public String action;
        /**
         * Typed as Object, so whatever structure the command carries is kept as is, and readers
         * must check its type and cast it before use.
         */
        public Object options;

        public String getUnitKey() {
            return unitKey;
        }

        public void setUnitKey(String unitKey) {
            this.unitKey = unitKey;
        }
    }
}
