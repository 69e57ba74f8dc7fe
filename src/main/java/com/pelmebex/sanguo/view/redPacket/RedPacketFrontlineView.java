/*
 * Shows the red-packet panel as three lists of HTML-styled TextViews: the player's own sent
 * packets, the grab history, and a paged list of packets on offer. Each row holds clickable spans
 * whose listeners send server requests. The previous/next labels change currentPage and ask the
 * server for that page. updateSendRecord redraws the page, or steps currentPage back when the
 * reply is empty. Grab clicks first pass isCloseActive and a kingdom check, then rewrite the row
 * to its received state without waiting for the server.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.redPacket.RedPacketGrabInfoModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketInfoModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RedPacketFrontlineView extends GameViewBase<IRedPacketFrontlineView> implements
				IRedPacketFrontlineView
{
	/**
	 * Indexed by channel type minus one, so only types 1 to 3 are valid; for example, type 3 picks
	 * the last entry.
	 */
	private String[] channel={"军团","国家","世界"};
	/**
	 * Indexed by send type minus one: type 1 gives 20 packets and type 2 gives 50.
	 */
	private int[] numberType={20,50};//红包个数
	/**
	 * Zero-based page index shared by the paging listeners and updateSendRecord; the label shows
	 * it plus one.
	 */
	private int currentPage=0;
	private ViewGroup red_packet_frontline_record;
	private ViewGroup red_packet_frontline_grab_record;
	private ViewGroup red_packet_frontline_send_record;
	private TextView red_packet_frontline_lastPage;
	private TextView red_packet_frontline_nextPage;
	private TextView red_packet_frontline_currentPage;
	private ScrollView red_packet_frontline_sv;
	
	public RedPacketFrontlineView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// The controller is attached at construction, before inflation finishes, so it exists
		// before any update call can arrive.
		setController(new RedPacketFrontlineViewController(this));
	}
	
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		// Children can be found only after inflation, and initListner reads the fields that
		// initView fills, so this order must hold.
		initView();
		initListner();
	}
	
	private void initView()
	{
		red_packet_frontline_record=(ViewGroup)findViewById(R.id.red_packet_frontline_record);
		red_packet_frontline_grab_record=(ViewGroup)findViewById(R.id.red_packet_frontline_grab_record);
		red_packet_frontline_send_record=(ViewGroup)findViewById(R.id.red_packet_frontline_send_record);
		red_packet_frontline_lastPage = (TextView)findViewById(R.id.red_packet_frontline_lastPage);
		red_packet_frontline_nextPage = (TextView)findViewById(R.id.red_packet_frontline_nextPage);
		red_packet_frontline_currentPage=(TextView)findViewById(R.id.red_packet_frontline_currentPage);
		red_packet_frontline_sv = (ScrollView)findViewById(R.id.red_packet_frontline_sv);
		// The HTML only makes the labels look like red links; the plain OnClickListeners set in
		// initListner handle the clicks.
		red_packet_frontline_lastPage.setText(Html.fromHtml("[<a href='http://www.z.cn/'><font color='#ff0000'>上一页</font></a>]"));
		red_packet_frontline_nextPage.setText(Html.fromHtml("[<a href='http://www.z.cn/'><font color='#ff0000'>下一页</font></a>]"));
	}
	
	private void initListner()
	{
		red_packet_frontline_lastPage.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Decrement, then clamp at zero, so a click on page 0 asks for page 0 again
				// instead of a negative page.
				currentPage--;
				if(currentPage <= 0){
					currentPage = 0;
				}
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(8705, currentPage)
						,18705);
			}
		});
		red_packet_frontline_nextPage.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// There is no upper bound here; if the server answers with an empty list,
				// updateSendRecord steps currentPage back. For example, on index 2 a click moves
				// to 3, an empty reply returns it to 2, and the label still shows page 3.
				currentPage++;
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(8705, currentPage)
						,18705);
			}
		});
	}
	
	
	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}
	
	@Override
	public void updateMyRecord(RedPacketInfoModelData[] redPacketInfoModelData) 
	{
		// Rows are appended to the container without clearing it first, so every call adds to the
		// rows already shown.
		for(int i=0;i<redPacketInfoModelData.length;i++){
			TextView txt=new TextView(getContext());
			txt.setTextSize(ClientConfig.px2sp(ClientConfig.dip2px(12)));
			txt.setTextColor(Color.parseColor("#bcaa66"));
			// Only the first entry of the resource-type array feeds the reward text.
			String rewardStr=RewardType.getRewardInfoByTypeAnd(redPacketInfoModelData[i].getRed_envelope_resource_type()[0]);
			String haoyunduo="";
			if(redPacketInfoModelData[i].isIs_create_extra_red_envelope()==true){
				haoyunduo="好运多出来几个！";
			}
			// Example: channel type 2 and send type 2 select the second entry of each array,
			// giving the middle channel name and 50 packets. The time suffix comes from
			// getGameHour.
			String str = String.format("<font color='#e0a338'>【发红包】</font>发放<a href='http://www.z.cn/'><font color='#e0a338'>%1$s</font></a>%2$s红包%3$s个！%4$s\t——%5$s",rewardStr,channel[redPacketInfoModelData[i].getRed_envelope_send_channel_type() - 1], numberType[redPacketInfoModelData[i].getRed_envelope_send_type() - 1], haoyunduo, getGameHour(redPacketInfoModelData[i].getSend_red_envelope_timestamp()));
			txt.setText(Html.fromHtml(str));
			PathTextOnClick pathTextOnClick=new PathTextOnClick();
			
			txt.setMovementMethod(LinkMovementMethod.getInstance());
			// Copied into final locals so the anonymous listener can capture this row's ids rather
			// than the loop variable.
			final int sender_player_id = redPacketInfoModelData[i].getRed_envelope_sender_id();
			final int red_envelope_list_id = redPacketInfoModelData[i].getRed_envelope_list_id();
			pathTextOnClick.setClickableSpanAndColor(
					getContext(), txt, new IComfirmClickListener[]{ new IComfirmClickListener(){
						@Override
						public void onClick(String str) 
						{
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8711, sender_player_id, red_envelope_list_id)
									, 18711);
						}
					}}, new int[]{Color.parseColor("#e0a338")});
			red_packet_frontline_record.addView(txt);
		}
	}
	
	@Override
	public void updateGrabRecord(RedPacketGrabInfoModelData[] redPacketGrabInfoModelData) 
	{
		// Called only for its side effect: when the activity has ended it shows the toast. The
		// result is ignored and rows are still added.
		isCloseActive();
		for(int i=0;i<redPacketGrabInfoModelData.length;i++){
			TextView txt=new TextView(getContext());
			txt.setTextSize(ClientConfig.px2sp(ClientConfig.dip2px(12)));
			int channelType=redPacketGrabInfoModelData[i].getChannelType();
			// Channel types outside 1 to 3 keep the default text color.
			if(1 == channelType){
				txt.setTextColor(Color.parseColor("#F26A28"));
			}else if(2 == channelType){
				txt.setTextColor(Color.parseColor("#FFB827"));
			}else if(3 == channelType){
				txt.setTextColor(Color.parseColor("#00FFBF"));
			}
			String rewardStr=RewardType.getRewardInfoByTypeAnd(redPacketGrabInfoModelData[i].getRewardType()[0]);
			if(redPacketGrabInfoModelData[i].getSendPlayerId() < 0){//世界红包
				final String grabName = redPacketGrabInfoModelData[i].getGrabPlayerName();
				int red_envelope_id_type = redPacketGrabInfoModelData[i].getRed_envelope_id_type();
				String rewardName = "小红包";
				// Id types 1 and 4 are named as the big packet; every other id type is the small
				// one.
				if (1 == red_envelope_id_type || 4 == red_envelope_id_type)rewardName = "大红包";
				String str;
				// The critical flag selects the double-reward wording.
				if(redPacketGrabInfoModelData[i].isHas_get_critial_flag()) {
					str = String.format("【%1$s】<a href='http://www.z.cn/'>%2$s</a>幸运地抢到了财神发放的%3$s，打开后获得了双倍%4$s奖励！", channel[channelType - 1], grabName, rewardName, rewardStr);
				}else {
					str = String.format("【%1$s】<a href='http://www.z.cn/'>%2$s</a>打开财神%3$s，获得%4$s奖励！", channel[channelType - 1], grabName, rewardName, rewardStr);
				}
				txt.setText(Html.fromHtml(str));
			
				PathTextOnClick pathTextOnClick=new PathTextOnClick();
				txt.setMovementMethod(LinkMovementMethod.getInstance());
				final String grabName2=grabName;
				pathTextOnClick.setClickableSpanAndColor(
						getContext(), txt, new IComfirmClickListener[]{ new IComfirmClickListener(){
							@Override
							public void onClick(String str) 
							{
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, grabName2)
										, 10403);
							}
						}}, new int[]{Color.parseColor("#e0a338")});
				red_packet_frontline_grab_record.addView(txt);
			}else{
				final String grabName=redPacketGrabInfoModelData[i].getGrabPlayerName();
				final String sendName=redPacketGrabInfoModelData[i].getSendPlayerName();
				// Two anchors, grabber first and sender second. The two listeners and two colors
				// below follow the same order.
				String str=String.format("【%1$s】<a href='http://www.z.cn/'>%2$s</a>抢到了<a href='http://www.z.cn/'>%3$s</a>发放的%4$s红包！",channel[channelType-1],grabName,sendName,rewardStr);
				if(redPacketGrabInfoModelData[i].isHas_get_critial_flag()){
					str+="打开后惊喜地获得了双倍奖励！";
				}
				txt.setText(Html.fromHtml(str));
				
				PathTextOnClick pathTextOnClick=new PathTextOnClick();
				txt.setMovementMethod(LinkMovementMethod.getInstance());
				pathTextOnClick.setClickableSpanAndColor(
						getContext(), txt, new IComfirmClickListener[]{ new IComfirmClickListener(){
							@Override
							public void onClick(String str) 
							{
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, grabName)
										, 10403);
							}
						},new IComfirmClickListener(){
							@Override
							public void onClick(String str) 
							{
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, sendName)
										, 10403);
							}
							}}, new int[]{Color.parseColor("#e0a338"),Color.parseColor("#ff0000")});
				red_packet_frontline_grab_record.addView(txt);
			}
		}
	}
	
	/**
	 * Formats the full date, then takes characters 11 to 12 (hour) and 14 to 15 (minute) of the
	 * "yyyy-MM-dd HH:mm:ss" pattern. For example, a time at hour 09 and minute 05 returns "09:05".
	 */
	private String getGameHour(int timestamp){
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = Common.getDate(timestamp);
		String format = sdf.format(date);
		String formatTime = String.format("%1$s:%2$s", format.substring(11, 13),format.substring(14, 16));
		return formatTime;
	}
	
	@Override
	public void updateSendRecord(RedPacketInfoModelData[] redPacketInfoModelData) 
	{
		// An empty or null reply means the requested page has nothing. The page index is rolled
		// back and the rows already shown stay, because the return happens before removeAllViews.
		if(null == redPacketInfoModelData || redPacketInfoModelData.length == 0){
			if(currentPage > 0){
				currentPage--;
			}
			return;
		}
		// Open packets are moved to the top before the rows are rebuilt.
		redPacketInfoModelData = sortRedPacketInfoModelData(redPacketInfoModelData);
		red_packet_frontline_send_record.removeAllViews();
		for(int i=0;i<redPacketInfoModelData.length;i++){
			
			TextView txt=new TextView(getContext());
			txt.setTextSize(ClientConfig.px2sp(ClientConfig.dip2px(12)));
			int channelType=redPacketInfoModelData[i].getRed_envelope_send_channel_type();
			if(1 == channelType){
				txt.setTextColor(Color.parseColor("#F26A28"));
			}else if(2 == channelType){
				txt.setTextColor(Color.parseColor("#FFB827"));
			}else if(3 == channelType){
				txt.setTextColor(Color.parseColor("#00FFBF"));
			}
			// A negative sender id marks a world packet, both here and in setTextViewWithHtmlLink.
			int redPacketType = redPacketInfoModelData[i].getRed_envelope_sender_id();
			final int redPacketId = redPacketInfoModelData[i].getRed_envelope_list_id();
			int extra_max_red_level_id = -1;
			final String sendName = redPacketInfoModelData[i].getRed_envelope_sender_name();
			String str = "";
			if(redPacketType < 0){//世界红包
				 int red_envelope_id_type = redPacketInfoModelData[i].getRed_envelope_id_type();
				 String rewardName = "小红包";
				if (1 == red_envelope_id_type || 4 == red_envelope_id_type)rewardName = "大红包";
				 
				 // For world packets the extra count is the number of packets shown in the text.
				 extra_max_red_level_id = redPacketInfoModelData[i].getExtra_world_red_envelope();
				 str = String.format("【世界】财神发福利，天上掉下来%1$s个%2$s！", extra_max_red_level_id, rewardName);
			}else{
				extra_max_red_level_id = redPacketInfoModelData[i].getExtra_world_red_envelope();
				if (extra_max_red_level_id>0) {
					// The second format argument is an empty string, so no reward name appears in
					// this line.
					str = String.format("【世界】<a href='http://www.z.cn/'>%1$s</a>在发放%2$s红包时碰见财神，红包突然多出来%3$s个，大家快去抢吧！",sendName,"", extra_max_red_level_id);
				} else {
					String rewardStr=RewardType.getRewardInfoByTypeAnd(redPacketInfoModelData[i].getRed_envelope_resource_type()[0]);
					str=String.format("【%1$s】<a href='http://www.z.cn/'>%2$s</a>一掷千金,发放了%3$s个%4$s红包!大家快抢啊!",channel[channelType-1],sendName,numberType[redPacketInfoModelData[i].getRed_envelope_send_type()-1],rewardStr);
				}
			}
			// The received flag takes precedence: a packet the player already grabbed shows as
			// received even when none remain.
			if(redPacketInfoModelData[i].isHas_received_flag()){
				str=str+"<font color='#2fa9e8'>【抢过了】</font>";
			}else if(redPacketInfoModelData[i].getRed_envelope_remain_number()<= 0){
				str=str+"<font color='#959490'>【已抢完】</font>";
			}else{
				// Only this branch adds the grab anchor, so the grab listeners fire only for rows
				// that are still open.
				str=str+"<font color='#ff0000'>【</font><a href='http://www.z.cn/'>抢红包</a><font color='#ff0000'>】</font>";
			}
			setTextViewWithHtmlLink(txt, str, sendName, redPacketType, redPacketId);
			red_packet_frontline_send_record.addView(txt);
			// Runs once per row inside the loop; the scroll and label end up the same as if set
			// once after it.
			red_packet_frontline_sv.scrollTo(0, 0);
			red_packet_frontline_currentPage.setText(String.format("第%s页", currentPage+1));
		}
	}
	
	/**
	 * Renders the row and attaches click handlers. After a successful grab click it calls itself
	 * with the grab anchor swapped for the received marker, so the row changes at once, before the
	 * server replies.
	 */
	private void setTextViewWithHtmlLink(final TextView txt,String str,final String sendName,final int senderId,final int redPacketId){
		txt.setText(Html.fromHtml(str));
		final PathTextOnClick pathTextOnClick = new PathTextOnClick();
		txt.setMovementMethod(LinkMovementMethod.getInstance());
		// World rows have no sender-name anchor, so they get one listener. Player rows get two:
		// the sender name first, then the grab link.
		if (senderId<0) {
			final String clickbAfterStr = str.replace("<font color='#ff0000'>【</font><a href='http://www.z.cn/'>抢红包</a><font color='#ff0000'>】</font>",
					"<font color='#2fa9e8'>【抢过了】</font>");
			pathTextOnClick.setClickableSpanAndColor(getContext(), txt, 
					new IComfirmClickListener[]{new IComfirmClickListener(){
						@Override
						public void onClick(String str) 
						{
							// A grab is sent only while the activity is open and the player
							// belongs to a kingdom; a kingdom id of -1 means none and shows a
							// toast instead.
							if(!isCloseActive()){
								if (-1 == GameModel.getInstance().getModelDataRoot()
										.getPlayerInfoData().getSimplePlayerInfo().getKindomId()) {
									ToastMgr.getInstance().showToast("加入国家以后才可以抢红包哦！");
								}else{
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8706, senderId, redPacketId), 18706);
									// Rebuilt from the precomputed replacement string, whose grab
									// anchor is gone, so later clicks on this row cannot send the
									// request again.
									setTextViewWithHtmlLink(txt, clickbAfterStr, sendName, senderId, redPacketId);
								}
							}
							
						}
					}}, new int[]{Color.parseColor("#ff0000")});
		}else{
			final String clickAfterStr = str.replace("<font color='#ff0000'>【</font><a href='http://www.z.cn/'>抢红包</a><font color='#ff0000'>】</font>",
					"<font color='#2fa9e8'>【抢过了】</font>");
			pathTextOnClick.setClickableSpanAndColor(getContext(), txt, 
					new IComfirmClickListener[]{new IComfirmClickListener(){
								@Override
								public void onClick(String str) {
									// The sender-name link sends request 407 with the name and
									// waits for reply 10403.
									GameMain.getInstance().sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(407, sendName)
												, 10403);
								}
					},new IComfirmClickListener(){
						@Override
						public void onClick(String str) 
						{
							if(!isCloseActive()) {
								if (-1 == GameModel.getInstance().getModelDataRoot()
										.getPlayerInfoData().getSimplePlayerInfo().getKindomId()) {
										ToastMgr.getInstance().showToast("加入国家以后才可以抢红包哦！");
									}else {
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(8706, senderId, redPacketId)
												, 18706);
										setTextViewWithHtmlLink(txt, clickAfterStr, sendName, senderId, redPacketId);
									}
							}
						}
					}}, new int[]{Color.parseColor("#e0a338"),Color.parseColor("#ff0000")});
		}
	}
	
	/**
	 * Stable partition. First come packets not yet received and with some remaining, then the
	 * rest, each group in its input order. For example, [A received, B open, C empty] becomes [B,
	 * A, C]. A new array is returned and the input array is left unchanged.
	 */
	private RedPacketInfoModelData[] sortRedPacketInfoModelData(
			RedPacketInfoModelData[] redPacketInfoModelData) {
		if(null == redPacketInfoModelData || 0 == redPacketInfoModelData.length){
			return redPacketInfoModelData;
		}
		RedPacketInfoModelData[] data = new RedPacketInfoModelData[redPacketInfoModelData.length];
		int count = 0;
		for(int i = 0;i < data.length; i++){
			if(redPacketInfoModelData[i].isHas_received_flag() || redPacketInfoModelData[i].getRed_envelope_remain_number() <= 0){
				continue;
			}
			data[count] = redPacketInfoModelData[i];
			count++;
		}
		// The second pass keeps exactly the rows the first pass skipped, so count ends at the full
		// length and no slot is left null.
		for(int i = 0;i < data.length; i++){
			if(!redPacketInfoModelData[i].isHas_received_flag() && redPacketInfoModelData[i].getRed_envelope_remain_number()>0){
				continue;
			}
			data[count] = redPacketInfoModelData[i];
			count++;
		}
		redPacketInfoModelData = data;
		return redPacketInfoModelData;
	}

	/**
	 * Returns true only when server time is strictly after the close time; equal times still count
	 * as open. Each closed check also shows a toast.
	 */
	private boolean isCloseActive()
	{
		boolean isClose=false;
		long closeActiveTime=GameModel.getInstance().getModelDataRoot().getRedPacketActiveInfoModelData().getActivity_close_sendRedPacket_time();
		long timestamp=GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		if(timestamp>closeActiveTime){
			isClose=true;
			ToastMgr.getInstance().showToast("活动已结束，请尽快兑换财神礼包！");
		}
		return isClose;
	}
	
}
