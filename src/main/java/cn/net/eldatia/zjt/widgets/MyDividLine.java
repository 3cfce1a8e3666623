/*
 * Draws a light gray horizontal dashed line across the full width of the view, as thick as the
 * view is tall.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向虚线
 */
public class MyDividLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDividLine(Context context) {
        this(context, null);
    }

    public MyDividLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // Dashes of 4 dp with 3 dp gaps, multiplied by density so they keep the same physical size
        // on every screen.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(getHeight());
        // The stroke is centered on y, so a stroke as wide as the height covers the view from top
        // to bottom.
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
