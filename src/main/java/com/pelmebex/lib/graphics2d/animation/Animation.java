package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An animation drawn frame by frame: each draw draws the current frame (OnDraw), checks the
 * frame's events and the play's end (postDrawFrameProcess), then gets the next frame ready
 * (preDrawFrameProcess), so the first draw after start shows the first frame.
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
		canvas.save();
		OnDraw(canvas);
		canvas.restore();
		postDrawFrameProcess();
		preDrawFrameProcess();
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
