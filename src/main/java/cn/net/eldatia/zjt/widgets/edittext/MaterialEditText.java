/*
 * An AppCompatEditText subclass that adds no behaviour of its own.
 */
package cn.net.eldatia.zjt.widgets.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框（金额等）
 */
public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    /**
     * Layout XML inflation uses this two-argument constructor.
     */
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
