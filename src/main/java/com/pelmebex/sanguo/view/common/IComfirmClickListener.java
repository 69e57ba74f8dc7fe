package com.pelmebex.sanguo.view.common;

/**
 * Hears a click on a link or a confirm, with its text.
 */
public interface IComfirmClickListener
{
	void onClick(String text);
}
