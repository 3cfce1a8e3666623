/*
 * Builds a solid-color GradientDrawable with rounded corners, with an outline in one variant, and
 * sets it as a view's background; each call creates a new drawable, and a null view makes the call
 * return with no effect.
 */
package cn.net.eldatia.zjt.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class EasyShapeUtils {

	public static void setShapeCorner_Color(View view, int color, float corner_dp) {
		if (view == null) return;
		GradientDrawable d = new GradientDrawable();
		d.setCornerRadius(DensityUtil.dp2px(view.getContext(), corner_dp));
		d.setColor(color);
		view.setBackground(d);
	}

	public static void setShapeCorner_Color(View view, int color, float[] corner_dps) {
		if (view == null) return;
		GradientDrawable d = new GradientDrawable();
		// GradientDrawable reads eight values here, an x and a y radius for each corner, starting
		// at top-left and going clockwise.
		d.setCornerRadii(corner_dps);
		d.setColor(color);
		view.setBackground(d);
	}

	public static void setShapeCorner_Color_Stroke(View view, int color, float corner_dp, int stroke_color, int stroke_width_dp) {
		if (view == null) return;
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(DensityUtil.dp2px(view.getContext(), corner_dp));
		d.setStroke(stroke_width_dp, stroke_color);
		view.setBackground(d);
	}

}
