package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An animation drawn frame by frame: each draw advances it (preDrawFrameProcess), draws the
 * frame (OnDraw) and then checks its end (postDrawFrameProcess).
 */
public abstract class Animation
{
	protected Paint _paint = new Paint();
	private boolean _isPlaying = false;

	public void start()
	{
		_isPlaying = true;
	}

	/** Ends the play; later draws draw nothing. */
	protected void playEnd()
	{
		_isPlaying = false;
	}

	public void draw(Canvas canvas)
	{
		if (!_isPlaying)
		{
			return;
		}
		preDrawFrameProcess();
		canvas.save();
		OnDraw(canvas);
		canvas.restore();
		postDrawFrameProcess();
	}

	public void preDrawFrameProcess()
	{
	}

	protected abstract void OnDraw(Canvas canvas);

	protected void postDrawFrameProcess()
	{
	}

	public abstract void reCycle();
}
