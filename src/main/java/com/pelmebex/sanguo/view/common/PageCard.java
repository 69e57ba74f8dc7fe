package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A window of cards under a strip of tabs and a close button. A card is inflated the first time
 * it is selected and then stays attached; the others are hidden, so their controllers stay bound.
 * The close button takes the window off the stage layer that holds it.
 */
public class PageCard extends LinearLayout
{
	/** One card: its layout, its tab and, once shown, its view. */
	private static class Card
	{
		final int layoutId;
		final Button tab;
		View view;

		Card(int layoutId, Button tab)
		{
			this.layoutId = layoutId;
			this.tab = tab;
		}
	}

	private final LinearLayout _tabs;
	private final FrameLayout _content;
	private final Map<Integer, Card> _cards = new LinkedHashMap<Integer, Card>();

	public PageCard(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.game_panel_bg));
		LinearLayout bar = new LinearLayout(context);
		_tabs = new LinearLayout(context);
		bar.addView(_tabs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button close = PanelButtons.make(context, R.string.game_close);
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((ViewGroup) getParent()).removeView(PageCard.this);
			}
		});
		bar.addView(close);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		_content = new FrameLayout(context);
		addView(_content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Adds a card whose id is its layout id. */
	public void addCard(String title, int layoutId)
	{
		addCard(title, layoutId, layoutId);
	}

	public void addCard(String title, int layoutId, int id)
	{
		addCard(title, layoutId, id, false);
	}

	public void addCard(String title, int layoutId, final int id, boolean selectNow)
	{
		Button tab = PanelButtons.make(getContext(), 0);
		tab.setText(title);
		tab.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectCard(id);
			}
		});
		_tabs.addView(tab);
		_cards.put(id, new Card(layoutId, tab));
		if (selectNow)
		{
			selectCard(id);
		}
	}

	public void selectCard(int id)
	{
		for (Map.Entry<Integer, Card> e : _cards.entrySet())
		{
			Card card = e.getValue();
			boolean selected = e.getKey() == id;
			if (selected && card.view == null)
			{
				card.view = LayoutInflater.from(getContext()).inflate(card.layoutId, _content, false);
				_content.addView(card.view);
			}
			if (card.view != null)
			{
				card.view.setVisibility(selected ? VISIBLE : GONE);
			}
			card.tab.setSelected(selected);
		}
	}

	/** 0: a full window; otherwise a panel over the window below. */
	/** Shows a page card holding the one card as the main window. */
	public static void showAsMainWindow(String title, int layoutId, int id)
	{
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard(title, layoutId, id, true);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}

	public void setPageCardType(int type)
	{
		PanelButtons.inset(this, type);
	}
}
