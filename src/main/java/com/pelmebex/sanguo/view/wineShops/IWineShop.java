package com.pelmebex.sanguo.view.wineShops;

import com.pelmebex.sanguo.model.wineShop.wineShopModel;

/**
 * The wine stock tab, as its controller sees it.
 */
public interface IWineShop
{
	void setData(wineShopModel model);
}
