/*
 * Shows the donatable resources as a selectable grid and sends donation requests for the selected
 * one. initData loads the resource table and keeps only rows whose amount ([1]) is positive. It
 * also reads the per-type VIP caps and the player's VIP level once. Each kept row is read as [0]
 * type, [1] amount per donation and [2] points. The three buttons share one flow: check war
 * progress, record the point total in num for showToasts, then either confirm through MsgDialog or
 * send message 8901 directly with the row type, a tier code and the server name, expecting reply
 * 18901. The adapter reads the same list and selectedPosition, so a selection change redraws every
 * visible cell.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.spanNetDonate.DonateResourceRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;

/**
 * 捐献界面
 *
 */
public class DonateView extends GameViewBase<IDonate> implements IDonate {

	private GridView sealkine_donate_gv;
	private Button sealkine_donate_bt1;
	private Button sealkine_donate_bt10;
	private Button sealkine_donate_bt100;

	private GridViewAdapter adapter;
	/**
	 * Filtered copy of the resource rows; both the grid and the buttons index into it by
	 * selectedPosition, so it must hold at least one row before a button is pressed.
	 */
	private ArrayList<int[]> arrayList = new ArrayList<>();
	private int[][] resources;
	private int[][] vipLimit;
	/**
	 * Static, so the ask-before-donating choice is shared by every instance and outlives this
	 * view; it becomes false once the user confirms with the dialog's box checked.
	 */
	public static boolean dialog1 = true;
	private int vipLevel = 0;
	/**
	 * Index into arrayList, not into resources; starts at the first kept row.
	 */
	private int selectedPosition = 0;
	/**
	 * Point total of the most recent button press as a decimal string; showToasts reports it for
	 * both the points and the currency, so it reflects whichever button was pressed last.
	 */
	public String num = "";

	public DonateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DonateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DonateView(Context context) {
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

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views must be looked up before initData sets the grid adapter, and both must happen
		// before the controller is attached.
		initView();
		initData();
		setController(new DonateController(this));
	}

	private void initData() {
		adapter = new GridViewAdapter();
		resources = DonateResourceRawMgr.getInstance().getResource();
		arrayList.clear();
		// Rows with zero or negative amount are dropped, so grid positions skip them; e.g. raw
		// rows with amounts 0, 5, 3 give a two-item list.
		for (int ii = 0; ii < resources.length; ii++) {
			if (resources[ii][1] > 0) {
				arrayList.add(resources[ii]);
			}
		}
		vipLimit = DonateResourceRawMgr.getInstance().getVipLimit();
		// Read once here; a later VIP change does not reach the remaining-count column until
		// initData runs again.
		vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		sealkine_donate_gv.setAdapter(adapter);
	}

	@Override
	public void upData() {
		// Redraws cells from arrayList as it stands; the list itself is not reloaded, so only
		// values read inside getView, such as the owned and used counts, refresh.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showToasts() {
		ToastMgr.getInstance().showToast(
				String.format("捐献成功，获得%1$s捐献点，%2$s岱币", num, num));
	}

