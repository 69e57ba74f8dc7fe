package com.pelmebex.sanguo.view.general.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.GameViewBase;

/**
 * A game view shown as one tab of a screen.
 */
public class GeneralTabViewBase<T> extends GameViewBase<T> {
	public GeneralTabViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
