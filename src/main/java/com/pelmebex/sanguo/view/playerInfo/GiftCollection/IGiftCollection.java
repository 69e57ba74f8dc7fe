package com.pelmebex.sanguo.view.playerInfo.GiftCollection;

import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftCollectionModelData;

/**
 * What the gift-collection controller asks of its view.
 */
public interface IGiftCollection {
	void setUserDefineGiftBagModelDatas(UserDefineGiftCollectionModelData[] m_UserDefineGiftBagModelDatas);

	void setUserDefineIconGone();

	void setUserGone(int actionId);

	/** True when the list has items. */
	boolean getListSize();
}
