package com.pelmebex.sanguo.view.SpanNetDonate;

/**
 * What the donate screen's controller tells its view.
 */
public interface IDonate
{
	void upData();

	void showToasts();
}
