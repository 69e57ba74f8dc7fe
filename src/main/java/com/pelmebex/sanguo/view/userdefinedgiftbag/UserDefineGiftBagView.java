package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The custom gift bag's popup (the collection's entry 13), the root of user_define_gift_bag.
 */
public class UserDefineGiftBagView extends RelativeLayout {
	public UserDefineGiftBagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
