package com.galneza.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galneza.config.AppConfig;

/**
 * A dialog on the given layout: its text view "dialog_text" shows setText's text, "dialog_qq" and
 * "dialog_tel" (where the layout has them) show the qq and phone it was given, and a tap on
 * "dialog_phone" (or "dialog_cancel", where the layout has one) goes to the listener with them.
 */
public class Phonedialog extends Dialog {

	public interface Phonelistener {
		void onClick(View v, String qq, String phone);
	}

	private final TextView text;

	public Phonedialog(Context context, int style, int layoutId, final String qq, final String phone,
			final Phonelistener listener) {
		super(context, style);
		setContentView(layoutId);
		text = (TextView) findViewById(AppConfig.resourceId(context, "dialog_text", "id"));
		TextView qqView = (TextView) findViewById(AppConfig.resourceId(context, "dialog_qq", "id"));
		TextView phoneView = (TextView) findViewById(AppConfig.resourceId(context, "dialog_tel", "id"));
		if (qqView != null) {
			qqView.setText("客服QQ：" + qq);
			phoneView.setText("客服电话：" + phone);
		}
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v, qq, phone);
			}
		};
		for (String id : new String[] {"dialog_phone", "dialog_cancel"}) {
			View button = findViewById(AppConfig.resourceId(context, id, "id"));
			if (button != null) {
				button.setOnClickListener(click);
			}
		}
	}

	public void setText(String str) {
		text.setText(str);
	}
}
