package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A game view with a controller that hears when the view is attached, the first time and each
 * time, and when it is detached.
 */
public class GameViewBase<T> extends RelativeLayout
{
	private GameViewControllerBase<T> _controller;
	private boolean _attachedOnce = false;

	public GameViewBase(Context context)
	{
		super(context);
	}

	public GameViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GameViewBase(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setController(GameViewControllerBase<T> controller)
	{
		_controller = controller;
	}

	public GameViewControllerBase<T> getController()
	{
		return _controller;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (_controller != null)
		{
			if (!_attachedOnce)
			{
				_attachedOnce = true;
				_controller.onViewFirstAttachedToWindow();
			}
			_controller.onViewAttachedToWindow();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (_controller != null)
		{
			_controller.onViewDetachedFromWindow();
		}
		super.onDetachedFromWindow();
	}
}
