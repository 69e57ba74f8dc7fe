/*
 * Builds a vertical panel with a top bar and a content frame below it. The bar's help and close
 * buttons sit at its right end, and the content frame fills the height the bar leaves. Callers put
 * the screen in with addContentView and attach listeners to the two buttons. The type only sets
 * the panel's padding, through PanelButtons.inset.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.R;

/**
 * A panel round one screen's content, with a help and a close button; the type is its style
 * (0 fills the window, others sit inset over it).
 */
public class FunctionPanel extends LinearLayout
{
	private final FrameLayout _content;
	private final Button _help;
	private final Button _close;

	public FunctionPanel(Context context, int type)
	{
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.game_panel_bg));
		PanelButtons.inset(this, type);
		LinearLayout bar = new LinearLayout(context);
		// This zero-width view with weight 1 takes up the bar's free width, which pushes the two
		// buttons to the right.
		bar.addView(new View(context), new LayoutParams(0, 1, 1));
		_help = PanelButtons.make(context, R.string.game_help);
		_close = PanelButtons.make(context, R.string.game_close);
		bar.addView(_help);
		bar.addView(_close);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		_content = new FrameLayout(context);
		// Height 0 with weight 1 makes the frame take all the height the bar leaves.
		addView(_content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void addContentView(View view)
	{
		_content.addView(view);
	}

	public void setHelpGone()
	{
		_help.setVisibility(GONE);
	}

	public void setCloseBtnOnClickListener(OnClickListener listener)
	{
		_close.setOnClickListener(listener);
	}

	public void setHelpBtnOnClickListener(OnClickListener listener)
	{
		_help.setOnClickListener(listener);
	}
}
