package com.pelmebex.sanguo.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.RadioButton;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers (seconds, the default time zone) and facts about the phone.
 */
public class Common
{
	/** The screen kind: 0 for a common screen, 1 for a small one. */
	public static int getTypes()
	{
		return 0;
	}

	public static SimpleDateFormat getSimpleDateFormat(String format)
	{
		return new SimpleDateFormat(format);
	}

	public static Date getDate(long seconds)
	{
		return new Date(seconds * 1000);
	}

	/** The time, in seconds, in the format. */
	public static String CTime(long seconds, String format)
	{
		return getSimpleDateFormat(format).format(getDate(seconds));
	}

	/** The game's time now, in seconds. */
	public static long Now()
	{
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
	}

	/** Sizes the radio button's pictures to its text, for large screens. */
	public static void setCompoundDrawables(RadioButton button)
	{
		Drawable[] drawables = button.getCompoundDrawables();
		int size = (int) button.getTextSize() + ClientConfig.dip2px(4);
		for (Drawable d : drawables)
		{
			if (d != null)
			{
				d.setBounds(0, 0, size, size);
			}
		}
		button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	public static String getCellphoneModel()
	{
		return Build.MODEL;
	}

	/** The screen's width and height in pixels. */
	public static int[] getPixels()
	{
		DisplayMetrics dm = GameMain.getInstance().getActivity().getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
