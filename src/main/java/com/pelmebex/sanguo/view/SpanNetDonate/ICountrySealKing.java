package com.pelmebex.sanguo.view.SpanNetDonate;

import android.os.Bundle;

/**
 * What the altar overview's controller tells its view: ftl, cbv, sbv, pdv, pdcn and drp.
 */
public interface ICountrySealKing
{
	void updata(Bundle info);
}
