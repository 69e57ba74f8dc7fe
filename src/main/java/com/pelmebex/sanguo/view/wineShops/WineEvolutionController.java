/*
 * Listens, while its view is attached, for local message -8201, which WineEvolutionListAdapter
 * posts when a row's compare link is tapped. It passes the general id carried by that message to
 * the view's setGenInfo.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class WineEvolutionController extends GameViewControllerBase<IWineEvolution>{
	private BindProcess _BindProcess = new BindProcess();
	private BindManager _BindManager = new BindManager(_BindProcess);
	public WineEvolutionController(IWineEvolution view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bindings are set up on each attach and dropped again by unbindAll on detach.
		_BindManager.bindIBindableToData(_BindProcess);
		_BindManager.bindIBindableToMessage(_BindProcess);
		
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_BindManager.unbindAll();
	}
	
	public class BindProcess implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-8201)
		public void WINE_EVOLUTION_LIST_INFO(Message message){
			// The sender puts the row's id in obj as an Integer, so any other payload type would
			// fail this cast.
			int genId = (Integer)message.obj;
			getViewInterface().setGenInfo(genId);
		}
	}
}
