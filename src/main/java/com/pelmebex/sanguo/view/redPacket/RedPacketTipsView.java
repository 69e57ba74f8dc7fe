/*
 * Popup card for one red packet, showing its reward and how many packets remain. The caller
 * inflates the layout and then passes the model to setRedPacketInfoModelData, which fills the
 * child views found during inflation. Touches on the inner layout are consumed, while a touch that
 * reaches the root closes the popup through the game stage. The reward icon depends on the reward
 * type, and for some types tapping it opens a detail view.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.redPacket.RedPacketInfoModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

/**
 * @brief 红包：弹出的提示框
 *
 */
public class RedPacketTipsView extends RelativeLayout{
	
	private  RedPacketInfoModelData redPacketInfoModelData;
	
	private View red_packet_tips_layout;
	private TextView red_packet_tips_price;
	private TextView red_packet_tips_reward_txt;
	private ImageView red_packet_tips_reward_img;
	
	/**
	 * Call this only after inflation, because updateView writes into the child views found in
	 * initView; the model must not be null.
	 */
	public void setRedPacketInfoModelData(RedPacketInfoModelData models){
		this.redPacketInfoModelData = models;
		updateView();
	}
	
	public RedPacketTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
		
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();		
		initView();

	}
	
	private void initView(){
		//屏蔽触摸
		red_packet_tips_layout = findViewById(R.id.red_packet_tips_layout);
		
		red_packet_tips_price = (TextView)findViewById(R.id.red_packet_tips_price);
		red_packet_tips_reward_txt = (TextView)findViewById(R.id.red_packet_tips_reward_txt);
		red_packet_tips_reward_img = (ImageView)findViewById(R.id.red_packet_tips_reward_img);
		
		// Returning true consumes every touch on the inner layout, so taps inside the card never
		// reach this view's onTouchEvent and do not close it.
		red_packet_tips_layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	public void updateView(){
		
		// The array is [reward type, id or amount]. When it is null, the reward image and text
		// keep whatever the layout gave them.
		int[] reward_parson =  redPacketInfoModelData.getRed_envelope_resource_type();
		if(null != reward_parson){
			setRewardBackground(red_packet_tips_reward_img, red_packet_tips_reward_txt, reward_parson);
		}
		
		int total;
		// Send type 2 counts against 50 packets and every other type against 20. For example, 7
		// remaining with type 2 shows "7/50个".
		if (redPacketInfoModelData.getRed_envelope_send_type() == 2) {
			total = 50;
		} else {
			total = 20;
		}
		
		int surplus = redPacketInfoModelData.getRed_envelope_remain_number();
		
		red_packet_tips_price.setText(String.format("%1$s/%2$s个", surplus, total)); 
	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches outside the inner layout; it clears the popup before the normal
		// touch handling.
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		return super.onTouchEvent(event);
	}
	
	/**
	 * Reads result[0] as the reward type and result[1] as an id or a number, so the array needs at
	 * least two elements. The image types with ids clear the text, the gem type shows its level,
	 * and the default shows the amount next to an icon from RewardType.
	 */
	private void setRewardBackground(final ImageView imageView,final TextView textView,int[] result){
		
		int type = result[0];
		final int idOrNum = result[1];
		
		switch(type){

		case 2:
			BitmapDrawable drawEQ = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(idOrNum));
			imageView.setImageDrawable(drawEQ);
			imageView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-309, idOrNum));
				}
			});
			textView.setText("");
			break;
			
		case 1:
			// For type 1, the id resolves to a general whose head id selects the portrait. The
			// click handler looks the general up again and sends it with message -713.
			int generalID = GeneralRawDataMgr.getInstance().getData(idOrNum).getHeadId();
			BitmapDrawable drawGE = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(generalID));
			imageView.setImageDrawable(drawGE);
			
			imageView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(idOrNum);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-713, genRaw));
				}
			});
			textView.setText("");
			break;
				
		case 10:
			int showgirlHeadId = ShowGirlRawDataMgr.getInstance().getData(idOrNum).getHeadId();
			BitmapDrawable drawSH = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(showgirlHeadId));
			imageView.setImageDrawable(drawSH);
			imageView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ShowGirl showGirl = new ShowGirl();
					// The detail view gets a level-1 object whose id is the reward id times 1000;
					// for example, 3 becomes 3000.
					showGirl.setId(idOrNum*1000);
					showGirl.setLevel(1);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5206, showGirl));
				}
			});
			textView.setText("");
			break;
			
		case 22:
			int pictureId = BadgeRawDataMgr.getInstance().getData(idOrNum).getPictureId();
			BitmapDrawable drawBage = new BitmapDrawable(BadgeImageMgr.getInstance().getData(pictureId));
			imageView.setImageDrawable(drawBage);
			imageView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7302, idOrNum));
				}
			});
			textView.setText("");
			break;
			
			
		case 9:
			// Type 9 uses a bundled drawable that GemConstant picks from the value, and the text
			// shows that value followed by the level suffix, such as "3级".
			BitmapDrawable drawGEM = new BitmapDrawable(BitmapFactory
					.decodeResource(
							GameMain.getInstance().getActivity()
									.getResources(),
							GemConstant.getGemDownResourceId(idOrNum)));
			imageView.setImageDrawable(drawGEM);
			textView.setText(result[1] + "级");
			break;
		default:
			// Any other type shows the raw amount, and RewardType picks the icon from both the
			// type and the amount.
			textView.setText(result[1]+"");
			imageView.setImageResource(RewardType.getRewardResId(result[0],result[1]));
			break;
		}

	}
}
