package com.pelmebex.sanguo.view.badge;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks up the player's badges in the model.
 */
public class BadgeUtil
{
	/** how many badges a general wears */
	private static final int WEAR_SLOTS = 3;
	private static final int MAX_LEVEL = 10;

	private static List<Badge> badges()
	{
		return GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList();
	}

	/** The ensure ids of the badges the general wears by slot (-1: empty), or null if none. */
	public static int[] findWearBadgeArrayByGenId(int genRawId)
	{
		int[] slots = null;
		for (Badge badge : badges())
		{
			if (badge.getWearingHeroId() == genRawId && badge.getWearingPosition() >= 0)
			{
				if (slots == null)
				{
					slots = new int[WEAR_SLOTS];
					Arrays.fill(slots, -1);
				}
				slots[badge.getWearingPosition()] = badge.getEnsureId();
			}
		}
		return slots;
	}

	public static Badge findBadgeById(int ensureId)
	{
		for (Badge badge : badges())
		{
			if (badge.getEnsureId() == ensureId)
			{
				return badge;
			}
		}
		return null;
	}

	/** The badges no general wears. */
	public static List<Badge> getWearableBadgeArray()
	{
		List<Badge> list = new ArrayList<Badge>();
		for (Badge badge : badges())
		{
			if (badge.getWearingPosition() == -1)
			{
				list.add(badge);
			}
		}
		return list;
	}

	/** The badge's attribute values at its level ([0]) and at the next ([1], the same at the top). */
	public static float[][] calculateBadgeUpgradeAttribute(int ensureId)
	{
		Badge badge = findBadgeById(ensureId);
		BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
		int n = raw.getAttr_type_list().length;
		float[][] values = new float[2][n];
		for (int i = 0; i < n; i++)
		{
			for (int row = 0; row < 2; row++)
			{
				int level = Math.min(badge.getLevel() + row, MAX_LEVEL);
				values[row][i] = raw.getAttr_value_list()[i] + raw.getAttr_grow_list()[i] * (level - 1);
			}
		}
		return values;
	}
}
