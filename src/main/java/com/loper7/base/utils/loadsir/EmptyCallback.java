/*
 * A LoadSir state page for empty data whose icon and text come from static fields, so one initRes
 * call applies to every empty page shown afterwards.
 */
package com.loper7.base.utils.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.loper7.base.R;

/**
 * 描述：空数据页面，图标与文字在显示前由initRes设置
 */
public class EmptyCallback extends Callback {
    private static int iconRes;
    private static String text;

    /**
     * Call this before the page is shown; onAttach reads the values at that point, and until the
     * first call the icon is 0 and the text is null.
     */
    public static void initRes(int iconRes, String text) {
        EmptyCallback.iconRes = iconRes;
        EmptyCallback.text = text;
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_callback_empty;
    }

    /**
     * Runs each time the page is attached and fills the layout's icon and text from the shared
     * values.
     */
    @Override
    protected void onAttach(Context context, View view) {
        ((ImageView) view.findViewById(R.id.base_empty_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.base_empty_text)).setText(text);
    }
}
