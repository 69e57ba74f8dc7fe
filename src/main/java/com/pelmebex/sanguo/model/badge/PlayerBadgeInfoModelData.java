/*
 * Badge data that the badge replies merge under "pb": the piece count from "bpn" and the badges
 * from "bl".
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's badge pieces and badges.
 */
public class PlayerBadgeInfoModelData
{
	@SerializedName("bpn")
	private int badgePieceNumber;
	@SerializedName("bl")
	private ArrayList<Badge> badgeList = new ArrayList<Badge>();

	public int getBadgePieceNumber()
	{
		return badgePieceNumber;
	}

	public List<Badge> getBadgeList()
	{
		// Returns a copy, so callers cannot change the stored list; a merge replaces the field
		// with a new list instead.
		return new ArrayList<Badge>(badgeList);
	}
}
