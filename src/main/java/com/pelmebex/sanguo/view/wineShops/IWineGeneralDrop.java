package com.pelmebex.sanguo.view.wineShops;

/**
 * The drop-a-general tab, as its controller sees it: the advance tab's calls and setNewData.
 */
public interface IWineGeneralDrop extends IWineGeneralAdvanced
{
	void setNewData(int postion);
}
