package com.pelmebex.sanguo.view.wineShops;

/**
 * The evolution list tab, as its controller sees it.
 */
public interface IWineEvolution
{
	/** Shows the compare panel for the general with this raw id. */
	void setGenInfo(int genId);
}
