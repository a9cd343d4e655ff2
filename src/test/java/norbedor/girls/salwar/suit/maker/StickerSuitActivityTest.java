/*
 * Tests for the sticker screen, opened on a saved picture. setUp starts the launcher, mounts
 * storage, writes a 400x600 grey PNG and builds StickerSuitActivity on its URI. Stickers are added
 * through the panel, whose thumbnails have ids from 101. Save, share and set-as use the original
 * file when there are no stickers. With stickers they first save a new file, and clickAndSave
 * waits for that save, which empties the sticker frame, before reading the toast and the started
 * intent.
 */
package norbedor.girls.salwar.suit.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StickerSuitActivityTest {
	/**
	 * The picture's colour, used to find it in saved files.
	 */
	private static final int PICTURE = Color.GRAY;
	private Uri picture;
	private StickerSuitActivity activity;

	@Before
	public void setUp() throws Exception {
		Robolectric.setupActivity(LauncherActivity.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picture = Uri.fromFile(TestSupport.photo(new File(Environment.getExternalStorageDirectory(), "saved.png"),
				PICTURE, 400, 600));
		activity = Robolectric.buildActivity(StickerSuitActivity.class, new Intent().setData(picture)).setup().get();
	}

	private FrameLayout stickers() {
		return activity.findViewById(R.id.stiker_preview);
	}

	/** Opens the panel and taps the first sticker. */
	private void addSticker() {
		activity.findViewById(R.id.stikerBtn).performClick();
		// 101 is the id of the first thumbnail, emoji1.
		activity.findViewById(101).performClick();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Returns the intent the click started, or null, and takes it off the shadow's queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Clicks and waits for the save that runs first: returns the intent started after it. */
	private Intent clickAndSave(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		// A finished save leaves the sticker frame empty, and a toast reports the path.
		TestSupport.waitFor(() -> stickers().getChildCount() == 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Picture saved at "));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsThePictureAndTakesAnAdTurnAfterItsAnimation() {
		assertNotNull(((ImageView) activity.findViewById(R.id.suitview)).getDrawable());
		// The ad turn comes only when the opening animation ends, within one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The home screen showed none: this one comes at the animation's end.
		assertEquals(1, TestSupport.adsShown().size());
	}

	@Test
	public void stickerButtonTogglesThePanelOfSixtyThumbnails() throws InterruptedException {
		View panel = activity.findViewById(R.id.horizontal_stiker);
		// The panel starts invisible, and each tap of the sticker button toggles it.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		activity.findViewById(R.id.stikerBtn).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		LinearLayout row = activity.findViewById(R.id.AddStiker);
		assertEquals(60, row.getChildCount());
		for (int i = 0; i < 60; i++)
			assertEquals(101 + i, row.getChildAt(i).getId());
		// Thumbnails get their images later, so the test polls until the last one has one.
		TestSupport.waitFor(() -> ((ImageView) row.getChildAt(59)).getDrawable() != null);

		activity.findViewById(R.id.stikerBtn).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void tapOnAThumbnailAddsThatStickerAndHidesThePanel() {
		activity.findViewById(R.id.stikerBtn).performClick();
		// Id 103 is the third thumbnail, which adds emoji3.
		activity.findViewById(103).performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.horizontal_stiker).getVisibility());
		assertEquals(1, stickers().getChildCount());
		// emoji3 lies centred in 400x800
		int color = TestSupport.drawn(stickers().getChildAt(0)).getPixel(200, 400);
		// Compared with the asset's pixel at (32, 32), decoded straight from the source folder.
		assertEquals(BitmapFactory.decodeFile("src/main/assets/emoji/emoji3.png").getPixel(32, 32), color);

		// The sticker takes touches itself: a drag moves it
		View sticker = stickers().getChildAt(0);
		// obtain takes the down time, event time, action, x, y and meta state. The drag is 100 px
		// to the left.
		sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
		sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		assertEquals(color, TestSupport.drawn(sticker).getPixel(100, 400));
		assertEquals(0, TestSupport.drawn(sticker).getPixel(200, 400));
	}

	@Test
	public void saveWritesTheStickerIntoANewPicture() throws Exception {
		activity.findViewById(R.id.saveBtn).performClick();
		// With no stickers, save only toasts, with the text as it stands.
		assertEquals("Picture All ready save", ShadowToast.getTextOfLatestToast());

		addSticker();
		clickAndSave(R.id.saveBtn);
		// The saved path is taken from the toast, after its fixed prefix.
		String path = ShadowToast.getTextOfLatestToast().substring("Picture saved at ".length());
		// A new file is written, not the opened picture.
		assertNotEquals(picture.getPath(), path);
		int sticker = BitmapFactory.decodeFile("src/main/assets/emoji/emoji1.png").getPixel(32, 32);
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertTrue(TestSupport.hasPixel(saved, sticker));
		assertTrue(TestSupport.hasPixel(saved, PICTURE));
		// The first broadcast asks the media scanner to index the new file.
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(new File(path)), scan.getData());
	}

	@Test
	public void shareSendsThePictureSavingFirstWhenItHasStickers() throws Exception {
		Intent send = click(R.id.shareBtn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// With no stickers, the chooser's send intent streams the original picture.
		assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));

		addSticker();
		send = clickAndSave(R.id.shareBtn).getParcelableExtra(Intent.EXTRA_INTENT);
		Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// With a sticker, the stream is a newly saved file that exists.
		assertNotEquals(picture, saved);
		assertTrue(new File(saved.getPath()).isFile());
	}

	@Test
	public void setAsAttachesThePictureSavingFirstWhenItHasStickers() throws Exception {
		Intent attach = click(R.id.setasBtn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// Set-as passes the picture as the data of an ATTACH_DATA intent inside a chooser.
		assertEquals(picture, attach.getData());

		addSticker();
		attach = clickAndSave(R.id.setasBtn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertNotEquals(picture, attach.getData());
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers a package with the shadow package manager so the activity finds it installed.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void appButtonsSendStraightToTheInstalledAppElseToast() {
		// With the app missing, the button starts nothing and toasts. The texts are kept as they
		// stand.
		assertNull(click(R.id.insraBtn));
		assertEquals("Instagran Not Installed", ShadowToast.getTextOfLatestToast());
		assertNull(click(R.id.whatsaapBtn));
		assertEquals("WhatsApp Not Installed", ShadowToast.getTextOfLatestToast());
		assertNull(click(R.id.facebookBtn));
		assertEquals("Facebook Not Installed", ShadowToast.getTextOfLatestToast());

		install("com.instagram.android");
		install("com.whatsapp");
		install("com.facebook.lite");
		assertEquals("com.instagram.android", click(R.id.insraBtn).getPackage());
		assertEquals("com.whatsapp", click(R.id.whatsaapBtn).getPackage());
		Intent facebook = click(R.id.facebookBtn);
		// The Facebook intent targets the lite package and streams the original picture.
		assertEquals("com.facebook.lite", facebook.getPackage());
		assertEquals(picture, facebook.getParcelableExtra(Intent.EXTRA_STREAM));
		install("com.facebook.katana");
		// Once both Facebook packages are installed, katana is chosen.
		assertEquals("com.facebook.katana", click(R.id.facebookBtn).getPackage());
	}

	@Test
	public void homeReturnsToTheHomeScreen() {
		Intent home = click(R.id.homeBtn);
		assertEquals(LauncherActivity.class.getName(), home.getComponent().getClassName());
		// Home reopens the launcher with CLEAR_TOP and finishes this screen.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeavesOrSavesAndExits() throws Exception {
		addSticker();
		activity.findViewById(R.id.backBtn).performClick();
		// With a sticker on the picture, back offers Save & Exit, which saves, empties the frame
		// and then finishes.
		TestSupport.press(DialogInterface.BUTTON_NEGATIVE, "Save & Exit");
		TestSupport.waitFor(() -> activity.isFinishing());
		assertEquals(0, stickers().getChildCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Picture saved at "));

		// A fresh activity with no stickers, so Leave simply finishes it.
		setUp();
		activity.onBackPressed();
		TestSupport.press(DialogInterface.BUTTON_NEGATIVE, "Leave");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStoreListing() {
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), click(R.id.rateBtn).getData());
	}

	@Test
	public void sharePhotoOffersThePictureForResult200() {
		Utility.sharePhoto(activity, picture.getPath());
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(200, started.requestCode);
		Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
