/*
 * Checks that a frame animation draws the strip frame chosen by each step and fires its step
 * callback, and that an image sprite draws its clip under each transform. Pictures are built pixel
 * by pixel and drawn onto small blank bitmaps, and the pixels are then compared. An undrawn pixel
 * reads as 0.
 */
package com.pelmebex.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.transform.Transform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * NATIVE graphics mode makes canvases really paint, so getPixel returns the drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Graphics2dTest
{
	/** A picture of rows of one colour each, from the top. */
	private static Bitmap rows(int width, int rowHeight, int... colors)
	{
		Bitmap b = Bitmap.createBitmap(width, rowHeight * colors.length, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < colors.length; i++)
		{
			for (int y = 0; y < rowHeight; y++)
			{
				for (int x = 0; x < width; x++)
				{
					b.setPixel(x, i * rowHeight + y, colors[i]);
				}
			}
		}
		return b;
	}

	private static Bitmap drawn(FrameAnimation anim)
	{
		Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		anim.draw(new Canvas(out));
		return out;
	}

	/**
	 * Filled by onFrame, which the animation calls through ReflectMethod, so calls.size() counts
	 * the callbacks.
	 */
	public final List<Integer> calls = new ArrayList<>();

	public void onFrame()
	{
		calls.add(1);
	}

	@Test
	public void frameAnimationDrawsTheFrameOfEachStepThenEnds()
	{
		// A 2×6 picture of three 2-pixel rows gives three 2×2 frames: 0 red, 1 green, 2 blue. The
		// step order 0, 2, 1 therefore draws red, then blue, then green.
		FrameAnimation anim = new FrameAnimation(rows(2, 2, Color.RED, Color.GREEN, Color.BLUE), 2, new byte[] { 0, 2, 1 },
				Transform.TRANS_NONE);
		// The assertions show the callback firing with the third drawn step, green, and not
		// before.
		anim.setFrameCallBack(2, new ReflectMethod(this, "onFrame"));
		anim.start();
		Bitmap first = drawn(anim);
		assertEquals(Color.RED, first.getPixel(0, 0));
		assertEquals("only the frame strip is drawn", 0, first.getPixel(0, 2));
		assertEquals(Color.BLUE, drawn(anim).getPixel(1, 1));
		assertEquals(0, calls.size());
		assertEquals(Color.GREEN, drawn(anim).getPixel(0, 0));
		assertEquals(1, calls.size());
		assertEquals("the pass ends after its last frame", 0, drawn(anim).getPixel(0, 0));

		// Turned 180°, the strip shows the picture's bottom rows, so the first step shows blue.
		// Repeat times of 0 makes the animation loop, as the fourth draw shows.
		anim.setTransformType(Transform.TRANS_ROT180);
		anim.setRepeatTimes(0);
		anim.start();
		assertEquals("turned, the strip shows the picture's bottom rows", Color.BLUE, drawn(anim).getPixel(0, 0));
		drawn(anim);
		drawn(anim);
		assertEquals("a loop starts its next pass on the first frame", Color.BLUE, drawn(anim).getPixel(0, 0));
	}

	@Test
	public void imageSpriteDrawsItsClipTransformed()
	{
		Bitmap picture = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		picture.setPixel(0, 0, Color.RED);
		picture.setPixel(1, 0, Color.BLUE);
		// Each case holds the transform, x, y and the expected colour. For example, MIRROR puts
		// the red-blue picture's blue at the origin, and ROT270 puts red at (0,1).
		int[][] cases = { { Transform.TRANS_NONE, 0, 0, Color.RED }, { Transform.TRANS_MIRROR, 0, 0, Color.BLUE },
				{ Transform.TRANS_ROT90, 0, 1, Color.BLUE }, { Transform.TRANS_ROT270, 0, 1, Color.RED },
				{ Transform.TRANS_MIRROR_ROT90, 0, 0, Color.BLUE } };
		for (int[] c : cases)
		{
			Bitmap out = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
			new ImageSprite(picture, null, c[0]).draw(new Canvas(out));
			assertEquals("transform " + c[0], c[3], out.getPixel(c[1], c[2]));
		}

		Bitmap out = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// A clip of the right pixel alone draws blue at the origin and leaves (1,0) empty.
		new ImageSprite(picture, new RectF(1, 0, 2, 1), Transform.TRANS_NONE).draw(new Canvas(out));
		assertEquals(Color.BLUE, out.getPixel(0, 0));
		assertEquals(0, out.getPixel(1, 0));
	}
}
