/*
 * An AppCompatEditText subclass that adds no behaviour of its own.
 */
package cn.net.eldatia.zjt.widgets.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码（兑换码）输入框
 */
public class VerificationCodeEditText extends AppCompatEditText {
    public VerificationCodeEditText(Context context) {
        super(context);
    }

    /**
     * Layout XML inflation uses this two-argument constructor.
     */
    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
