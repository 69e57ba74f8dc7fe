/*
 * Lets the controller push the selection, the model and soldier stats into the advance tab, and
 * hand it the list's click listener, without touching its widgets.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.widget.AdapterView;

import com.pelmebex.sanguo.model.wineShop.wineShopModel;

/**
 * The advance-a-general tab, as its controller sees it.
 */
public interface IWineGeneralAdvanced
{
	void setOnClickItim(AdapterView.OnItemClickListener listener);

	void setSelcetPostion(int postion);

	void setSoldierAbilityAttr(int attack, int wldefend, int zfdefend, int cldefend);

	void setData(wineShopModel model);

	void showToas();

	void setUpadaNewData(int index);
}
