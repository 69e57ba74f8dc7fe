/*
 * Builds its progress dialog in code, a spinner beside a wait text, with no layout resource.
 * Cancelling it, as the back key does on a cancelable dialog, calls the listener, and a null
 * listener is allowed.
 */
package com.galneza.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog of a platform request; cancelling it tells the listener.
 */
public class TipsDialog extends Dialog {

	public interface DialogListener {
		void onClick();
	}

	public TipsDialog(Context context, int theme, final DialogListener listener) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		// Padding is in raw pixels, not dp, so it looks smaller on dense screens.
		layout.setPadding(30, 20, 30, 20);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("请稍候...");
		layout.addView(text);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onClick();
				}
			}
		});
	}
}
