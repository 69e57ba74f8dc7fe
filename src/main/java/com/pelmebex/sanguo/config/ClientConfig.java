package com.pelmebex.sanguo.config;

import android.util.DisplayMetrics;

import com.pelmebex.sanguo.GameMain;

/**
 * The screen the game runs on, read once at start.
 */
public class ClientConfig
{
	private static int _screenWidth = 800;
	private static int _screenHeight = 480;
	private static float _density = 1.0f;
	private static float _scaledDensity = 1.0f;

	public static void loadConfig()
	{
		DisplayMetrics dm = GameMain.getInstance().getActivity().getResources().getDisplayMetrics();
		_screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		_screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
		_density = dm.density;
		_scaledDensity = dm.scaledDensity;
	}

	/** A screen larger than 800x480 in both sides. */
	public static boolean isHighDefinitionMode()
	{
		return isOver800x480();
	}

	/** An 800x480 screen that loses part of its height to a virtual navigation bar. */
	public static boolean _800X480WithVirtualBoard()
	{
		return _screenWidth <= 800 && _screenHeight < 480;
	}

	public static boolean isOver800x480()
	{
		return _screenWidth > 800 && _screenHeight > 480;
	}

	public static boolean isOver1920X1080()
	{
		return _screenWidth > 1920 && _screenHeight > 1080;
	}

	public static int dip2px(float dip)
	{
		return (int) (dip * _density + 0.5f);
	}

	public static float px2sp(float px)
	{
		return px / _scaledDensity;
	}

	/** A text size in sp for the design size, scaled up on high-definition screens. */
	public static int getTextSize(int size)
	{
		return isHighDefinitionMode() ? size * _screenHeight / 480 * 2 / 3 : size;
	}
}
