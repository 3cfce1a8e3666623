/*
 * Holds one option with an id, title, price, a check flag and a useBegin date, and derives an end
 * date by adding a count of days to useBegin.
 */
package com.mideren.bnyh.app.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NearTopConfig {
    private String id;
    private String title;
    private String useBegin;
    private String price;
    private boolean isCheck;

    /**
     * The day the slot ends when bought for the given number of days from useBegin
     * (yyyy-MM-dd); useBegin itself when it is not such a date.
     */
    public String getDayEnd(int days) {
        // A fresh SimpleDateFormat per call avoids sharing one across threads, which that class
        // does not support.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // Parsing is lenient by default, so an out-of-range day such as 32 rolls into the next
            // month instead of failing, and text after the date is ignored.
            calendar.setTime(format.parse(useBegin));
            // Adding to DAY_OF_MONTH carries across month and year ends: the 30th of a 31-day
            // month plus 3 gives the 2nd of the next month, and a negative days moves back.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            // Reached when useBegin is null or not a date; either way useBegin comes back
            // unchanged, so the result may be null.
            return useBegin;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUseBegin() {
        return useBegin;
    }

    public void setUseBegin(String useBegin) {
        this.useBegin = useBegin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
