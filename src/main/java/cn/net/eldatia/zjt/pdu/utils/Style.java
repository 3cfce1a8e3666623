/*
 * Holds app colors as static ints with built-in defaults, and lets the DP object c.style.color
 * override them. reset runs when the singleton is first created and again whenever a caller
 * invokes it. Font size, icon and color-scheme lookups read Pdu.dp on every call. If Pdu.dp is
 * null, colors keep their values, icon and color-scheme lookups return an empty string, and
 * iconStr returns its input.
 */
package cn.net.eldatia.zjt.pdu.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;

/**
 * 样式：主题色、灰阶等颜色，字号与图标，取自DP的 c.style（color、icon），reset时重新读取
 */
public class Style {
    /**
     * Defaults stay in use until reset finds a configured value; because the fields are static, a
     * reset changes them for every reader at once.
     */
    public static int themeA1 = Color.parseColor("#2B7CF6");
    public static int themeA2 = Color.parseColor("#5E9BF8");
    public static int themeA3 = Color.parseColor("#D5E5FD");
    public static int themeA5 = Color.parseColor("#EAF2FE");
    public static int themeA6 = Color.parseColor("#1A5DC2");
    public static int gray1 = Color.parseColor("#333333");
    public static int gray2 = Color.parseColor("#666666");
    public static int gray3 = Color.parseColor("#999999");
    public static int gray4 = Color.parseColor("#E5E5E5");
    public static int gray5 = Color.parseColor("#F2F2F2");
    public static int gray6 = Color.parseColor("#F8F8F8");
    public static int white1 = Color.parseColor("#FFFFFF");
    public static int black1 = Color.parseColor("#000000");
    public static int red1 = Color.parseColor("#F4511E");
    public static int red2 = Color.parseColor("#FDE3DA");
    public static int green1 = Color.parseColor("#43A047");
    public static int green2 = Color.parseColor("#DDF0DE");
    public static int yellow1 = Color.parseColor("#FFB300");
    public static int blue1 = Color.parseColor("#1E88E5");
    public static int blue2 = Color.parseColor("#D9EBFB");

    private static Style instance;

    private Style() {
        reset();
    }

    public static synchronized Style getInstance() {
        if (instance == null) {
            instance = new Style();
        }
        return instance;
    }

    /**
     * 按DP中的 c.style.color 重设颜色，未配置的颜色保持原值
     */
    public void reset() {
        // Pdu.dp may not be set yet when the singleton is created; colors then keep their defaults
        // until a later reset.
        if (Pdu.dp == null) {
            return;
        }
        JSONObject color = Pdu.dp.getJsonObject("c.style.color");
        if (color == null) {
            return;
        }
        themeA1 = color(color, "themeA1", themeA1);
        themeA2 = color(color, "themeA2", themeA2);
        themeA3 = color(color, "themeA3", themeA3);
        themeA5 = color(color, "themeA5", themeA5);
        themeA6 = color(color, "themeA6", themeA6);
        gray1 = color(color, "gray1", gray1);
        gray2 = color(color, "gray2", gray2);
        gray3 = color(color, "gray3", gray3);
        gray4 = color(color, "gray4", gray4);
        gray5 = color(color, "gray5", gray5);
        gray6 = color(color, "gray6", gray6);
        white1 = color(color, "white1", white1);
        black1 = color(color, "black1", black1);
        red1 = color(color, "red1", red1);
        red2 = color(color, "red2", red2);
        green1 = color(color, "green1", green1);
        green2 = color(color, "green2", green2);
        yellow1 = color(color, "yellow1", yellow1);
        blue1 = color(color, "blue1", blue1);
        blue2 = color(color, "blue2", blue2);
    }

    /**
     * Example: {"gray1":"#111111"} changes gray1, while an empty value, or text parseColor rejects
     * such as "#12", keeps the old color.
     */
    private static int color(JSONObject colors, String name, int old) {
        String value = colors.getString(name);
        if (TextUtils.isEmpty(value)) {
            return old;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return old;
        }
    }

    /**
     * 字号：设计稿像素（750宽）折半为sp；dynamic时加上用户设置的 p.user.setting.dynamicfontsize
     */
    public int fontsize(int px, boolean dynamic) {
        // Integer division truncates, so 29 px gives 14. With dynamic on and dynamicfontsize 2, 28
        // px gives 16; an absent setting adds 0.
        int size = px / 2;
        if (dynamic && Pdu.dp != null) {
            JSONObject setting = Pdu.dp.getJsonObject("p.user.setting");
            if (setting != null) {
                size += setting.getIntValue("dynamicfontsize");
            }
        }
        return size;
    }

    /**
     * 按名字取图标地址（c.style.icon.名字）
     */
    public String icon(String name) {
        // An icon name with no configured value gives an empty string.
        return Pdu.dp == null ? "" : Pdu.dp.get("c.style.icon." + name);
    }

    /**
     * 图标文本：把其中的 {dp.键} 引用换成DP中的值，普通地址原样返回
     */
    public String iconStr(String s) {
        // With Pdu.dp unset, the text comes back unchanged, references included.
        return Pdu.dp == null ? s : Pdu.dp.str(s);
    }

    /**
     * 用户选择的配色（p.user.setting.color）
     */
    public String getColorWay() {
        return Pdu.dp == null ? "" : Pdu.dp.get("p.user.setting.color");
    }
}
