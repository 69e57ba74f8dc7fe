/*
 * Turns an activity index from 0 to 32 into one navigation action: posting a message to the main
 * thread, opening a page card, or inflating a layout into the game stage. Several cases first
 * check player state in GameModel, such as legion membership, a building level, game step, player
 * level or official level. When a check fails, the case stops, mostly after a toast. Some cases
 * clear the main window with setMainWindow(null, false) before posting. Any other index does
 * nothing.
 */
package com.pelmebex.sanguo.view.active;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;
import com.pelmebex.sanguo.view.gem.GemCreator;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;
import com.pelmebex.sanguo.view.passGateKillGeneral.PassGateKillGeneralView;
import com.pelmebex.sanguo.view.sevenStarHuntingLife.SevenStarHuntingLifeView;

import java.util.ArrayList;

public class ActiveConstant {

	/**
	 * Message cases hand work to the main thread through sendMsgToMainThread, while page card and
	 * view cases change the game stage directly.
	 */
	public static void sendMsgByIndex(int index) {
		switch (index) {
		// Indexes 0 and 1 fall through to the same message.
		case 0:
		case 1:
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-604));
			break;
		case 2:
			// The main window is cleared before the two messages are posted, and -400 is posted
			// before -401.
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-400));
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-401,true));
			break;
		case 3:
			ItemViewCreator.showPageCards(R.layout.better);
			break;
		case 4:
			TrainCreator.showPageCards(R.layout.general_foster);
			break;
		case 5:
			GameMain.getInstance().getGameStage().setMainWindow(null,false );
			// The bundle carries farmType and farmPager, both 0, and is sent with -1000 and the
			// value 3.
			Bundle args5 = new Bundle();
			args5.putInt("farmType",  0);
			args5.putInt("farmPager", 0);
			GameMain
					.getInstance()
					.sendMsgToMainThread(
							MessageFactory.creatMessage(-1000,3,args5));
			break;
		case 6:
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-5200));
			break;
		case 7:
			GameMain
			.getInstance()
			.sendMsgToMainThread(
					MessageFactory.creatMessageInt(-10053,11));
			break;
		case 8:
			ItemViewCreator.showPageCards(R.layout.item_appoint);
			break;
		case 9:
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-3700));
			break;
		// Cases 10 and 12 perform the same steps, as do cases 13 and 14.
		case 10:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain
					.getInstance()
					.sendMsgToMainThread(
							MessageFactory
									.creatMessage(-600));
			break;
		case 11:
			FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);
			break;
		case 12:
			GameMain.getInstance().getGameStage()
					.setMainWindow(null, false);
			GameMain
					.getInstance()
					.sendMsgToMainThread(
							MessageFactory
									.creatMessage(-600));
			break;
		case 13:
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-1900));
			break;
		case 14:
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-1900));
			break;
		case 15:
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-1200));
			break;
		case 16:
			GameMain.getInstance().getGameStage()
					.setMainWindow(null, true);
			GameMain
					.getInstance()
					.sendMsgToMainThread(
							MessageFactory.creatMessageInt(
									-215, 1));
			break;
		case 17:
			// A break inside the if leaves the whole switch, so without legion info neither the
			// page card nor the task view opens.
			if(GameModel.getInstance().getModelDataRoot()
					.getLegionModelData().getJoinLegionInfo() == null){
				ToastMgr.getInstance().showToast("请先加入一个军团");
				break ;
			}
			// Unlike case 18, this case also inflates the legion task layout and sets it as the
			// child window after opening quest page card 6.
			CorpsViewCreator.showQuestPagecard(6);
			View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.corps_legion_task,
					null);
			GameMain.getInstance().getGameStage().setChildWindow(view, true);
			break;
		case 18:
			if(GameModel.getInstance().getModelDataRoot()
					.getLegionModelData().getJoinLegionInfo() == null){
				ToastMgr.getInstance().showToast("请先加入一个军团");
				break ;
			}
			CorpsViewCreator.showQuestPagecard(4);
			break;
		case 19:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
			break;
		case 20:
			ItemViewCreator.showPageCards(R.layout.item_shop);
			break;
		case 21:
			ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
			int temp = 0;
			// The loop has no break, so the level of the last building with raw id 15 wins; if
			// none matches, temp stays 0 and the toast is shown.
			for(int i = 0;i<bl.size();i++){
				if(bl.get(i).getRawId()==15){
					temp = bl.get(i).getLevel();
				}
			}
			// Level 60 is refused, 61 passes.
			if(temp<61){
				ToastMgr.getInstance().showToast("需要主城等级达到61级");
				break;
			}
			GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-4100));
			break;
		case 22:
			HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
			break;
		case 23:
			//击败吕布开放战魂炼魂
			int step = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep();
			// A step of 12999 shows the toast; 13000 opens the gem page cards at 5.
			if(step<13000){
				ToastMgr.getInstance().showToast("击败吕布开放战魂炼魂");
				break;
			}
			GemCreator.showPageCards((byte)5);
			break;
		case 24:
			short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			// Levels up to and including 50 stop here with no toast; 51 posts -5700.
			if (level <= 50) {
				break;
			}
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-5700));
			break;
		case 25:
			//击败山越开放猎命
			int step1 = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep();
			// Same gate as case 23, with a threshold of 16000.
			if(step1<16000){
				ToastMgr.getInstance().showToast("击败山越开放猎命");
				break;
			}
			SevenStarHuntingLifeView viewSevenStar = (SevenStarHuntingLifeView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.sevenstar_huntinglife, null);
			GameMain.getInstance().getGameStage().setMainWindow(viewSevenStar, true);
			break;
		case 26:
			View viewMaterial = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.material_collection, null);
			GameMain.getInstance().getGameStage().setMainWindow(viewMaterial, true);
			break;
		case 27:
			PassGateKillGeneralView view27 = (PassGateKillGeneralView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.passgate_killgeneral, null);
		    // The team window is set first, then the main window is cleared.
		    GameMain.getInstance().getGameStage().setTeamWindow(view27, true);	
		    GameMain.getInstance().getGameStage().setMainWindow(null,false);
			break;
		case 28:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7000));
			break;
		case 29:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6900));
			break;
		case 30:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-1401));
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-5900, 1));
			break;
		case 31:
			short officialLevel = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getOfficialLevel();
			short palyerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			// Official level is checked before player level, so official 60 with level 90 shows
			// the level-100 toast, while official 50 shows the official-level toast whatever the
			// player level.
			if (officialLevel < 55) {
				// 不可以进入名将酒肆
				ToastMgr.getInstance().showToast("威望官职55级可以进入名将酒肆");
				break;
			} else {
				if (palyerLevel < 100) {
					ToastMgr.getInstance().showToast("主城100级可以进入名将酒肆");
					break;
				}
				// 进入名将酒肆
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-8200));
			}
			break;
		case 32:
			short PlayerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			// Below level 100 only the toast appears; otherwise the main window is cleared and
			// replaced by a one-card page card.
			if(PlayerLevel < 100){
				ToastMgr.getInstance().showToast("主城100级可以进入捐献处");
				break;
			}
			//进入捐献处
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			PageCard pagerCards = new PageCard(GameMain.getInstance().getActivity());
			pagerCards.addCard("捐献处", R.layout.privycouncil_donate_view, 1);
			pagerCards.selectCard(1);
			GameMain.getInstance().getGameStage().setMainWindow(pagerCards, true);
			break;
		default:
			break;
		}
	}

}
