package com.pelmebex.sanguo.view.PrivyCouncil;

/**
 * What the guard picker's controller tells its view.
 */
public interface IPrivyChangeGeneralView
{
	void updateData();
}
