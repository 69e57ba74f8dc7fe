/*
 * Holds the 七星猎命 hunts left today by jungong and by gold, read through Gson under two keys that
 * are also public constants.
 */
package com.pelmebex.sanguo.model.sevenStarHuntingLife;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 七星猎命: the player's hunts left today, by jungong and by gold (reply 16100, element 1).
 */
public class SevenStarHuntingLifeModelData extends ModelDataSimple
{
	/**
	 * The annotations use these constants, so changing a key here changes both the parsed field
	 * and any lookup made by the constant.
	 */
	public static final String JUNGONG_CAN_TRAP_NUMBER = "jctn";
	public static final String GOLD_CAN_TRAP_NUMBER = "gctn";

	@SerializedName(JUNGONG_CAN_TRAP_NUMBER)
	private int jungongCanTrapNumber;
	@SerializedName(GOLD_CAN_TRAP_NUMBER)
	private int goldCanTrapNumber;

	public int getJungongCanTrapNumber()
	{
		return jungongCanTrapNumber;
	}

	public int getGoldCanTrapNumber()
	{
		return goldCanTrapNumber;
	}
}
