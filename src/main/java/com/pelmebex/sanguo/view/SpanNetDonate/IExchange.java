package com.pelmebex.sanguo.view.SpanNetDonate;

/**
 * What the exchange's controller tells its view: the 岱币 balance after an exchange.
 */
public interface IExchange
{
	void upData(int daipi);
}
