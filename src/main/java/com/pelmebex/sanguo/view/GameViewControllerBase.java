package com.pelmebex.sanguo.view;

/**
 * The logic behind a game view: it talks to the view through the view's interface.
 */
public class GameViewControllerBase<T>
{
	private final T _viewInterface;

	public GameViewControllerBase(T viewInterface)
	{
		_viewInterface = viewInterface;
	}

	public T getViewInterface()
	{
		return _viewInterface;
	}

	public void onViewFirstAttachedToWindow()
	{
	}

	public void onViewAttachedToWindow()
	{
	}

	public void onViewDetachedFromWindow()
	{
	}
}
