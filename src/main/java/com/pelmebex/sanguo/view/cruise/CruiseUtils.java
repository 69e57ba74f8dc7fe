package com.pelmebex.sanguo.view.cruise;

/**
 * Text helpers shared by the reward views.
 */
public class CruiseUtils {
	/** The name in the colour (0xAARRGGBB) as HTML. */
	public static String getColorName(int color, String name) {
		return String.format("<font color=\"#%1$06x\">%2$s</font>", color & 0xffffff, name);
	}
}
