/*
 * Loads a picture from a URI in three passes, reopening the URI each time because every decode
 * uses up its stream. The first pass reads only the size, the second decodes with a power-of-two
 * sample size that fits the screen, and the third reads the EXIF orientation, which
 * getOrientedBitmap applies with a matrix. Each stream is closed after its pass and again in
 * finally. Any exception along the way gives null. One shared instance comes from getinstance, and
 * the class keeps no other state.
 */
package norbedor.girls.salwar.suit.maker;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Loads pictures for the editor: sampled down to the screen and turned upright by their EXIF
 * orientation.
 */
public class PhotoUtility {
	/**
	 * Created on first use. getinstance is synchronized so that two threads cannot each create
	 * one.
	 */
	private static PhotoUtility instance;

	private PhotoUtility() {
	}

	public static synchronized PhotoUtility getinstance() {
		if (instance == null)
			instance = new PhotoUtility();
		return instance;
	}

	/**
	 * Decodes the picture at a content or file URI so that it fits the screen; null when it
	 * can't be read.
	 */
	public Bitmap loadScreenSizeImage(Context context, Uri uri) {
		ContentResolver resolver = context.getContentResolver();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		InputStream is = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode fills only outWidth and outHeight and
			// allocates no pixels. A stream that can't be decoded leaves them non-positive, and
			// the check below turns that into null.
			options.inJustDecodeBounds = true;
			is = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(is, null, options);
			closeSilently(is);
			if (options.outWidth <= 0 || options.outHeight <= 0)
				return null;

			// The sample size only doubles, and integer division compares the sampled size with
			// the screen. For example, 1000x1600 on a 400x800 screen: at 1, 1600 > 800; at 2, 500
			// > 400; at 4, 250x400 fits, so the result is 4.
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > screen.widthPixels
					|| options.outHeight / options.inSampleSize > screen.heightPixels)
				options.inSampleSize *= 2;
			// Clearing inJustDecodeBounds makes this decode return pixels, at the chosen sample
			// size.
			options.inJustDecodeBounds = false;
			is = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			closeSilently(is);
			if (bitmap == null)
				return null;

			is = resolver.openInputStream(uri);
			// A picture without the tag reads as ORIENTATION_NORMAL, which getOrientedBitmap
			// passes through unchanged.
			int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			return getOrientedBitmap(bitmap, orientation);
		} catch (Exception e) {
			return null;
		} finally {
			// Closes the last opened stream on every path, including when an exception is thrown.
			// Errors from closing are swallowed.
			closeSilently(is);
		}
	}

	/**
	 * Turns the bitmap by an EXIF orientation code.
	 */
	public Bitmap getOrientedBitmap(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		// Transpose is a 90-degree turn and then a horizontal mirror, and transverse is a
		// -90-degree turn and then a mirror. A quarter turn swaps width and height.
		switch (orientation) {
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
			matrix.setScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			matrix.setRotate(180);
			break;
		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
			matrix.setScale(1, -1);
			break;
		case ExifInterface.ORIENTATION_TRANSPOSE:
			matrix.setRotate(90);
			matrix.postScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			matrix.setRotate(90);
			break;
		case ExifInterface.ORIENTATION_TRANSVERSE:
			matrix.setRotate(-90);
			matrix.postScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			matrix.setRotate(-90);
			break;
		default:
			// Normal, undefined and unknown codes return the same bitmap object and do not copy
			// it.
			return bitmap;
		}
		// Filtering smooths the turned pixels. With ROTATE_90, a 200x100 source comes out 100x200.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Ignores null and swallows any exception from close, so it can be called on a stream that is
	 * already closed.
	 */
	public static void closeSilently(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
		}
	}
}
