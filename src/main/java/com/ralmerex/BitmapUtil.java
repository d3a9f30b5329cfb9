package com.ralmerex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the video frames.
 */
public class BitmapUtil
{
	/**
	 * A new bitmap holding bm turned clockwise by degrees around its centre.
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm, int degrees)
	{
		Matrix matrix = new Matrix();
		// bm itself is left as it is. For 90 or 270 degrees, the result's width and height are
		// swapped.
		matrix.setRotate(degrees, bm.getWidth() / 2f, bm.getHeight() / 2f);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
