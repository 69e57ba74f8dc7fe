/*
 * Tests how server data reaches the game model and the bound listeners. Screen binds to the login
 * reply and to model data paths, and records each change as "path old>new". A path such as "pi.gl"
 * names a field, and a "._E" path names one element of a list. The first test traces the order of
 * these notices, what an added element gives, and that nothing is heard after unbind. The other
 * two check the default script's new player, and that a failed reply or unknown keys change no
 * data.
 */
package com.pelmebex.sanguo;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.ModelDataRoot;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.view.union.UnionCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelDataTest
{
	private GameHost host;

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** Hears the data paths and the login reply, as a screen's controller would. */
	private static class Screen implements IBindable
	{
		final List<String> heard = new ArrayList<>();
		int goldAtLoginReply = -1;
		/**
		 * Keeps the last agl list heard, so the test can clear it and show the model keeps its
		 * own.
		 */
		GeneralList agl;

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(UnionCommon.LOGIN_RESP)
		private void onLogin(Message msg)
		{
			// The test expects 100 here: the 101 reply's gold is already in the model when this
			// handler runs, and the login data's 150 is not.
			goldAtLoginReply = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		}

		@BindToData("pi.gl")
		private void onGold(int oldValue, int newValue, Object[] args)
		{
			heard.add("gl " + oldValue + ">" + newValue);
		}

		@BindToData("ge.agl")
		private void onActiveList(GeneralList oldValue, GeneralList newValue, Object[] args)
		{
			heard.add("agl " + oldValue.size() + ">" + newValue.size());
			agl = newValue;
		}

		/**
		 * Fires for a single general of the list. With the second login reply it goes from soldier
		 * level 1 to 3 for the general with ri 4.
		 */
		@BindToData("ge.agl._E")
		private void onActiveGeneral(General oldValue, General newValue, Object[] args)
		{
			heard.add("agl._E " + oldValue.getSoldierLevel() + ">" + newValue.getSoldierLevel());
		}

		@BindToData("ge.gm")
		private void onGenNumMax(byte oldValue, byte newValue, Object[] args)
		{
			heard.add("gm " + oldValue + ">" + newValue);
		}

		@BindToData("kor")
		private void onKingOfficials(KingOffcialRankList oldValue, KingOffcialRankList newValue, Object[] args)
		{
			// Is true when a new list object replaced the old one and the model now holds the new
			// one.
			heard.add("kor " + (oldValue != newValue && newValue == GameModel.getInstance().getModelDataRoot().getKingOffcialRankList()));
		}

		@BindToData("ge.rdl._E")
		private void onRecruited(General oldValue, General newValue, Object[] args)
		{
			// A newly added element comes with a null old value, so this prints, for example,
			// "null>2".
			heard.add("rdl._E " + oldValue + ">" + newValue.getRawId());
		}
	}

	@Test
	public void serverDataReachesTheBoundPathsBeforeTheReplyHandlers() throws Exception
	{
		// Reply 101 gives the player info (gold 100). The first login reply sets gold 150, two
		// active generals, gm 5 and kor, and the second updates only general 4's soldier level.
		// Request 806 answers with the recruited general 2.
		host = new GameHost("{\"101\": [[10101, 0, {\"pid\": 7, \"nn\": \"甲\", \"lv\": 3, \"gl\": 100, \"vl\": 2, \"ki\": 1}, {\"id\": 1, \"name\": \"一服\"}, true]],"
				+ " \"login\": [[10001, 0, {\"pi\": {\"gl\": 150}, \"ge\": {\"agl\": [{\"ri\": 1}, {\"ri\": 4}], \"gm\": 5}, \"kor\": {}}],"
				+ " [10001, 0, {\"ge\": {\"agl._E\": {\"ri\": 4, \"sl\": 3}}}]],"
				+ " \"806\": [[10806, 0, {\"ri\": 2}]]}");
		host.start();
		Screen screen = new Screen();
		BindManager binding = new BindManager(screen);
		binding.bindIBindableToMessage(screen);
		binding.bindIBindableToData(screen);

		UnionCommon.loginGame("u", "s", "t");
		// Six notices in the order shown below: the two gold changes, then agl, gm, kor and the
		// single-general update.
		assertTrue(host.runUntil(() -> screen.heard.size() == 6, 5000));
		assertEquals(100, screen.goldAtLoginReply);
		assertEquals("[gl 0>100, gl 100>150, agl 0>2, gm 0>5, kor true, agl._E 1>3]", screen.heard.toString());
		GeneralModelData ge = GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		assertEquals(3, ge.getActiveGeneral(4).getSoldierLevel());
		assertEquals("甲", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
		assertEquals(3, (short) GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel());

		// what a screen does with a list it gets or hears stays out of the model
		ge.getActiveGeneralList().clear();
		screen.agl.clear();
		assertEquals(2, ge.getActiveGeneralList().size());

		// a view that re-reads the model after the reply sees the new general
		GameMain.getInstance().sendMsgToServer(com.pelmebex.sanguo.message.ProtocolDefine.makeProtocolMsg(806, 2), ModelDataRoot.RECRUIT_RESP);
		assertTrue(host.runUntil(() -> screen.heard.size() == 7, 5000));
		assertEquals("rdl._E null>2", screen.heard.get(6));
		assertEquals(2, ge.getRecruitedGeneralList().get(0).getRawId());

		binding.unbindAll();
		// After unbindAll, a direct notify on pi.gl must add nothing to the 7 recorded.
		GameModel.getInstance().notify("pi.gl", 1, 2);
		assertEquals(7, screen.heard.size());
	}

	@Test
	public void defaultScriptGivesTheNewPlayersData() throws Exception
	{
		host = new GameHost(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/game-server-script.json")), "UTF-8"));
		host.start();
		UnionCommon.loginGame("u", "s", "t");
		GeneralModelData ge = GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		assertTrue(host.runUntil(() -> ge.getActiveGeneral(4) != null, 5000));
		// The default script's recruitable generals, sorted, come out as 3, 2, 1.
		assertEquals("[3, 2, 1]", ge.getCanRecruitGeneralRawIdSortList().toString());
		assertEquals(5000, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver());
		assertEquals(40, ge.getActiveGeneral(4).getGeneralRaw().getSoldierNumMax());
	}

	@Test
	public void failedReplyAndUnknownKeysLeaveTheDataAlone() throws Exception
	{
		// Reply 101 has status 1, so its gold of 999 is not applied. The first login reply has
		// only unknown keys (zz and nope), and the second sets silver to 7.
		host = new GameHost("{\"101\": [[10101, 1, {\"gl\": 999}]], \"login\": [[10001, 0, {\"pi\": {\"zz\": 5}, \"nope\": {}}], [10001, 0, {\"pi\": {\"sv\": 7}}]]}");
		host.start();
		UnionCommon.loginGame("u", "s", "t");
		// Waiting for silver 7 ensures both login replies were handled before the checks that gold
		// and the active generals stayed empty.
		assertTrue(host.runUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() == 7, 5000));
		assertEquals(0, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold());
		assertNull(GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(4));
	}
}
