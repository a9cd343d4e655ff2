/*
 * Tests for the editor, which shows the user's photo under a half-transparent suit image. setUp
 * starts the launcher, mounts external storage and writes a 100x200 blue PNG there. Each test
 * opens NorbeDorActvity on that file's URI and checks the pixels drawn by the photo holder, the
 * suit ImageView's bitmap, ad turns, toasts and started intents. The pixel positions assume a
 * 400x800 screen with the photo centred, as the first test works out.
 */
package norbedor.girls.salwar.suit.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NorbeDorActvityTest {
	/**
	 * The photo's colour, so that any matching pixel in a drawing or saved file shows the photo is
	 * there.
	 */
	private static final int PHOTO = Color.BLUE;
	private File photo;

	@Before
	public void setUp() throws Exception {
		Robolectric.setupActivity(LauncherActivity.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		photo = TestSupport.photo(new File(Environment.getExternalStorageDirectory(), "photo.png"), PHOTO, 100, 200);
	}

	/**
	 * setup() runs the whole start-up. A null uri gives an intent with no data.
	 */
	private NorbeDorActvity open(Uri uri) {
		return Robolectric.buildActivity(NorbeDorActvity.class, new Intent().setData(uri)).setup().get();
	}

	/**
	 * The sticker preview frame must hold exactly one child, the view that draws the photo. That
	 * child is returned.
	 */
	private static View holder(Activity activity) {
		FrameLayout preview = activity.findViewById(R.id.stiker_preview);
		assertEquals(1, preview.getChildCount());
		return preview.getChildAt(0);
	}

	/**
	 * Assumes the suit ImageView holds a BitmapDrawable.
	 */
	private static Bitmap suit(Activity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.view)).getDrawable()).getBitmap();
	}

	private static void assertShowsSuit(Activity activity, int suit) {
		// sameAs compares pixels against the resource decoded anew, so the suit is identified by
		// content and not by object.
		assertTrue(suit(activity).sameAs(BitmapFactory.decodeResource(activity.getResources(), suit)));
	}

	@Test
	public void showsThePhotoCentredUnderTheHalfTransparentSuit() {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		Bitmap drawn = TestSupport.drawn(holder(activity));
		// The photo's corner lands at ((400 - 100) / 2, (800 - 200) / 2).
		assertEquals(PHOTO, drawn.getPixel(150, 300));
		// Bottom-right corner: 150 + 100 - 1 and 300 + 200 - 1.
		assertEquals(PHOTO, drawn.getPixel(249, 499));
		// One pixel left of and one above the photo are fully transparent.
		assertEquals(0, drawn.getPixel(149, 300));
		assertEquals(0, drawn.getPixel(150, 299));
		// The suit overlay is drawn at half alpha.
		assertEquals(0.5f, activity.findViewById(R.id.view).getAlpha(), 0);
		assertShowsSuit(activity, R.drawable.suit1);
	}

	@Test
	public void missingOrUnreadablePhotoFinishes() {
		// No URI and a file that does not exist both make the editor finish.
		assertTrue(open(null).isFinishing());
		assertTrue(open(Uri.fromFile(new File(photo.getParentFile(), "none.png"))).isFinishing());
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		// Previous from the first suit wraps to suit20, and next wraps back.
		activity.findViewById(R.id.prevBtn).performClick();
		assertShowsSuit(activity, R.drawable.suit20);
		activity.findViewById(R.id.nextBtn).performClick();
		assertShowsSuit(activity, R.drawable.suit1);
		// Twenty clicks from suit1 come back to suit1, so there are twenty suits in the cycle.
		for (int i = 0; i < 20; i++)
			activity.findViewById(R.id.nextBtn).performClick();
		assertShowsSuit(activity, R.drawable.suit1);
		activity.findViewById(R.id.nextBtn).performClick();
		assertShowsSuit(activity, R.drawable.suit2);
	}

	@Test
	public void flipMirrorsTheSuit() {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		Bitmap before = suit(activity);
		activity.findViewById(R.id.flipBtn).performClick();
		Bitmap after = suit(activity);
		// The flip yields a new bitmap. Sampling every third column and seventh row, pixel x of
		// the flipped bitmap equals pixel w - 1 - x of the original.
		assertFalse(after.sameAs(before));
		int w = before.getWidth();
		for (int y = 0; y < before.getHeight(); y += 7)
			for (int x = 0; x < w; x += 3)
				assertEquals(before.getPixel(w - 1 - x, y), after.getPixel(x, y));
	}

	/**
	 * Builds an event with one pointer per (x, y) pair, with ids 0 to n-1. Meta state, buttons,
	 * device, edge flags, source and flags are zero, and precision is 1.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragThroughTheSuitMovesThePhotoAndPinchZoomsAndTurnsIt() {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		View overlay = activity.findViewById(R.id.view);
		// Touches go to the suit overlay and not to the photo view, yet they move the photo.
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 400));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 350));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 350));
		// Moved by (-40, -50): the photo now covers (110, 250) to (209, 449).
		Bitmap drawn = TestSupport.drawn(holder(activity));
		// 150 - 40 = 110 and 300 - 50 = 250 is the new top-left corner.
		assertEquals(PHOTO, drawn.getPixel(110, 250));
		// Just past the new bottom-right corner, (209, 449).
		assertEquals(0, drawn.getPixel(215, 455));

		// Fingers at 50 and 90 px apart around (160, 350) zoom to twice: (60, 150) to (259, 549).
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 135, 350));
		// The action index sits above bit 8, so this marks pointer 1 as the finger going down. The
		// fingers at 135 and 185 give a centre of 160 and a spacing of 50.
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 135, 350, 185, 350));
		// The fingers spread to 100 apart around the same centre, giving a scale of 2. For
		// example, x 110 maps to 160 + 2 * (110 - 160) = 60, and y 250 maps to 350 + 2 * (250 -
		// 350) = 150.
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 350, 210, 350));
		drawn = TestSupport.drawn(holder(activity));
		// Probes sit two pixels inside each edge, so filtering at the edges does not matter.
		assertEquals(PHOTO, drawn.getPixel(62, 152));
		assertEquals(PHOTO, drawn.getPixel(257, 547));
		assertEquals(0, drawn.getPixel(58, 350));

		// Turning the fingers a quarter turns the photo about them: (-40, 250) to (359, 449).
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 300, 160, 400));
		drawn = TestSupport.drawn(holder(activity));
		assertEquals(PHOTO, drawn.getPixel(355, 350));
		// Above the turned photo, where it used to be, nothing is drawn.
		assertEquals(0, drawn.getPixel(160, 200));
	}

	@Test
	public void rotateSpinsTheSuitThenTakesAnAdTurn() {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		// Counts are taken relative to this starting value, because earlier steps may already have
		// taken turns.
		int before = TestSupport.adsShown().size();
		activity.findViewById(R.id.roteteBtn).performClick();
		assertEquals(before, TestSupport.adsShown().size());
		// Before the animation ends, no ad turn is taken. After 3.1 s the overlay has spun a full
		// 360 degrees about Y and one turn follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(360f, activity.findViewById(R.id.view).getRotationY(), 0);
		assertEquals(before + 1, TestSupport.adsShown().size());
	}

	@Test
	public void newPhotoFromGalleryOrCameraReplacesThePhoto() throws Exception {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		// Changing the photo asks for confirmation first. After OK, a chooser wraps an ACTION_PICK
		// intent.
		activity.findViewById(R.id.againGallery).performClick();
		TestSupport.press(DialogInterface.BUTTON_POSITIVE, "OK");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		File green = TestSupport.photo(new File(photo.getParentFile(), "green.png"), Color.GREEN, 100, 200);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(green)));
		// The centre of the 400x800 holder lies inside the centred photo, so it shows the new
		// colour.
		assertEquals(Color.GREEN, TestSupport.drawn(holder(activity)).getPixel(200, 400));

		activity.findViewById(R.id.againCamera).performClick();
		TestSupport.press(DialogInterface.BUTTON_POSITIVE, "OK");
		Intent capture = shadowOf(activity).getNextStartedActivity();
		Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// The test writes the camera's output file itself before reporting success.
		TestSupport.photo(new File(output.getPath()), Color.RED, 100, 200);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(Color.RED, TestSupport.drawn(holder(activity)).getPixel(200, 400));
	}

	@Test
	public void saveWritesTheComposedFrameAndOpensTheStickerScreen() throws Exception {
		// Wider than the suit, so that some of it shows beside the suit
		NorbeDorActvity activity = open(Uri.fromFile(TestSupport.photo(photo, PHOTO, 300, 600)));
		activity.findViewById(R.id.saveGallery).performClick();
		// The save runs off the click, so the test polls until an activity has been started.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent sticker = shadowOf(activity).getNextStartedActivity();
		assertEquals(StickerSuitActivity.class.getName(), sticker.getComponent().getClassName());
		File saved = new File(sticker.getData().getPath());
		// The composed picture goes straight into suit_folder, not its Temp folder.
		assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.suit_folder)),
				saved.getParentFile());
		assertEquals("Picture saved at " + saved.getPath(), ShadowToast.getTextOfLatestToast());

		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		assertNotNull(png);
		int suit = suit(activity).getPixel(100, 200);
		assertTrue(TestSupport.hasPixel(png, PHOTO));
		// Where the half-transparent suit lies over the photo
		assertTrue(TestSupport.hasPixel(png, Color.rgb(Color.red(suit) / 2, Color.green(suit) / 2, (Color.blue(suit) + 255) / 2)));
	}

	/** Saves and checks that, once the dialog is gone, nothing reports a picture. */
	private static void saveFails(NorbeDorActvity activity) throws Exception {
		// Waits for the save dialog to close, then expects neither a started screen nor a toast.
		activity.findViewById(R.id.saveGallery).performClick();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteReportsNoPicture() throws Exception {
		NorbeDorActvity activity = open(Uri.fromFile(photo));
		// A file where the folder belongs: the picture cannot be opened
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.suit_folder));
		// createNewFile puts a plain file at the folder's path, so the picture can't be written
		// inside it.
		assertTrue(folder.createNewFile());
		saveFails(activity);
		// Storage under which no folder can be made
		ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
		saveFails(activity);
	}
}
