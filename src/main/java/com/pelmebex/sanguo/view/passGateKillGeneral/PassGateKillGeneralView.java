package com.pelmebex.sanguo.view.passGateKillGeneral;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of layout passgate_killgeneral, shown in the team window. The screen's own content is
 * not part of this program.
 */
public class PassGateKillGeneralView extends FrameLayout
{
	public PassGateKillGeneralView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
