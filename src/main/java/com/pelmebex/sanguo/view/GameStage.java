package com.pelmebex.sanguo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The game's screen: the main screen, then main, team, child and popup windows stacked in that
 * order, and the waiting panel over them while a server reply is awaited. The main screen shows
 * while no main window is open.
 */
public class GameStage extends FrameLayout
{
	private final FrameLayout _mainScreenLayer;
	private final FrameLayout _mainLayer;
	private final FrameLayout _teamLayer;
	private final FrameLayout _childLayer;
	private final FrameLayout _popupLayer;
	private final FrameLayout _waitingPanel;

	public GameStage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_mainScreenLayer = addLayer(context);
		_mainLayer = addLayer(context);
		// The main screen shows while the main layer is empty, however a window leaves it.
		_mainLayer.setOnHierarchyChangeListener(new OnHierarchyChangeListener()
		{
			@Override
			public void onChildViewAdded(View parent, View child)
			{
				_mainScreenLayer.setVisibility(View.GONE);
			}

			@Override
			public void onChildViewRemoved(View parent, View child)
			{
				_mainScreenLayer.setVisibility(View.VISIBLE);
			}
		});
		_teamLayer = addLayer(context);
		_childLayer = addLayer(context);
		_popupLayer = addLayer(context);
		_waitingPanel = addLayer(context);
		_waitingPanel.setBackgroundColor(Color.argb(96, 0, 0, 0));
		_waitingPanel.setClickable(true);
		_waitingPanel.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		_waitingPanel.setVisibility(View.GONE);
	}

	private FrameLayout addLayer(Context context)
	{
		FrameLayout layer = new FrameLayout(context);
		addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return layer;
	}

	private void setLayer(FrameLayout layer, View view)
	{
		layer.removeAllViews();
		if (view != null)
		{
			layer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** Shows the view as the main window and closes the child and popup windows over it. */
	public void setMainWindow(View view, boolean anim)
	{
		setLayer(_childLayer, null);
		setLayer(_popupLayer, null);
		setLayer(_mainLayer, view);
	}

	public void setMainScreen(View view)
	{
		setLayer(_mainScreenLayer, view);
	}

	public View getMainScreen()
	{
		return _mainScreenLayer.getChildAt(0);
	}

	public void setTeamWindow(View view, boolean anim)
	{
		setLayer(_teamLayer, view);
	}

	public void setChildWindow(View view, boolean anim)
	{
		setLayer(_childLayer, view);
	}

	public void setPopupWindow(View view, boolean anim)
	{
		setLayer(_popupLayer, view);
	}

	public View getMainWindow()
	{
		return _mainLayer.getChildAt(0);
	}

	public void showWaitingPanel()
	{
		_waitingPanel.setVisibility(View.VISIBLE);
	}

	public void hideWaitingPanel()
	{
		_waitingPanel.setVisibility(View.GONE);
	}

	public boolean isWaitingPanelShown()
	{
		return _waitingPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Closes the topmost open window and returns false; returns true when no window is open.
	 */
	public boolean onClickBack()
	{
		FrameLayout[] layers = { _popupLayer, _childLayer, _teamLayer, _mainLayer };
		for (FrameLayout layer : layers)
		{
			if (layer.getChildCount() > 0)
			{
				setLayer(layer, null);
				return false;
			}
		}
		return true;
	}
}
