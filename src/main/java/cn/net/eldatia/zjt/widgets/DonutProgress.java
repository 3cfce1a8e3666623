/*
 * Draws a ring progress indicator: first a full circle in unfinishedStrokeColor, then an arc in
 * finishedStrokeColor that starts at the top and sweeps clockwise by the progress percentage. Each
 * setter redraws the view.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度（0-100），已完成部分用finishedStrokeColor画
 */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private int unfinishedStrokeColor = Color.rgb(204, 204, 204);

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, e.g. 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the rect is inset by half a stroke so the
        // ring stays inside the view; e.g. a 200x200 view gets a 20 px stroke and a rect from 10
        // to 190.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(unfinishedStrokeColor);
        // The full gray circle is drawn first so the finished arc lies on top of it.
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        // -90 degrees is the top; at 3.6 degrees per percent, progress 25 sweeps 90 degrees, to
        // the right side.
        canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
    }
}
