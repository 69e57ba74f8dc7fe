package com.pelmebex.sanguo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A text that blinks a few times when it is given a new value.
 */
public class FlickerText extends TextView
{
	public FlickerText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setFlicker(String text)
	{
		setText(text);
		AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
		blink.setDuration(150);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(5);
		startAnimation(blink);
	}
}
