/*
 * Binds to server replies only while its view is attached. Each attach registers the inner
 * processor with the BindManager, and each detach drops every binding. On a reply whose first
 * element reads as 0, it has the view react and then list the badges of the general the view
 * currently holds.
 */
package com.pelmebex.sanguo.view.badge.upgrade;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * Hears the replies to a badge upgrade (17205) and degrade (17206); the model holds the new badge
 * data by then, so the view lists it again.
 */
public class BadgeUpgradeViewController extends GameViewControllerBase<IBadgeUpgradeView>
{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BadgeUpgradeViewController(IBadgeUpgradeView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// This runs on every attach, so re-attaching binds again after the unbindAll done on
		// detach.
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			// The processor is always valid, so attach and detach alone decide when replies
			// arrive.
			return true;
		}

		@BindToMessage(17205)
		public void receive_badge_upgrade_resp(Message msg)
		{
			// optInt(0) also yields 0 for an empty array or a non-numeric first value, so such a
			// reply is treated as success too.
			if (((JSONArray) msg.obj).optInt(0) == 0)
			{
				getViewInterface().playAnimation();
				getViewInterface().showGenBadgeList(getViewInterface().getPulichGen());
			}
		}

		@BindToMessage(17206)
		public void receive_badge_degrade_resp(Message msg)
		{
			if (((JSONArray) msg.obj).optInt(0) == 0)
			{
				// The degrade path shows a tip where the upgrade path plays an animation; both
				// then re-list the badges.
				getViewInterface().degradeSuccessTips();
				getViewInterface().showGenBadgeList(getViewInterface().getPulichGen());
			}
		}
	}
}
