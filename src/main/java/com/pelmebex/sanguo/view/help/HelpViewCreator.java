package com.pelmebex.sanguo.view.help;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * Opens the help page a screen's help button asks for (message -3900, obj a Bundle with a
 * HelpToView type under "type", or a HelpToView key under "key") in a web view over the game.
 */
public class HelpViewCreator implements IBindable {
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-3900)
	public void SHOW_HELP_VIEW(Message msg) {
		Bundle info = (Bundle) msg.obj;
		String key = info.getString("key");
		String url = key != null ? HelpToView.getHelpUrl(key) : HelpToView.HelpToUrl(info.getInt("type"));
		WebView help = (WebView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.help, null);
		help.loadUrl(url);
		GameMain.getInstance().getGameStage().setPopupWindow(help, true);
	}
}