	private void initView() {
		sealkine_donate_gv = (GridView) findViewById(R.id.sealkine_donate_gv);
		sealkine_donate_bt1 = (Button) findViewById(R.id.sealkine_donate_bt1);
		sealkine_donate_bt10 = (Button) findViewById(R.id.sealkine_donate_bt10);
		sealkine_donate_bt100 = (Button) findViewById(R.id.sealkine_donate_bt100);

		sealkine_donate_bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未过山越
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getWarProgress() < 17000) {
					ToastMgr.getInstance().showToast("征战未过山越，不能捐献");
				} else {
					// Single donation: amount [1] and points [2] are shown unscaled; e.g. row {t,
					// 50, 20} shows 50 and 20 and sets num to "20".
					num = arrayList.get(selectedPosition)[2] + "";
					if (dialog1) {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.showCheckBox();
						msg.setMessage(String
								.format("捐献%1$s可获得%2$s捐献点和%3$s岱币\n是否捐献？",
										arrayList.get(selectedPosition)[1]
												+ RewardType
														.getRewardInfoByTypeAnd(arrayList
																.get(selectedPosition)[0]),
										arrayList.get(selectedPosition)[2] + "",
										arrayList.get(selectedPosition)[2] + ""));
						msg.setConfirm("").setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The checkbox is read before the dialog closes: a checked
										// box clears dialog1, so later presses skip the dialog and
										// send at once.
										dialog1 = !msg.isCheck();
										// Tier code 1 pairs with the unscaled amounts shown above;
										// the reply is matched by 18901.
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(
														8901,
														arrayList
																.get(selectedPosition)[0],
														1,
														SpanNetHelp.serverName),
												18901);
										msg.close();
									}
								});
						msg.show();
					} else {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										8901,
										arrayList.get(selectedPosition)[0], 1,
										SpanNetHelp.serverName),
								18901);
					}
				}
			}
		});
		sealkine_donate_bt10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未过山越
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getWarProgress() < 17000) {
					ToastMgr.getInstance().showToast("征战未过山越，不能捐献");
				} else {
					// Tier code 2 goes in the request, while the dialog and num use ten times the
					// row values, e.g. {t, 50, 20} shows 500 and 200 and sets num to "200".
					num = arrayList.get(selectedPosition)[2] * 10 + "";
					if (dialog1) {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.showCheckBox();
						msg.setMessage(String
								.format("捐献%1$s可获得%2$s捐献点和%3$s岱币\n是否捐献？",
										arrayList.get(selectedPosition)[1] * 10
												+ RewardType
														.getRewardInfoByTypeAnd(arrayList
																.get(selectedPosition)[0]),
										arrayList.get(selectedPosition)[2] * 10
												+ "",
										arrayList.get(selectedPosition)[2] * 10
												+ ""));
						msg.setConfirm("").setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog1 = !msg.isCheck();
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(
														8901,
														arrayList
																.get(selectedPosition)[0],
														2,
														SpanNetHelp.serverName),
												18901);
										msg.close();
									}
								});
						msg.show();
					} else {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										8901,
										arrayList.get(selectedPosition)[0], 2,
										SpanNetHelp.serverName),
								18901);
					}
				}
			}
		});
		sealkine_donate_bt100.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未过山越
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getWarProgress() < 17000) {
					ToastMgr.getInstance().showToast("征战未过山越，不能捐献");
				} else {
					// Tier code 3; values are scaled by 100, so {t, 50, 20} shows 5000 and 2000
					// and sets num to "2000".
					num = arrayList.get(selectedPosition)[2] * 100 + "";
					if (dialog1) {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.setMessage(String
								.format("捐献%1$s可获得%2$s捐献点和%3$s岱币\n是否捐献？",
										arrayList.get(selectedPosition)[1] * 100
												+ RewardType
														.getRewardInfoByTypeAnd(arrayList
																.get(selectedPosition)[0]),
										arrayList.get(selectedPosition)[2] * 100
												+ "",
										arrayList.get(selectedPosition)[2] * 100
												+ ""));
						msg.showCheckBox();
						msg.setConfirm("").setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog1 = !msg.isCheck();
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(
														8901,
														arrayList
																.get(selectedPosition)[0],
														3,
														SpanNetHelp.serverName),
												18901);
										msg.close();
									}
								});
						msg.show();
					} else {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										8901,
										arrayList.get(selectedPosition)[0], 3,
										SpanNetHelp.serverName),
								18901);
					}
				}
			}
		});
	}

	private class GridViewAdapter extends BaseAdapter {
		/**
		 * One holder reference is reused across getView calls; it is reassigned from the cell's
		 * tag on each bind, so it refers to the cell currently being bound.
		 */
		private HolderView holderView;

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new cell is inflated only when no recycled view is supplied; its child lookups are
			// cached in the tag so recycled cells skip findViewById.
			if (null == convertView) {
				convertView = GameMain.getInstance().getActivity()
						.getLayoutInflater()
						.inflate(R.layout.sealkine_donate_item, null);
				holderView = new HolderView();
				holderView.selected = (ImageView) convertView
						.findViewById(R.id.sealkine_donate_item_selected);
				holderView.name = (TextView) convertView
						.findViewById(R.id.sealkine_donate_item_name);
				holderView.tv1 = (TextView) convertView
						.findViewById(R.id.sealkine_donate_item_tv_1);
				holderView.tv2 = (TextView) convertView
						.findViewById(R.id.sealkine_donate_item_tv_2);
				holderView.tv3 = (TextView) convertView
						.findViewById(R.id.sealkine_donate_item_tv_3);
				holderView.tv4 = (TextView) convertView
						.findViewById(R.id.sealkine_donate_item_tv_4);
				holderView.reward = (ImageView) convertView
						.findViewById(R.id.sealkine_donate_item_img);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			// Type 4 rows hide the remaining-count line; visibility is set both ways because cells
			// are recycled across rows.
			if (arrayList.get(position)[0] == 4) {
				holderView.tv4.setVisibility(View.INVISIBLE);
			} else {
				holderView.tv4.setVisibility(View.VISIBLE);
			}

			holderView.reward
					.setBackgroundResource(RewardType
							.getReclaimRewardResId(arrayList.get(position)[0]));
			holderView.name.setText(RewardType
					.getRewardInfoByTypeAnd(arrayList.get(position)[0]));
			holderView.tv1.setText(Html.fromHtml(String.format(
					"<font color='#bcaa66'>拥有:</font>"
							+ "<font color='#e0a338'>%1$s</font>", RewardType
							.getRewardNum(arrayList.get(position)[0]) + "")));
			holderView.tv2.setText(Html.fromHtml(String.format(
					"<font color='#bcaa66'>单次捐献:</font>"
							+ "<font color='#e0a338'>%1$s</font>",
					arrayList.get(position)[1] + "")));
			holderView.tv3.setText(Html.fromHtml(String.format(
					"<font color='#bcaa66'>可得捐献点:</font>"
							+ "<font color='#e0a338'>%1$s</font>",
					arrayList.get(position)[2] + "")));

			int count = 0;
			// Used count comes from SpanNetHelp.map, keyed by the type as a string; a missing key
			// counts as 0.
			if (SpanNetHelp.map.get(arrayList.get(position)[0] + "") != null) {
				count = SpanNetHelp.map.get(arrayList.get(position)[0] + "");
			}
			// Remaining equals the VIP cap for this type and level minus the used count, e.g. cap
			// 10 and used 3 shows 7; type and vipLevel must both lie within vipLimit's bounds.
			holderView.tv4.setText(Html.fromHtml(String.format(
					"<font color='#bcaa66'>可捐献次数:</font>"
							+ "<font color='#e0a338'>%1$s</font>",
					vipLimit[arrayList.get(position)[0]][vipLevel] - count)));

			if (selectedPosition == position) {
				holderView.selected
						.setBackgroundResource(R.drawable.achievement_info_selected_bg);
			} else {
				// Clears the highlight left on a recycled cell that previously showed the selected
				// row.
				holderView.selected.setBackgroundDrawable(null);
			}
			// A fresh listener is set on each bind so it captures this row's position, not the one
			// the recycled cell last showed.
			holderView.selected.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedPosition = position;
					// Redrawing every visible cell moves the highlight from the old row to the new
					// one.
					adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		private class HolderView {
			ImageView selected;
			TextView name;
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			ImageView reward;
		}
	}
}
