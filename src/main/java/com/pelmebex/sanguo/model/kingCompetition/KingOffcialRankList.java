package com.pelmebex.sanguo.model.kingCompetition;

import com.pelmebex.lib.model.ModelDataSimple;

/**
 * The officials the king appointed (data path "kor"); views hear when it is replaced.
 */
public class KingOffcialRankList extends ModelDataSimple
{
	private static final long serialVersionUID = 1L;
}
