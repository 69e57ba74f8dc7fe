/*
 * Shows a popup that lists one line per refine attempt from an int[][] result table. Views are
 * looked up once after inflation, the close icon clears the stage's child window, and addInfo
 * rebuilds the list each time it is called.
 */
package com.pelmebex.sanguo.view.general.deputyAttr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.checkpoint.IContinousAttackInfoView;

public class FreedomTenArrView extends GameViewBase<IContinousAttackInfoView> {
	private LinearLayout freedomContinousAttackInfos = null;
	private ImageView freedomContinousAttackClose = null;
	private TextView freedomContinousAttack = null;

	public FreedomTenArrView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	private void init() {
		freedomContinousAttackInfos = (LinearLayout) findViewById(R.id.freedom_llAttackInfos);
		freedomContinousAttackClose = (ImageView) findViewById(R.id.freedom_ivContinousAttackClose);
		freedomContinousAttackClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage()
						.setChildWindow(null, true);
			}
		});


	}

	/**
	 * GoldOrStone picks the gold-cost format (50 gold) when true and the stone-cost format (5
	 * stones) when false; shuxing fills in the attribute name.
	 */
	public void addInfo(int[][] creditList,boolean GoldOrStone,String shuxing) {
 		freedomContinousAttackInfos.removeAllViews();
		String formatss;
		if(GoldOrStone)
			formatss="金币洗炼第%1$s次：洗炼%2$s，金币-50，%3$s%4$s%%";
		else
			formatss="普通洗炼第%1$s次：洗炼%2$s，炼阵石-5，%3$s%4$s%%";
		for (int i = 0; i < creditList.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTextColor(Color.parseColor("#d7c79f"));
			// A row[0] above 1 is a stop code (2 to 4) shown as a whole line; 0 or 1 is an attempt
			// result.
			if (creditList[i][0] > 1) {
 				tv.setText(getReoultEnd(creditList[i][0]));
			} else {
 				// Example: row {1, 250} at i = 0 prints attempt 1, success, and 250/100 = 2.5 as
 				// the percentage; %% yields a literal percent sign.
 				tv.setText(String.format(formatss, i+1,getReoult(creditList[i][0]),shuxing,(double)creditList[i][1]/100));
			}
			freedomContinousAttackInfos.addView(tv);
		}
  	}
	
	public String getReoult(int result){
		String str = "";
		// Codes other than 0 and 1 give an empty string, so the line shows a blank result word.
		switch(result) {
		case 0:str ="失败";break;
		case 1:str ="成功";break;
		}
		return str;
	}
	
	public String getReoultEnd(int result)
	{
		String str = "";
		// Codes outside 2 to 4 give an empty line.
		switch(result) {
		case 2:str ="该副属值已达到上限！洗炼结束";break;
		case 3:str ="炼阵石不足！洗炼结束";break;
		case 4:str ="金币不足！洗炼结束";break;
		}
		return str;
		
	}
}
