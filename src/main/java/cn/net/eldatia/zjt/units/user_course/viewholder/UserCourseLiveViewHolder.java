/*
 * Binds one live-course row in a list, drawing the row's dividers, icon, colors and status text.
 * The constructor parses the style JSON once for each holder and fixes the divider colors and text
 * sizes that never change. setData runs on every bind. It picks which divider lines show from the
 * row's position among all rows. It then reads one style entry, chosen by the row's live status,
 * to get the icon, the three text colors and the status wording.
 */
package cn.net.eldatia.zjt.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {

    /**
     * Parsed once in the constructor and read on every bind. Each element is one style entry, and
     * the element's index is the live_status value it serves.
     */
    private final JSONArray styleJsonArr;
    private final ImageView ivIcon;
    private final TextView tvTime, tvTitle, tvStatus, tv_cache;
    private final View topLine, bottomLine, underline;
    private String iconColor;

    public UserCourseLiveViewHolder(ViewGroup parent, String style2) {
        super(parent, R.layout.item_user_course_live_zjt);

        styleJsonArr = JsonUtil.toJSONArray(style2);

        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);

        tv_cache = $(R.id.tv_cache);

        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);

        // These colors and sizes do not depend on the row, so they are set once here rather than
        // on every bind.
        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray5);

        tv_cache.setTextColor(Style.themeA1);

        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));

        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);

        // The position and the total count decide which divider ends are hidden, so that the first
        // and last rows show no open line past the list.
        int position = getAdapterPosition();
        int count = getOwnerAdapter().getItemCount();

        // With 3 rows, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows
        // both. A list of 0 or 1 rows falls to the else branch and hides both.
        if (count >= 2) {
            if (position == 0) {
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else if (position == count - 1) {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // live_status is used directly as a zero-based index, so the style array needs an entry at
        // every status value a row can carry.
        JSONObject jsonObject = styleJsonArr.getJSONObject(data.live_status);
        String color1Str = jsonObject.getString("color1");
        // Each color string goes through Pdu.dp.str before Color.parseColor, so the result must be
        // a color string that parseColor accepts.
        String color1 = Pdu.dp.str(color1Str);
        String color2Str = jsonObject.getString("color2");
        String color2 = Pdu.dp.str(color2Str);
        String color3Str = jsonObject.getString("color3");
        String color3 = Pdu.dp.str(color3Str);

        iconColor = jsonObject.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);
        String iconStr = jsonObject.getString("icon");
        // The icon is tinted with icon_color from the same style entry, so each status can show
        // its own icon color.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Color.parseColor(iconColor), ivIcon);

        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);
        // Status 3 builds its text from vod_time plus text1 or text2 from its style entry. Every
        // other status shows only that entry's text1.
        if (3 == data.live_status) {
            String text1 = jsonObject.getString("text1");
            String text2 = jsonObject.getString("text2");

            // With vod_time "45:00" and vod_lastaction 60, the text reads "45:00", two spaces,
            // text2, ":60%". A value of 0 or below shows text1 after the time instead.
            if (data.vod_lastaction > 0) {
                tvStatus.setText(data.vod_time + "  " + text2 + ":" + data.vod_lastaction + "%");
            } else {
                tvStatus.setText(data.vod_time + "  " + text1);
            }

        } else {
            String text1 = jsonObject.getString("text1");
            tvStatus.setText(text1);
        }

        // The cache label is emptied on every bind, so a recycled holder does not keep text from
        // an earlier row.
        tv_cache.setText("");
    }
}
