/*
 * Shows one reward as an icon plus a short count label, and wires a tap on the icon to a detail
 * message. onFinishInflate caches the two child views, records the image's layout padding and
 * picks the label text size. showItemViews then reads a reward array of type, id or amount, and an
 * optional level. From these it chooses the icon and label text, resets any placeholder styling,
 * and installs a click listener that sends a main-thread message only for reward types 1, 2 and
 * 10.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;

public class RewardItemView extends GameViewBase<IRewardItemView>  implements IRewardItemView {

	private ImageView rewardImage = null;
	private TextView rewardsNumTv = null;
	/**
	 * Padding captured from the inflated layout, so that a view first styled by the placeholder
	 * branch (padding 3) can be put back to its layout padding when it is later reused for a
	 * normal reward.
	 */
	private int imagePadLeft, imagePadTop, imagePadRight, imagePadBottom;

	public RewardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rewardImage = (ImageView) findViewById(R.id.welfareItemImage);
		imagePadLeft = rewardImage.getPaddingLeft();
		imagePadTop = rewardImage.getPaddingTop();
		imagePadRight = rewardImage.getPaddingRight();
		imagePadBottom = rewardImage.getPaddingBottom();
		rewardsNumTv = (TextView) findViewById(R.id.welfareRewardNumTv);
		// The three size calls are applied in order and the last matching one wins: 13px by
		// default, 8.6sp in high-definition mode, and 8.6px when Common.getTypes() is 1, even if
		// high-definition mode is also on.
		rewardsNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,13);
		if(ClientConfig.isHighDefinitionMode())
			rewardsNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,8.6f);
		if(Common.getTypes() == 1)
			rewardsNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,8.6f);
	}


	/**
	 * Element 0 is the reward type. Element 1 is an item id for types 1, 2 and 10, a gem level for
	 * type 9, and an amount otherwise. An optional element 2 is a level. Null or empty input
	 * leaves the view unchanged.
	 */
	public void showItemViews(final int[] rewardArray) {
		if(rewardArray == null || rewardArray.length == 0){
			return;
		}
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		final int rewardType = rewardArray[0];
		final int rewardItemId = rewardArray[1];

		BitmapDrawable bmp = null;
		String str = "";
		int lev = -1;
		// Only a three-element array can carry a level; with two elements lev stays -1, and that
		// value is what reaches the type-10 click message.
		if(rewardArray.length == 3){
			lev = rewardArray[2];
			
			// An id of -1 in a three-element array means an unspecified random reward: it shows a
			// fixed image, hides the count and attaches a toast-only click handler, then returns
			// before the switch.
			if(rewardItemId == -1){
				// 随机的未知秀女
				rewardImage.setImageResource(R.drawable.daily_welfare_unknow_showgirl);
				rewardImage.setPadding(3, 3, 3, 3);
				rewardsNumTv.setVisibility(View.GONE);
				
				rewardImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//点击弹出说明
						String description = "随机获得一名4星秀女";
						ToastMgr.getInstance().showToast(description);
					}
				});
				
				return;
			}
		}
		
		
		
		
		// Amount-style types put "x" before the amount, e.g. [3, 500] shows "x500". Types 26 to 36
		// instead append a currency name after the number. Types 1, 2 and 10 leave str empty, so
		// no count is shown for them.
		switch (rewardType) {
		case 1://武将
			int generalId = rewardItemId;
			int headId = GeneralRawDataMgr.getInstance().getData(generalId).getHeadId();
			bmp = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(headId));
			break;
		case 2://装备
			bmp = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(rewardArray[1]));
			EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
			EquipmentRawDataMgr.getInstance().getData(rewardItemId).getColor();
			break;

		case 3:// 银币
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_silver);
			str = String.format("x%s", rewardItemId);
			break;
		case 4:// 金币
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_gold);
			str = String.format("x%s", rewardItemId);
			break;
		case 5:// 将魂
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_jg);
			str = String.format("x%s", rewardItemId);
			break;
		case 6:// 军令
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_order);
			str = String.format("x%s", rewardItemId);
			break;
		case 7:// 声望
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_ww);
			str = String.format("x%s", rewardItemId);
			break;
		case 8:// 宝石
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.gem_basic_normal);
			str = String.format("x%s", rewardItemId);
			break;
		case 9:// 指定等级的宝石
			// Type 9 uses element 1 as a gem level both to pick the image and for the label, e.g.
			// [9, 5] shows the level-5 gem image with "5级".
			bmp = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), GemConstant.getGemDownResourceId(rewardItemId)));
			str = String.format("%s级", rewardItemId);
			break;
		case 10://美女
			int showGirlFromRawId = rewardItemId;
			int showGirlHeadId = ShowGirlRawDataMgr.getInstance().getData(showGirlFromRawId).getHeadId();
			bmp = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(showGirlHeadId));
			break;
		case 11:// 低级秀女碎片
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.beauty_show_fragment);
			str = String.format("x%s", rewardItemId);
			break;
		case 25:// 高级秀女碎片
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.beauty_show_high_fragment);
			str = String.format("x%s", rewardItemId);
			break;
		case 26:// 军团功勋
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.jun_tuan_gong_xun);
			str = String.format("%1$s军团功勋", rewardItemId);
			break;
		case 27:// 天下币
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.tian_xia_bi);
			str = String.format("%1$s天下币", rewardItemId);
			break;
		case 28:// 炼阵石
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.freedom_stone);
			str = String.format("%1$s炼阵石", rewardItemId);
			break;
		case 29:// 金券
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.jing_juang);
			str = String.format("%1$s金券", rewardItemId);
			break;
		case 30://青梅酒
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.wine_qingmei);
			str = String.format("%1$s青梅酒", rewardItemId);
			break;
		case 31:// 杜康酒
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.wine_dukang);
			str = String.format("%1$s杜康酒", rewardItemId);
			break;
		case 32:// 九酝春
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.wine_jiuyun);
			str = String.format("%1$s九酝春", rewardItemId);
			break;
		case 33:// 兵牌
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.privy_soldier_card);
			str = String.format("%1$s兵牌", rewardItemId);
			break;
		case 34:// 帅印
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.privy_helm);
			str = String.format("%1$s帅印", rewardItemId);
			break;
		case 35:// 玉玺
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.privy_ckng);
			str = String.format("%1$s玉玺", rewardItemId);
			break;
		case 36:// 岱币
			bmp = (BitmapDrawable) getResources().getDrawable(R.drawable.span_net_daibi);
			str = String.format("%1$s岱币", rewardItemId);
			break;
		// An unknown type leaves bmp null and str empty, so the lines below clear the icon and
		// show an empty label rather than keep the previous reward's content.
		default:
			break;
		
		}
		
		rewardImage.setImageDrawable(bmp);
		rewardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Padding and visibility are restored on every normal path because the placeholder branch
		// changed both; without this, a reused view would keep the 3px padding and the hidden
		// label.
		rewardImage.setPadding(imagePadLeft, imagePadTop, imagePadRight, imagePadBottom);
		rewardsNumTv.setVisibility(View.VISIBLE);
		// 加载显示相应的数量。
		rewardsNumTv.setText(Html.fromHtml(str));
		// lev is assigned in two places, so it is not effectively final; this final copy is what
		// the anonymous listener can capture.
		final int lev2 = lev;
		rewardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击图片显示具体该奖励或英雄的信息
				if(rewardType==1){
					//英雄
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(rewardItemId);
					// Only types 1, 2 and 10 react to a tap. Type 1 sends the general's raw record
					// with -713, type 2 sends the equipment id with -309, and every other type
					// does nothing on tap.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-713, genRaw));
				}else if(rewardType==2){
					//装备
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-309, Integer.valueOf(rewardItemId)));
				}else if(rewardType==10){
					// The ShowGirl is built just for the message: its id is the raw id times 1000
					// (raw id 12 becomes 12000), and its level is element 2, or -1 when the array
					// has no level.
					ShowGirl showGirl = new ShowGirl();
					showGirl.setId(rewardItemId * 1000);
					showGirl.setLevel(lev2);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-5206, showGirl));
				}
			}
		});
	}



}
