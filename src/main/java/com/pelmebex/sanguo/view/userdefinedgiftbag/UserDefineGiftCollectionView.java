/*
 * Fills the gift collection popup's name and text views from one collection's data once the layout
 * has been inflated.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftCollectionModelData;

/**
 * One gift activity's popup, the root of user_define_gift_bag_collection: its name and text.
 */
public class UserDefineGiftCollectionView extends RelativeLayout {
	public UserDefineGiftCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The children must already exist. Called before inflation finishes, findViewById returns null
	 * and setText fails.
	 */
	public void setSendMessage(UserDefineGiftCollectionModelData data) {
		((TextView) findViewById(R.id.user_define_gift_name)).setText(data.getAn());
		((TextView) findViewById(R.id.user_define_gift_text)).setText(data.getAda());
	}
}
