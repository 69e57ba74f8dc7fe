package com.pelmebex.lib.graphics2d.transform;

import android.graphics.Matrix;

/**
 * The eight transforms of an image (mirror and quarter turns, J2ME-style constants); the
 * transformed image keeps its top-left corner at the origin.
 */
public class Transform
{
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	/** Appends the transform of a width x height image to the matrix. */
	public static void postTransformMatrix(Matrix matrix, int transformType, int width, int height)
	{
		switch (transformType)
		{
		case TRANS_MIRROR_ROT180:
			matrix.postScale(1, -1);
			matrix.postTranslate(0, height);
			break;
		case TRANS_MIRROR:
			matrix.postScale(-1, 1);
			matrix.postTranslate(width, 0);
			break;
		case TRANS_ROT180:
			matrix.postRotate(180);
			matrix.postTranslate(width, height);
			break;
		case TRANS_MIRROR_ROT270:
			matrix.postScale(-1, 1);
			matrix.postRotate(270);
			break;
		case TRANS_ROT90:
			matrix.postRotate(90);
			matrix.postTranslate(height, 0);
			break;
		case TRANS_ROT270:
			matrix.postRotate(270);
			matrix.postTranslate(0, width);
			break;
		case TRANS_MIRROR_ROT90:
			matrix.postScale(-1, 1);
			matrix.postRotate(90);
			matrix.postTranslate(height, width);
			break;
		default:
			break;
		}
	}
}
