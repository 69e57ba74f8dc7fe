package com.pelmebex.sanguo.model.world;

import com.pelmebex.sanguo.SHInterface;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

/**
 * The kingdoms' names, as the channel interface names them.
 */
public class KindomDefine
{
	public static String getName(byte kindomId)
	{
		return ((SHInterface) UnionLoginViewCreator.getInstance()).getKindomName(kindomId);
	}
}
