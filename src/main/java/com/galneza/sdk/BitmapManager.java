package com.galneza.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.galneza.config.WebApi;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the platform's images (game and gift icons) into image views off the UI thread: a view
 * shows the default bitmap until its image has arrived; loaded images are kept by URL.
 */
public class BitmapManager {
	private static final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
	private final Bitmap defaultBmp;
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	public void loadBitmap(final String url, final ImageView imageView) {
		Bitmap bitmap = url == null ? null : cache.get(url);
		wanted.put(imageView, url);
		imageView.setImageBitmap(bitmap != null ? bitmap : defaultBmp);
		if (bitmap != null || url == null || !url.startsWith("http")) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url.startsWith(WebApi.BASE) ? WebApi.address(url) : url).openStream()) {
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					if (loaded == null) {
						return;
					}
					cache.put(url, loaded);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(wanted.get(imageView))) {
								imageView.setImageBitmap(loaded);
							}
						}
					});
				} catch (Exception e) {
					// the default bitmap stays
				}
			}
		}).start();
	}

	public void loadBitmap2(String url, ImageView imageView) {
		loadBitmap(url, imageView);
	}
}
