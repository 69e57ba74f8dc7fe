/*
 * Shared view logic for a refine page; each subclass gives its first slot index, its slot names
 * and its price text. After inflation, each slot child is tagged with firstSlot plus its position,
 * so the tag is an index into the refine data's getSc array. show(slot) redraws every slot's level
 * and the info line, and remembers the slot. updatePrice rewrites prices and redraws that slot.
 * levelUp reads the remembered slot, so show must have run first.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemRefineModelData;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * A refine page (soul and war defence): a row of slots tagged with their index in the refine
 * data, each with its level, the selected slot's line, today's prices and the refine buttons.
 */
public abstract class RefineViewBase<T> extends GameViewBase<T> implements IRefineView
{
	private final int _firstSlot;
	private final String[] _names;
	private ViewGroup _slots;
	private TextView _info;
	private TextView _price;
	private TextView _levelUp;
	/**
	 * Stays -1 until show is first called, and updatePrice skips the redraw while it is -1.
	 */
	private int _shown = -1;

	protected RefineViewBase(Context context, AttributeSet attrs, int firstSlot, String[] names)
	{
		super(context, attrs);
		_firstSlot = firstSlot;
		_names = names;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		_slots = (ViewGroup) findViewById(R.id.refine_slots);
		_info = (TextView) findViewById(R.id.refine_info);
		_price = (TextView) findViewById(R.id.refine_price);
		_levelUp = (TextView) findViewById(R.id.refine_levelup);
		for (int i = 0; i < _slots.getChildCount(); i++)
		{
			// With firstSlot 0 and six children the tags run 0 to 5.
			_slots.getChildAt(i).setTag(_firstSlot + i);
		}
	}

	protected static GemRefineModelData refineData()
	{
		return GameModel.getInstance().getModelDataRoot().getGemRefineModelData();
	}

	/** Today's prices and counts left. */
	protected abstract String priceText();

	public void setItemOnClickListener(View.OnClickListener listener)
	{
		for (int i = 0; i < _slots.getChildCount(); i++)
		{
			_slots.getChildAt(i).setOnClickListener(listener);
		}
	}

	public void setRefineButtonOnClickListener(View.OnClickListener listener)
	{
		findViewById(R.id.refine_high).setOnClickListener(listener);
		findViewById(R.id.refine_low).setOnClickListener(listener);
	}

	public void show(int slot)
	{
		_shown = slot;
		for (int i = 0; i < _slots.getChildCount(); i++)
		{
			TextView item = (TextView) _slots.getChildAt(i);
			item.setSelected(_firstSlot + i == slot);
			item.setText(_names[i] + "\n" + refineData().getSc()[_firstSlot + i].getLv() + "层");
		}
		// The names array starts at the page's first slot, while the data array starts at 0. So
		// with firstSlot 0, slot 3 reads names[3] and getSc()[3].
		_info.setText(String.format("%1$s 炼魂%2$d层", _names[slot - _firstSlot], refineData().getSc()[slot].getLv()));
		// Any level-up line from an earlier refine is hidden each time the slots are redrawn.
		_levelUp.setVisibility(View.GONE);
	}

	public void updatePrice()
	{
		_price.setText(priceText());
		if (_shown != -1)
		{
			show(_shown);
		}
	}

	public void levelUp()
	{
		_levelUp.setText(String.format("%1$s炼魂升至%2$d层！", _names[_shown - _firstSlot], refineData().getSc()[_shown].getLv()));
		_levelUp.setVisibility(View.VISIBLE);
	}
}
