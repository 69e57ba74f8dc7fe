package com.pelmebex.sanguo.view.SpanNetDonate;

import com.pelmebex.sanguo.model.spanNetDonate.NetDonateplayInfoModel;

/**
 * What the donation ranking's controller tells its view.
 */
public interface IDonateRanking
{
	void setTopData(NetDonateplayInfoModel[] itemModels);

	void setMyData(NetDonateplayInfoModel[] itemModels);

	void setNoData();
}
