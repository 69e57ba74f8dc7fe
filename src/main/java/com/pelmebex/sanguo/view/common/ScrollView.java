package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A vertical scroll view that tells a handle when it scrolls, and whether it shows its end.
 */
public class ScrollView extends android.widget.ScrollView
{
	/** Hears the scrolling. */
	public interface OnScrollChangedHandle
	{
		void onScrollChanged(ScrollView view);
	}

	private OnScrollChangedHandle _handle;

	public ScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnScrollChangedHandle(OnScrollChangedHandle handle)
	{
		_handle = handle;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (_handle != null)
		{
			_handle.onScrollChanged(this);
		}
	}

	/** Whether the bottom of the content shows. */
	public boolean isVerticalScrollEnd()
	{
		return getScrollY() + getHeight() >= getChildAt(0).getHeight();
	}
}
