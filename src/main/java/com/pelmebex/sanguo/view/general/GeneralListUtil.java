/*
 * Orders a list of generals for display: by quality descending, then by raw ID descending within a
 * quality, then moves the generals of the default formation to the front while keeping that order.
 * The two Collections.sort passes rely on the sort being stable, so the second pass (quality)
 * becomes the primary key. The ID helpers sort Integer lists in place in descending order.
 */
package com.pelmebex.sanguo.view.general;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.General;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeneralListUtil {
	/** 排序 */
	 public static List<General> sort(List<General> advion){
		 // The input list is sorted in place, so callers see it reordered even when a new list is
		 // returned below.
		 List<General> advLst = advion;
		 
		 //第一次排序先将当前阵形武将放入第一优先
		 ArrayList<Integer> mShortFormati = new ArrayList<Integer>();
		 FormationModelData formationModelData = GameModel.getInstance().getModelDataRoot().getFormationModelData();
		 // A default formation id of -1 skips the priority step, and the method then returns the
		 // input list itself.
		 if(formationModelData.getDefaultFormationId() != -1)
		 {
			 //获取默认阵形中的武将
			 int[] Formation = formationModelData.getFormationList()[formationModelData.getDefaultFormationId()];
			 for(int i = 0; i < Formation.length; i++)
			 {
				// Slot values of zero or below are skipped, so only positive raw IDs join the
				// priority set.
				if(Formation[i] > 0)
					mShortFormati.add(Formation[i]);

			 }
		 }
 		 
		 //按ID以及品质排序
		Collections.sort(advLst, new GeneralComparable1());
		// Example: A(id 3, quality 2), B(id 5, quality 1) and C(id 4, quality 2) become B, C, A
		// after the ID pass and C, A, B after the quality pass; if the formation holds 5, the
		// result is B, C, A.
		Collections.sort(advLst, new GeneralComparable2());
 		 
		 //第一优先
		 if(mShortFormati.size() > 0)
		 {
 			 List<General> realLst1 = new ArrayList<General>();
			List<General> realLst2 = new ArrayList<General>();
			List<General> realLst =new ArrayList<General>();
 			// Splitting into two lists and appending them keeps each group's sorted order intact.
 			for(int i=0;i<advLst.size();i++)
			{
				if(mShortFormati.contains(advLst.get(i).getRawId()))
					realLst1.add(advLst.get(i));
				else
					realLst2.add(advLst.get(i));
 			}
			realLst.addAll(realLst1);
			realLst.addAll(realLst2);
			for(int j=0;j<realLst.size();j++)
			{
				General general=realLst.get(j);
				Log.i("gg", "generalRawId:"+general.getRawId());
				Log.i("gg", "generalColor:"+general.getGeneralRaw().getQuality());
 			}
			advLst = realLst;
		 }
		 return advLst;
    }
	/** 排序id */
	 public static List<Integer> SortGenId(List<Integer> advion){
		 // Sorts the caller's list in place and returns the same reference.
		 List<Integer> advLst = advion;
		//ID降序排序
 		Collections.sort(advLst, new GeneralIdComparable1());
 		 
 		 return advLst;
    }
	 
	/** 按ID降序排列 */
	 public static void sortId(List<Integer> advion){
		List<Integer> advLst = advion;
		// Gives the same descending order as SortGenId but returns nothing.
		Collections.sort(advLst, new GeneralComparable3());
	}
	 
	/** 武将排序 */
	static class GeneralComparable1 implements Comparator<General> {

		/**
		 * Returns 1 when ga has the smaller raw ID, so larger IDs sort first; equal IDs compare as
		 * 0.
		 */
		public int compare(General ga, General gb) {
			int rtn = 0;
			
			if(ga.getRawId() < gb.getRawId())
				rtn = 1;
			else if(ga.getRawId() > gb.getRawId())
				rtn = -1;

			return rtn;
		}
	}
	/** 武将排序 */
	static class GeneralIdComparable1 implements Comparator<Integer> {

		public int compare(Integer ga, Integer gb) {
			int rtn = 0;
			
			if(ga < gb)
				rtn = 1;
			else if(ga > gb)
				rtn = -1;

			return rtn;
		}
	}

	/** 武将排序 */
	static class GeneralComparable2 implements Comparator<General> {

		public int compare(General ga, General gb) {
			int rtn = 0;
			
			if(ga.getGeneralRaw().getQuality() < gb.getGeneralRaw().getQuality())
				rtn = 1;
			else if(ga.getGeneralRaw().getQuality() > gb.getGeneralRaw().getQuality())
				rtn = -1;

			return rtn;
		}
	}

	/** 武将排序 */
	static class GeneralComparable3 implements Comparator<Integer> {

		public int compare(Integer ga, Integer gb) {
			int rtn = 0;
			
			if(ga < gb)
				rtn = 1;
			else if(ga > gb)
				rtn = -1;

			return rtn;
		}
	}
}
