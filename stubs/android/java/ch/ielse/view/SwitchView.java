// Stand-in for SwitchView (ch.ielse.view): an on/off switch drawn as a track with a knob.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A tap asks the {@link OnStateChangedListener} to turn the switch on or off; the listener
 * decides by calling {@link #setOpened(boolean)}. Without a listener the tap toggles it.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = 0xff53d769;
    private int onEdgeColor = 0xff42a851;
    private int offColor = 0xffe3e3e3;
    private int offEdgeColor = 0xffbfbfbf;
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener == null) {
                setOpened(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    /** Track fill and track edge colours when on, then when off; the knob stays white. */
    public void setColor(int onColor, int onEdgeColor, int offColor, int offEdgeColor) {
        this.onColor = onColor;
        this.onEdgeColor = onEdgeColor;
        this.offColor = offColor;
        this.offEdgeColor = offEdgeColor;
        invalidate();
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float r = h / 2;
        float edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        rect.set(0, 0, w, h);
        paint.setColor(opened ? onEdgeColor : offEdgeColor);
        canvas.drawRoundRect(rect, r, r, paint);
        rect.inset(edge, edge);
        paint.setColor(opened ? onColor : offColor);
        canvas.drawRoundRect(rect, r - edge, r - edge, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(opened ? w - r : r, r, r - 2 * edge, paint);
    }
}
