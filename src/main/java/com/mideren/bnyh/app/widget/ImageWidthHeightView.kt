/*
 * Image view whose size is locked to an aspect ratio read from XML. The constructor loads
 * byWidthToHeight and widthToHeightSum from the CustomImage styleable, and onMeasure derives one
 * side from the other. By default the width is kept and the height follows; with byWidthToHeight
 * false, the height is kept and the width follows.
 */
package com.mideren.bnyh.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mideren.bnyh.app.R

class ImageWidthHeightView : ImageView {
    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.stl_clickable
    )

    /**
     * The property initializers declared below run before this body, so the attribute values read
     * here are not reset to the defaults.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 加载自定义属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomImage)
        // Without the attributes, the view is width-driven with ratio 1, which makes it square.
        byWidthToHeight = a.getBoolean(R.styleable.CustomImage_byWidthToHeight, true)
        widthToHeightSum = a.getFloat(R.styleable.CustomImage_widthToHeightSum, 1f)
        a.recycle()
    }

    //宽高比
    private var widthToHeightSum = 1f

    //是否以宽适配高
    private var byWidthToHeight = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are rebuilt as EXACTLY, so the parent's AT_MOST or UNSPECIFIED mode is
        // dropped and only its size is used.
        if (byWidthToHeight) {
            val w = MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 300 and ratio 1.5 give height 200; a fractional result is truncated
            // by toInt.
            val h = w / widthToHeightSum
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h.toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            val h = MeasureSpec.getSize(heightMeasureSpec)
            // Example: height 200 and ratio 1.5 give width 300, truncated the same way.
            val w = h * widthToHeightSum
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
    }
}
