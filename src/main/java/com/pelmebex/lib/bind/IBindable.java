package com.pelmebex.lib.bind;

/**
 * An object whose annotated methods are bound to messages or data. Its methods are skipped while
 * isBindValid returns false.
 */
public interface IBindable
{
	boolean isBindValid();
}
