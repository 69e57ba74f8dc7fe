package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The main castle's buildings; the getter hands out a copy.
 */
public class MainCastleModelData
{
	@SerializedName("bl")
	private ArrayList<Building> buildingList = new ArrayList<Building>();

	public ArrayList<Building> getBuildingList()
	{
		return new ArrayList<Building>(buildingList);
	}
}
