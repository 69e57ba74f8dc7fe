/*
 * Shows one list that two buttons switch between the player's own donation ranking and the top
 * ranking. Each button swaps the visible highlight image and requests its data; the controller's
 * reply handlers call the setters here. Own-ranking data is cached in SpanNetHelp.Mys so it can be
 * shown again at once.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.spanNetDonate.NetDonateplayInfoModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class DonateRankingView extends GameViewBase<IDonateRanking> implements IDonateRanking {
	// 点击跨服捐献排行按钮
	private Button seal_my_ranking_bt, seal_top_ranking_bt;
	//伪按钮背景
	private ImageView seal_my_ranking_bt_bg,seal_top_ranking_bt_bg;
	// 跨服捐献排行list
	private ListView seal_donate_ranking_lv;
	private DonateRankingAdapter adapter;
	/**
	 * Stays true until the first own-ranking or no-data reply, which gives the list its adapter
	 * and scrolls to the player's row; later replies only refresh the data.
	 */
	private boolean isShow = true;

	public DonateRankingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DonateRankingView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public DonateRankingView(Context context) {

		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		adapter = new DonateRankingAdapter(GameMain.getInstance().getActivity());

		// The own-ranking tab starts highlighted, matching the request sent on first attach.
		seal_my_ranking_bt_bg.setVisibility(VISIBLE);
		seal_top_ranking_bt_bg.setVisibility(GONE);
		seal_my_ranking_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shows the cached own ranking at once, then asks for a fresh copy that setMyData
				// or setNoData applies.
				adapter.setData(SpanNetHelp.Mys);
				adapter.notifyDataSetChanged();
				seal_donate_ranking_lv.setSelection(getPostiton(SpanNetHelp.Mys));
				seal_my_ranking_bt_bg.setVisibility(VISIBLE);
				seal_top_ranking_bt_bg.setVisibility(GONE);
				
				// 获取我的排名信息
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(8903, false),
						18903);
			}
		});
		seal_top_ranking_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				seal_my_ranking_bt_bg.setVisibility(GONE);
				seal_top_ranking_bt_bg.setVisibility(VISIBLE);
				// 获取排行榜前列排名信息
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(8904),
						18904);
			}
		});

		setController(new DonateRankingController(this));
	}

	// 初始化UI获取控件
	private void initView() {
		seal_donate_ranking_lv = (ListView) findViewById(R.id.seal_donate_ranking_lv);
		seal_my_ranking_bt = (Button) findViewById(R.id.seal_my_ranking_bt);
		seal_top_ranking_bt = (Button) findViewById(R.id.seal_top_ranking_bt);
		seal_my_ranking_bt_bg = (ImageView) findViewById(R.id.seal_my_ranking_bt_bg);
		seal_top_ranking_bt_bg = (ImageView) findViewById(R.id.seal_top_ranking_bt_bg);
	}

	@Override
	public void setTopData(NetDonateplayInfoModel[] itemModels) {
		adapter.setData(itemModels);
		adapter.notifyDataSetChanged();
		// The top list starts at its first row, not at the player's row.
		seal_donate_ranking_lv.setSelection(0);
	}

	public int getPostiton(NetDonateplayInfoModel[] itemModels) {
		// Scans for the first entry whose play id equals SpanNetHelp.PlayerId and returns 0 if
		// none matches. For example, ids 5, 9, 12 give 1 for PlayerId 9 and 0 for PlayerId 7.
		int pos = 0;
		for (int i = 0; i < itemModels.length; i++) {
			if (itemModels[i].getPlay_id() == SpanNetHelp.PlayerId) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	@Override
	public void setMyData(NetDonateplayInfoModel[] itemModels) {
		// Cached for the own-ranking button and setNoData.
		SpanNetHelp.Mys = itemModels;
		adapter.setData(itemModels);
		adapter.notifyDataSetChanged();
		if(isShow){
			isShow = false;
			seal_donate_ranking_lv.setAdapter(adapter);
			seal_donate_ranking_lv.setSelection(getPostiton(itemModels));
		}
	}

	@Override
	public void setNoData() {
		// With no new data, the last cached own ranking is shown.
		adapter.setData(SpanNetHelp.Mys);
		adapter.notifyDataSetChanged();
		if(isShow){
			isShow = false;
			seal_donate_ranking_lv.setAdapter(adapter);
			seal_donate_ranking_lv.setSelection(getPostiton(SpanNetHelp.Mys));
		}
	}
}
