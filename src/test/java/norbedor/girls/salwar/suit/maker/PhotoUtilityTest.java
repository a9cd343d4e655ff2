/*
 * Runs loadScreenSizeImage on real files in the app's cache folder. One test checks that a large
 * PNG is sampled down to the 400x800 screen. The other checks that a JPEG tagged ROTATE_90 comes
 * back turned upright, with its width and height swapped.
 */
package norbedor.girls.salwar.suit.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void largePhotoIsSampledDownToFitTheScreen() throws Exception {
		// A sample size of 4: 1000 / 4 = 250 and 1600 / 4 = 400, both within 400x800.
		File photo = TestSupport.photo(new File(context.getCacheDir(), "large.png"), Color.RED, 1000, 1600);
		Bitmap loaded = PhotoUtility.getinstance().loadScreenSizeImage(context, Uri.fromFile(photo));
		// The screen is 400x800: halved twice
		assertEquals(250, loaded.getWidth());
		assertEquals(400, loaded.getHeight());
	}

	@Test
	public void photoIsTurnedUprightByItsExifOrientation() throws Exception {
		// A white 200x100 picture with one black pixel at the top-left, so its position after
		// turning can be checked.
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		picture.setPixel(0, 0, Color.BLACK);
		File photo = new File(context.getCacheDir(), "turned.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Even at quality 100 JPEG is lossy, so the colour checks below use the thresholds 64
			// and 192 rather than exact values.
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		ExifInterface exif = new ExifInterface(photo.getPath());
		// The tag is written into the file itself, where the loader's third read finds it.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		Bitmap loaded = PhotoUtility.getinstance().loadScreenSizeImage(context, Uri.fromFile(photo));
		assertEquals(100, loaded.getWidth());
		assertEquals(200, loaded.getHeight());
		// Turned a quarter clockwise, the top-left corner goes to the top right.
		assertTrue(Color.red(loaded.getPixel(99, 0)) < 64);
		// The top-left of the result came from the bottom-left of the original, which is white.
		assertTrue(Color.red(loaded.getPixel(0, 0)) > 192);
	}
}
