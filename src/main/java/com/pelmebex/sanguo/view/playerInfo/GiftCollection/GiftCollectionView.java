/*
 * Hosts the gift collection grid and owns the list of Notice entries shown in it. After inflation
 * it finds its grid and panel, creates the adapter and attaches a GiftCollectionController.
 * setUserFirstData can seed the list with one Notice. setUserDefineGiftBagModelDatas then rebuilds
 * the list from server data, keeping the seeded entry first. Entries are added only while the
 * current server time lies within their start and stop times. The removal methods edit the same
 * list the adapter reads and then notify it.
 */
package com.pelmebex.sanguo.view.playerInfo.GiftCollection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftCollectionModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

public class GiftCollectionView extends GameViewBase<IGiftCollection>
		implements IGiftCollection, TimeTickTask.TimeTickListener {
	private GridView giftcollGV = null;
	private RelativeLayout parentlayout = null;
	private GiftCollAdapter _adapter = null;
	private boolean show = false;
	/**
	 * Passed to the adapter by reference, so edits made here appear in the grid once the adapter
	 * is notified.
	 */
	private List<Notice> list = new ArrayList<Notice>();
	/**
	 * The seeded entry is kept so each rebuild can put it back at the head of the list.
	 */
	private Notice notice;
	private UserDefineGiftCollectionModelData[] _UserDefineGiftBagModelData = null;

	public GiftCollectionView(Context context) {
		super(context);
	}

	public GiftCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftCollectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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

		giftcollGV = (GridView) findViewById(R.id.gift_collection_gridview);
		parentlayout = (RelativeLayout) findViewById(R.id.gift_collection_layout);
		_adapter = new GiftCollAdapter(GameMain.getInstance().getActivity());
		// The adapter and grid have to exist before the controller's reply reaches
		// setUserDefineGiftBagModelDatas, which uses both.
		setController(new GiftCollectionController(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press outside the panel's bounds closes the window through setTeamWindow(null,
			// true). The event is still passed on to the superclass.
			if (event.getX() < parentlayout.getLeft()
					|| event.getX() > parentlayout.getRight()
					|| event.getY() < parentlayout.getTop()
					|| event.getY() > parentlayout.getBottom()) {
				GameMain.getInstance().getGameStage()
						.setTeamWindow(null, true);
			}
		}
		return super.onTouchEvent(event);
	}

	public void setUserFirstData(Notice _Notice) {
		if (_Notice != null) {

			// Both bounds are inclusive. With start 100 and stop 200, times 100 through 200 seed
			// the notice; any other time leaves the list and the notice unchanged.
			if (GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime() >= _Notice
					.startStamp
					&& GameModel.getInstance().getModelDataRoot()
							.getGameInfoModelData().getCurrentServerTime() <= _Notice.stopStamp) {
				notice = _Notice;
				list.clear();
				list.add(_Notice);
			}
		}
	}

	@Override
	public void onTimeTick(long currTime) {
	}

	@Override
	public void setUserDefineGiftBagModelDatas(
			UserDefineGiftCollectionModelData[] m_UserDefineGiftBagModelDatas) {
		this._UserDefineGiftBagModelData = m_UserDefineGiftBagModelDatas;

		// The list is rebuilt from scratch, so entries from earlier replies are dropped and only
		// the seeded notice is kept.
		if (notice == null) {
			list.clear();
		} else {
			list.clear();
			list.add(notice);
		}

		for (int i = 0; i < m_UserDefineGiftBagModelDatas.length; i++) {
			if (GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime() >= m_UserDefineGiftBagModelDatas[i]
					.getAot()
					&& GameModel.getInstance().getModelDataRoot()
							.getGameInfoModelData().getCurrentServerTime() <= m_UserDefineGiftBagModelDatas[i]
							.getAct()) {
				// Fields map as getAti to index, getAot to start, getAct to stop and getAgn to
				// name.
				list.add(new Notice(m_UserDefineGiftBagModelDatas[i].getAti(),
						m_UserDefineGiftBagModelDatas[i].getAot(),
						m_UserDefineGiftBagModelDatas[i].getAct(),
						m_UserDefineGiftBagModelDatas[i].getAgn()));
			}
		}

		_adapter.setUserDefineGiftBagModelData(false, list);
		_adapter.set_UserDefineGiftCollectionModelData(m_UserDefineGiftBagModelDatas);
		// Setting the adapter again makes the grid reload from the rebuilt list.
		giftcollGV.setAdapter(_adapter);
	}

	@Override
	public void setUserDefineIconGone() {
		for (int i = 0; i < list.size(); i++) {
			// Only the first entry with index 13 is removed. The seeded notice is cleared so that
			// later rebuilds do not add it back.
			if (list.get(i).index == 13) {
				list.remove(i);
				notice = null;
				break;
			}
		}

		_adapter.setUserDefineGiftBagModelData(false, list);
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void setUserGone(int actionId) {
		// 移除对应活动的礼包项
		for (int i = 0; i < list.size(); i++) {
			// Only the first match is removed. An id that is not in the list leaves it unchanged,
			// but the grid is still refreshed.
			if (list.get(i).index == actionId) {
				list.remove(i);
				break;
			}
		}

		_adapter.setUserDefineGiftBagModelData(false, list);
		_adapter.notifyDataSetChanged();
	}

	@Override
	public boolean getListSize() {
		// Returns true only when the list holds at least one entry.
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
