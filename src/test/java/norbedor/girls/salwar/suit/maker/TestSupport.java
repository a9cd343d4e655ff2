package norbedor.girls.salwar.suit.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests. */
final class TestSupport {

	/** The networks of the ads shown so far in this test, in order, read from the stand-ins' log lines. */
	static List<String> adsShown() {
		List<String> shown = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.type == Log.INFO && item.msg.startsWith("showing"))
				shown.add(item.tag);
		return shown;
	}

	/** Writes a PNG of one colour. */
	static File photo(File file, int color, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static Bitmap drawn(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Runs the main looper, where background work posts its results, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Presses a button of the dialog on screen, after checking its word. */
	static void press(int which, String word) {
		Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
		assertEquals(word, button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the bitmap has a pixel of that colour, give or take 2 in each channel. */
	static boolean hasPixel(Bitmap bitmap, int color) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int p = bitmap.getPixel(x, y);
				if (Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(color)) <= 2
						&& Math.abs(Color.green(p) - Color.green(color)) <= 2
						&& Math.abs(Color.blue(p) - Color.blue(color)) <= 2)
					return true;
			}
		return false;
	}
}
