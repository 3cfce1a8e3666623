/*
 * Builds, entirely in code, a full-width popup with a font-size SeekBar from 0 to 8 and a
 * night-mode CheckBox, and reports both through one listener. The SeekBar reports only when the
 * user lets go, not while dragging; setFontLineProgress positions it from outside. The CheckBox
 * starts from the isDark flag in the "config" SharedPreferences and writes every change back there
 * before telling the listener.
 */
package cn.net.eldatia.zjt.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 做题设置弹窗：字号滑块和夜间模式开关
 */
public class SettingPopWin extends PopupWindow {
    public interface OnSettingPopWinListener {
        void onStopTrackingTouch(int progress);

        void onDarkSelected(boolean selected);
    }

    private final SeekBar fontLine;
    /**
     * May be null; both callbacks check it, so changes made before a listener is set are not
     * reported, although a night-mode change is still saved.
     */
    private OnSettingPopWinListener listener;

    public SettingPopWin(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView fontLabel = new TextView(activity);
        fontLabel.setText("字号");
        content.addView(fontLabel);
        fontLine = new SeekBar(activity);
        // Nine positions, 0 to 8; what each position means is left to the listener.
        fontLine.setMax(8);
        fontLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar.getProgress());
                }
            }
        });
        content.addView(fontLine);
        CheckBox dark = new CheckBox(activity);
        dark.setText("夜间模式");
        // Checked before the change listener is attached, so setting the initial state neither
        // saves nor notifies.
        dark.setChecked(activity.getSharedPreferences("config", Activity.MODE_PRIVATE).getBoolean("isDark", false));
        dark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes the preference in the background; the listener is called right away
                // with the new value.
                buttonView.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE).edit()
                        .putBoolean("isDark", isChecked).apply();
                if (listener != null) {
                    listener.onDarkSelected(isChecked);
                }
            }
        });
        content.addView(dark);
        setContentView(content);
        // Focusable so the popup takes key and touch focus while shown; together with
        // setOutsideTouchable, a touch outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background, so only the content's own white shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSettingPopWinListener(OnSettingPopWinListener listener) {
        this.listener = listener;
    }

    public void setFontLineProgress(int progress) {
        // Only onStopTrackingTouch reports to the listener, so setting the progress here does not
        // notify it.
        fontLine.setProgress(progress);
    }
}
