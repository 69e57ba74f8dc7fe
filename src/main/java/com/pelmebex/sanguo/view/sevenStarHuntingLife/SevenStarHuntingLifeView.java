/*
 * Hooks the inflated layout's quick hunt control so a tap posts a message to the game's main
 * thread, and whatever handles that message opens the hunt.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * The root of layout sevenstar_huntinglife: its quick hunt control sends -8300, which opens the
 * quick life hunt.
 */
public class SevenStarHuntingLifeView extends LinearLayout
{
	public SevenStarHuntingLifeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The listener can only be attached once inflation has finished, because the child view
		// does not exist before that. The layout must contain sevenstar_quick_hunt, or this call
		// fails on null.
		findViewById(R.id.sevenstar_quick_hunt).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-8300));
			}
		});
	}
}
