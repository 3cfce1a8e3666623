/*
 * A plain AppCompatTextView subclass that adds no behaviour; both constructors pass straight
 * through, and the second lets it be used from XML layouts.
 */
package com.loper7.pricetextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描述：价格文本控件
 */
public class PriceTextView extends AppCompatTextView {
    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
