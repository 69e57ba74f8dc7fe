package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

/**
 * The buttons and insets the game's panels share.
 */
class PanelButtons
{
	/** A panel button with the label (0: none). */
	static Button make(Context context, int labelId)
	{
		Button b = new Button(context);
		b.setBackgroundResource(R.drawable.game_button_bg);
		b.setTextColor(context.getResources().getColor(R.color.game_panel_text));
		if (labelId != 0)
		{
			b.setText(labelId);
		}
		return b;
	}

	/** Type 0 fills the window; any other type leaves a margin round the panel. */
	static void inset(View panel, int type)
	{
		int m = type == 0 ? 0 : ClientConfig.dip2px(24);
		panel.setPadding(m, m, m, m);
	}
}
