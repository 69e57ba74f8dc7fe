package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;

/**
 * The player's badge pieces.
 */
public class PlayerBadgeInfoModelData
{
	@SerializedName("bpn")
	private int badgePieceNumber;

	public int getBadgePieceNumber()
	{
		return badgePieceNumber;
	}
}
