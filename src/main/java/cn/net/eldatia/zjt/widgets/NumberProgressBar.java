/*
 * Horizontal progress bar that draws the reached part, the percentage text right after it, and
 * then the unreached part, all along the vertical center of the view. Setters clamp or store
 * values and then trigger a redraw.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，已达部分后面写百分比
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    /**
     * Stays 100 because this class has no setter for it; setProgress clamps progress to it.
     */
    private int max = 100;
    private int reachedBarColor = Color.rgb(66, 145, 241);
    private int unreachedBarColor = Color.rgb(204, 204, 204);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, e.g. 120 is stored as 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Whole percent, rounded down: progress 37 of max 100 gives "37%".
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        // The text width is left out of the bar length, so at 100% the text ends exactly at the
        // right edge.
        float barWidth = getWidth() - textWidth;
        // e.g. width 300, text 30 wide and progress 50 give a bar width of 270 and reached 135,
        // the text from 135 to 165, and the unreached line from 165 to 300.
        float reached = barWidth * progress / max;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(reachedBarColor);
        canvas.drawLine(0, y, reached, y, paint);
        // Subtracting half of descent plus ascent centers the text vertically on y.
        canvas.drawText(text, reached, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(unreachedBarColor);
        canvas.drawLine(reached + textWidth, y, getWidth(), y, paint);
    }
}
