/*
 * Opens the privy council screen when the local -8600 message arrives. It requests protocol 8001
 * with reply tag 18001, inflates the privy_council layout with no parent and installs it as the
 * game stage's main window.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;

public class PrivyCouncilCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-8600)
	public void SHOW_PRIVYCOUNCIL_VIEW(Message msg){
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001),18001);
		View _PrivyCouncilView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.privy_council, null);
		GameMain.getInstance().getGameStage().setMainWindow(_PrivyCouncilView, true);
		
	}

}
