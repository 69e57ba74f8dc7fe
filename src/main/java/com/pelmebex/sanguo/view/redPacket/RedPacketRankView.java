/*
 * Shows the wealth-god ranking tab of the red-packet screen: a ranked list plus the player's own
 * figures. Building the view also builds a RedPacketRankViewController, which sends requests to
 * the server. Its reply handlers call updateRanking with the parsed list and updatePlayerInfo,
 * which reads the player's figures from the shared GameModel rather than from the reply message.
 * The exchange button posts message -8401, which RedPacketViewCreator handles by opening the
 * exchange window.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.redPacket.RedPacketPlayerInfoModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketRankModelData;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * @brief 红包：财神榜单
 *
 */
public class RedPacketRankView extends GameViewBase<IRedPacketRankView> implements IRedPacketRankView{
	
	private ListView red_paacket_rank_listview;
	private TextView red_packet_rank_get;
	private Button red_packet_rank_exchange;
	private TextView red_packet_rank_ranking;
	private TextView red_packet_rank_integral;
	private TextView red_packet_rank_number;
	private TextView red_packet_rank_get_point;
	private TextView red_packet_rank_current_point;
	
	public RedPacketRankView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		// The controller is created here, so its server requests go out as soon as the view is
		// built from its layout.
		setController(new RedPacketRankViewController(this));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Child views exist only after inflation finishes, so the lookups and the click listener
		// are set up here and not in the constructor.
		initView();
	}
	
	private void initView(){
		red_paacket_rank_listview = (ListView)findViewById(R.id.red_paacket_rank_listview);
		red_packet_rank_get = (TextView)findViewById(R.id.red_packet_rank_get);
		red_packet_rank_exchange = (Button)findViewById(R.id.red_packet_rank_exchange);
		red_packet_rank_ranking = (TextView)findViewById(R.id.red_packet_rank_ranking);
		red_packet_rank_integral = (TextView)findViewById(R.id.red_packet_rank_integral);
		red_packet_rank_number = (TextView)findViewById(R.id.red_packet_rank_number);
		red_packet_rank_get_point = (TextView)findViewById(R.id.red_packet_rank_get_point);
		red_packet_rank_current_point = (TextView)findViewById(R.id.red_packet_rank_current_point);
		
		//进入兑换界面
		red_packet_rank_exchange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-8401));
			}
		});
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
	public void updateRanking(RedPacketRankModelData[] data) {
		// Each reply gets a new adapter, so the whole list is replaced rather than updated row by
		// row.
		RedPacketRankAdapter adapter = new RedPacketRankAdapter(data);
		red_paacket_rank_listview.setAdapter(adapter);
	}
	
	@Override
	public void updatePlayerInfo() {
		// The figures come from GameModel's player-info model, not from the reply message that led
		// to this call.
		RedPacketPlayerInfoModelData models = GameModel.getInstance().getModelDataRoot().getRedPacketPlayerInfoModelData();	
		// Each line is HTML so the value after the label shows in the highlight colour #e0a338;
		// %1$s takes numbers and strings alike.
		red_packet_rank_get.setText(Html.fromHtml(String.format("已领取玩家:<font color='#e0a338'>%1$s</font>",models.getHas_received_player_number())));
		// Only positions 1 to 300 are shown as numbers. Zero, negative values and anything above
		// 300, such as 301, show the not-ranked text instead.
		if(models.getGod_treasure_ranking_position()>0 && models.getGod_treasure_ranking_position()<=300){
			red_packet_rank_ranking.setText(Html.fromHtml(String.format("财神排名:<font color='#e0a338'>%1$s</font>", models.getGod_treasure_ranking_position())));
		}else{
			red_packet_rank_ranking.setText(Html.fromHtml(String.format("财神排名:<font color='#e0a338'>%1$s</font>","未上榜")));
		}
		
		red_packet_rank_integral.setText(Html.fromHtml(String.format("消耗积分:<font color='#e0a338'>%1$s</font>", models.getComsume_charge_reward_point())));
		red_packet_rank_number.setText(Html.fromHtml(String.format("发放红包:<font color='#e0a338'>%1$s</font>", models.getSend_red_envelope_number())));
		red_packet_rank_get_point.setText(Html.fromHtml(String.format("获得财神点:<font color='#e0a338'>%1$s</font>", models.getGet_god_treasure_point())));
		red_packet_rank_current_point.setText(Html.fromHtml(String.format("当前财神点:<font color='#e0a338'>%1$s</font>", models.getRemain_god_treasure_point())));

	}

}
