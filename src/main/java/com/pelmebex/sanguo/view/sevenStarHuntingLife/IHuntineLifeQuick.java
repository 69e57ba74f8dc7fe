package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;

/**
 * 快速猎命 (HuntineLifeQuickView), as its controller drives it.
 */
public interface IHuntineLifeQuick
{
	void init(SevenStarHuntingLifeModelData sevenStarHuntingLifeModelData);
}
