/*
 * Built in code from an icon resource and a text: a vertical layout that fills its parent and
 * centres the picture above a grey label.
 */
package com.mideren.bnyh.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.mideren.bnyh.app.R;

/**
 * What an empty list shows: a picture and a line of text, centred.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, @DrawableRes int icon, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Fills the parent by default; a caller such as EmptyFooter may replace these params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        addView(image);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
        // The 20 is in raw pixels above the label and is not scaled by density.
        label.setPadding(0, 20, 0, 0);
        addView(label);
    }
}
