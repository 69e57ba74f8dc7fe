/*
 * Subclasses paint in OnDraw; draw saves and restores the canvas around it, so OnDraw's canvas
 * transforms end with that call.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A still picture drawn onto a canvas.
 */
public abstract class Sprite
{
	protected Paint _paint = new Paint();

	public void draw(Canvas canvas)
	{
		canvas.save();
		OnDraw(canvas);
		canvas.restore();
	}

	protected abstract void OnDraw(Canvas canvas);

	public abstract void reCycle();
}
