/*
 * Robolectric tests for the home screen. Each test builds a fresh LauncherActivity, clicks one of
 * its buttons and reads the intent it started from the activity's shadow. The gallery and camera
 * tests then feed a result back with receiveResult to follow the path into the editor,
 * NorbeDorActvity. Ad turns are counted with TestSupport.adsShown, toasts are read through
 * ShadowToast, and back-press dialogs are answered with TestSupport.press.
 */
package norbedor.girls.salwar.suit.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	private LauncherActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(LauncherActivity.class);
	}

	/**
	 * Returns the intent the click started, or null if it started none. Each call takes that
	 * intent off the shadow's queue, so a later call sees only newer starts.
	 */
	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startInitsAdsAndBindsTheFiveButtons() {
		// Launch logs at least two lines under the StartApp tag. The loop then checks that each of
		// the five buttons has a listener.
		assertTrue(ShadowLog.getLogsForTag("StartApp").size() >= 2);
		for (int id : new int[] { R.id.openGallery, R.id.openCamera, R.id.camera_rate, R.id.camera_shareapp,
				R.id.camera_moreapp })
			assertTrue(activity.findViewById(id).hasOnClickListeners());
	}

	@Test
	public void pickedImageOpensTheEditorWithItsUri() {
		// The gallery button starts a chooser whose EXTRA_INTENT is the GET_CONTENT request for
		// images.
		Intent chooser = click(R.id.openGallery);
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		Uri picked = Uri.parse("content://media/external/images/1");
		// Delivers the result to the activity as if the chooser had returned the picked URI.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(NorbeDorActvity.class.getName(), editor.getComponent().getClassName());
		assertEquals(picked, editor.getData());
		// A successful pick takes no ad turn. Cancel and failure below each take one.
		assertTrue(TestSupport.adsShown().isEmpty());
	}

	@Test
	public void galleryCancelAndFailureToastAndTakeAnAdTurn() {
		Intent chooser = click(R.id.openGallery);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TestSupport.adsShown().size());

		chooser = click(R.id.openGallery);
		// RESULT_FIRST_USER is neither OK nor canceled, so it takes the failure branch. The ad
		// count is cumulative, so it is now 2.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_FIRST_USER, null);
		assertEquals("Oops!! Failed to pick Image", ShadowToast.getTextOfLatestToast());
		assertEquals(2, TestSupport.adsShown().size());
		// Neither outcome opens the editor.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cameraWithoutStorageToasts() {
		// With storage removed, the camera button starts nothing and only toasts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(click(R.id.openCamera));
		assertEquals("No storage found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraWritesUnderSuitFolderTempAndOpensTheEditorWithThatFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent capture = click(R.id.openCamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File temp = new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.suit_folder) + "/Temp");
		// The capture is written into suit_folder/Temp under external storage.
		assertEquals(temp, new File(output.getPath()).getParentFile());

		// The camera result carries no data. The editor gets the output URI that was chosen before
		// the capture.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(NorbeDorActvity.class.getName(), editor.getComponent().getClassName());
		assertEquals(output, editor.getData());
	}

	@Test
	public void rateOpensTheStoreListing() {
		Intent rate = click(R.id.camera_rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), rate.getData());

		// With no store app the tap does nothing, and the app stays up
		shadowOf(activity.getApplication()).checkActivities(true);
		// checkActivities(true) makes startActivity throw when no app handles the intent. The
		// click must absorb that without finishing the activity.
		click(R.id.camera_rate);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shareAppSendsNameAndStoreLink() {
		// Sharing goes through a chooser whose text starts with the app name and contains the
		// store link.
		Intent share = click(R.id.camera_shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(activity.getString(R.string.app_name)));
		assertTrue(text.contains("details?id=" + activity.getPackageName()));
	}

	@Test
	public void moreAppsTakesAnAdTurn() {
		// More apps only takes an ad turn.
		click(R.id.camera_moreapp);
		assertEquals(1, TestSupport.adsShown().size());
	}

	@Test
	public void backAsksBeforeExiting() {
		// Back opens an alert. Its neutral button, labelled Cancel, closes the dialog and keeps
		// the activity.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.press(DialogInterface.BUTTON_NEUTRAL, "Cancel");
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// Rate App opens the store listing and does not finish the activity.
		TestSupport.press(DialogInterface.BUTTON_POSITIVE, "Rate App");
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
				shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(activity.isFinishing());

		// With no store app, Rate App still leaves the activity running.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.onBackPressed();
		TestSupport.press(DialogInterface.BUTTON_POSITIVE, "Rate App");
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// Only Exit finishes the activity.
		TestSupport.press(DialogInterface.BUTTON_NEGATIVE, "Exit");
		assertTrue(activity.isFinishing());
	}
}
