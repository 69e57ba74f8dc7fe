/*
 * Replaces the URL spans already in a TextView's text with LinkSpans, then sets the rebuilt text
 * back on the view. Each LinkSpan hands its own visible text to a listener and draws in a given
 * colour. Links are paired with listeners and colours by their order from the left of the text.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Turns the links of a text into in-game clicks: the i-th link calls listener i and is drawn in
 * colour i; no link opens a browser.
 */
public class PathTextOnClick
{
	public void setClickableSpanAndColor(Context context, TextView textView, IComfirmClickListener[] listeners, int[] colors)
	{
		final SpannableString text = new SpannableString(textView.getText());
		URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
		// getSpans does not promise text order, so the links are sorted by start. For example,
		// spans starting at 12 and 3 become 3 then 12, and the one at 3 gets listener 0.
		Arrays.sort(links, new Comparator<URLSpan>()
		{
			@Override
			public int compare(URLSpan a, URLSpan b)
			{
				return text.getSpanStart(a) - text.getSpanStart(b);
			}
		});
		// Links past the listener count keep their URLSpan.
		for (int i = 0; i < links.length && i < listeners.length; i++)
		{
			int start = text.getSpanStart(links[i]);
			int end = text.getSpanEnd(links[i]);
			// The URLSpan is removed so that a click only reaches the listener and never the URL.
			text.removeSpan(links[i]);
			text.setSpan(new LinkSpan(listeners[i], colors[i], text.subSequence(start, end).toString()), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(text);
	}

	private static class LinkSpan extends ClickableSpan
	{
		private final IComfirmClickListener _listener;
		private final int _color;
		private final String _text;

		LinkSpan(IComfirmClickListener listener, int color, String text)
		{
			_listener = listener;
			_color = color;
			_text = text;
		}

		@Override
		public void onClick(View widget)
		{
			_listener.onClick(_text);
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			// The super call sets the usual link colour and underline, then the given colour
			// replaces the link colour.
			super.updateDrawState(ds);
			ds.setColor(_color);
		}
	}
}
