/*
 * Builds one list row for each daily first-charge reward. Each reward is an int array: its first
 * entry picks the reward kind, and its second entry is a raw data id, an amount or a level.
 * getView inflates a row or reuses a recycled one. It then gets an icon, a label and a label color
 * for the kind, either from the raw data and image managers or from a drawable resource. For
 * generals, equipment, show girls and badges, it also makes the icon post a message to the main
 * thread through GameMain. singeLineShow cuts each label to seven characters, and each bound row
 * starts a frame animation behind the icon from a posted Runnable.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.gem.GemConstant;

public class DailyFirstChargeAdapter extends BaseAdapter{
	
	/**
	 * Rows of the reward table, kept as given. Index 0 is the kind tested in getView and index 1
	 * is an id, count or level. Index 2 is read only for kind 10, as the show girl level, so those
	 * rows need at least three entries.
	 */
	int[][] rewardList;
	
	public DailyFirstChargeAdapter(int[][] rewardList)
	{
		// Keeps the reference without copying it, so later edits to the array appear the next time
		// the list asks for views. A null array makes getCount throw.
		this.rewardList = rewardList;
	}
	
	@Override
	public int getCount() {
		// One row per reward, so the count is the length of the outer array.
		return rewardList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row array itself, so a caller that changes it changes what this adapter
		// draws.
		return rewardList[position];
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; BaseAdapter reports ids as not stable by default, so nothing
		// more is needed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row looks up its child views. The holder stored in the tag lets
		// recycled rows skip findViewById.
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.daily_first_recharge_reward_item, null);
			viewHolder.dailyFirstChargeRewardImage=(ImageView) convertView.findViewById(R.id.daily_firstCharge_rewardImage);
			viewHolder.dailyFirstChargeRewardAnim=(ImageView) convertView.findViewById(R.id.daily_firstCharge_rewardAnim);
			viewHolder.dailyFirstChargeRewardName=(TextView) convertView.findViewById(R.id.daily_firstCharge_rewardName);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Defaults for a kind that matches no case, such as 24 or anything above 36. They give no
		// image, a null name that singeLineShow turns into an empty label, and green text, so a
		// recycled row shows blank instead of its old reward.
		Bitmap imageBitmap=null;
		String name=null;
		int nameColor=Color.GREEN;
		// Only generals, equipment, show girls and badges open a detail; a recycled row drops the
		// listener of the row it showed before.
		viewHolder.dailyFirstChargeRewardImage.setOnClickListener(null);
		switch(rewardList[position][0])
		{
		case 1:   //武将
			// The general record is fetched three times by the same id. If getData gives null for
			// that id, these calls throw before any view is updated.
			imageBitmap=GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(rewardList[position][1]).getHeadId());
			name=GeneralRawDataMgr.getInstance().getData(rewardList[position][1]).getName();
			nameColor=GeneralRawDataMgr.getInstance().getData(rewardList[position][1]).getGeneralColor();
			// Copied into a final local so the listener keeps this row's id. On click it fetches
			// the raw record again and sends the record itself with code -713.
			final int genRawId = rewardList[position][1];
			viewHolder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(genRawId);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
							-713, genRaw));
				}
			});
			break;
		case 2: //装备
			imageBitmap=EquipmentImageMgr.getInstance().getData(rewardList[position][1]);
			// The equipment image is keyed directly by the raw id. The name and color come from
			// the raw data record, looked up by the boxed id.
			name=EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(rewardList[position][1])).getName();
			nameColor=EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(rewardList[position][1])).getEquipmentColor();
			// The click sends the boxed id itself with code -309, not a record.
			final int equipmentRawId = rewardList[position][1];
			viewHolder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
							-309, Integer.valueOf(equipmentRawId)));					
				}
			});
			break;
		case 3: //银币
			// For plain currency kinds the second entry is a count that prefixes the unit name,
			// e.g. [3, 500] shows "500银币". All these kinds parse the same hex color string, and
			// each bind decodes the drawable into a new Bitmap.
			int silver=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.giftbag_silver);
			name=silver+"银币";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 4: //金币
			int gold=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.giftbag_gold);
			name=gold+"金币";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 5://军功
			int jungong=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.giftbag_jg);
			name=jungong+"军功";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 6://军令
			int order=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.giftbag_order);
			name=order+"军令";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 7://威望
			int weiwang=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.giftbag_ww);
			name=weiwang+"威望";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 8://魂石
			int soulstone=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.consumption_hunshi);
			name=soulstone+"魂石";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 9://战魂
			// Here the second entry is a level. It picks the gem image through GemConstant and is
			// shown before 级, so [9, 3] gives "3级战魂".
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), GemConstant.getGemDownResourceId(rewardList[position][1]));
			name=rewardList[position][1]+"级战魂";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 10://仕女
			//生成icon
			final int showgirlRawId = rewardList[position][1];
			// The level comes from the third entry, so [10, 12, 5] shows "5级" followed by the name
			// of raw record 12.
			ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawId);
			imageBitmap = ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId());	
			//名字
			final int level = rewardList[position][2];
			name = String.format("%1$d级%2$s", level, showGirlRaw.getName());
			//名字颜色
			nameColor = showGirlRaw.getShowgirlColor();
			//点击监听
			viewHolder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 查看仕女信息
					if (showgirlRawId > 0) {
						ShowGirl showGirl = new ShowGirl();
						showGirl.setId(showgirlRawId * 1000);
						showGirl.setLevel(level);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(
										-5206,
										showGirl));
					}
				}
			});
			break;
		case 11://仕女碎片
			int fragment=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.beauty_show_fragment);;
			name=fragment+"个仕女图"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 12://荣誉
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.honour);
			// %s turns the int into the same text that string concatenation would.
			name=String.format("%s荣誉", rewardList[position][1]);
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 13://战绩
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.war_record);
			name = String.format("%s战绩", rewardList[position][1]);
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 14://蓝命魂
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.blue_lifesoul);
			name = String.format("%s蓝命魂", rewardList[position][1]);
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 15://紫命魂
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.purple_lifesoul);
			name = String.format("%s紫命魂", rewardList[position][1]);
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 16://兽羽
			int shouyu=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.material_collection_feather_reward);;
			name=shouyu+"兽羽"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 17://珠贝
			int zhubei=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.material_collection_shell_reward);;
			name=zhubei+"珠贝"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 18://森木
			int samo=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.material_collection_wood_reward);;
			name=samo+"森木"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 19://美玉
			int meiyu=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.material_collection_jade_reward);;
			name=meiyu+"美玉"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 20://赤铜
			int chitong=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.material_collection_copper_reward);;
			name=chitong+"赤铜"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 21://神武点
			int shenwu=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.shenwu_icon);;
			name=shenwu+"神武点"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 22://徽章
			final int huizhang=rewardList[position][1];
			// The badge image is keyed by the record's picture id, not by the badge id. A click
			// sends the badge id, boxed, with code -7302.
			imageBitmap=BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(huizhang).getPictureId());
			name=BadgeRawDataMgr.getInstance().getData(huizhang).getName();
			nameColor=BadgeRawDataMgr.getInstance().getData(huizhang).getColor();
			viewHolder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-7302,
									Integer.valueOf(huizhang)));
				}
			});
			break;
		case 23://徽章碎片
			int huizhangchip=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.badge_chip);;
			name=huizhangchip+"徽章碎片"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 25://高级仕女图
			int highlevfragment=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.beauty_show_high_fragment);;
			name=highlevfragment+"个高级图"; 
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 26://军团功勋
			int juntuangongxun=rewardList[position][1];
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.jun_tuan_gong_xun);
			name=juntuangongxun+"军团功勋";
			nameColor=Color.parseColor("#f7cd09");
			break;
		case 27://天下币
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.tian_xia_bi);
			name = String.format("%1$s天下币", rewardList[position][1]);
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 28://炼阵石
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.freedom_stone);
			name = String.format("%1$s炼阵石", rewardList[position][1]);
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 29://金券
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.jing_juang);
			name = String.format("%1$s金券", rewardList[position][1]);
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 30://青梅酒
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.wine_qingmei);
			name = rewardList[position][1] + "青梅酒";
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 31://杜康酒
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.wine_dukang);
			name = rewardList[position][1] + "杜康酒";
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 32://九酝春
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.wine_jiuyun);
			name = rewardList[position][1] + "九酝春";
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 33://兵牌
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.privy_soldier_card);
			name = rewardList[position][1] + "兵牌";
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 34://帅印
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.privy_helm);
			name = rewardList[position][1] + "帅印";
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 35://玉玺
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.privy_ckng);
			name = rewardList[position][1] + "玉玺";
			nameColor = Color.parseColor("#f7cd09");
			break;
		case 36://岱币
		{
			imageBitmap = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.span_net_daibi);
			int num=rewardList[position][1]; 
			name = num + "岱币";
			nameColor = Color.parseColor("#f7cd09");
		}
			break;
		}
		// Applied after the switch so each kind, unmatched ones included, overwrites whatever a
		// recycled row showed before.
		viewHolder.dailyFirstChargeRewardImage.setImageBitmap(imageBitmap);
		// The background is set again on each bind. The cast below needs this resource to inflate
		// into an AnimationDrawable, or it throws ClassCastException.
		viewHolder.dailyFirstChargeRewardAnim.setBackgroundResource(R.anim.first_charge_anim);
		// Labels longer than seven characters are cut, e.g. "12345蓝命魂" has eight characters and
		// shows as "12345蓝命".
		viewHolder.dailyFirstChargeRewardName.setText(singeLineShow(name, 7));
		viewHolder.dailyFirstChargeRewardName.setTextColor(nameColor);
    	
		final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.dailyFirstChargeRewardAnim.getBackground();
    	// A new Handler on the calling thread's looper runs start as a later message, after
    	// getView has returned the row. Each bind posts its own Runnable for that row's drawable.
    	Handler animHandler = new Handler();
    	animHandler.post(new Runnable() {   			
    		@Override
    		public void run() {
    			animationDrawable.start();
    		}
    	});
    	return convertView;
	}
	
	
	/**
	 * Returns the first n characters of message, or the whole string when it has n or fewer, and
	 * an empty string for null. Length counts UTF-16 units, so a character outside the basic plane
	 * counts as two and could be split at the cut.
	 */
	private String singeLineShow(String message,int n) { 
         String restemp="";
         if(message!=null)
         {
	         int len = message.length(); 
	         if(len>n) 
	         { 
	        	 restemp +=message.substring(0, n); 
	         }
	         else 
	         { 
	        	 restemp = message; 
	         }
         }
         
         return restemp; 
    } 

	
	
	
	/**
	 * Non-static inner class holding the three child views of one inflated row; it is stored as
	 * the row's tag.
	 */
	class ViewHolder{
		public ImageView dailyFirstChargeRewardImage;
		public ImageView dailyFirstChargeRewardAnim;
		public TextView dailyFirstChargeRewardName;
	}
}
