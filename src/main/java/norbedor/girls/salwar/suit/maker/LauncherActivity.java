/*
 * Acts as the entry screen: its buttons start an image pick or a camera capture into the path kept
 * in cameraFileName, and onActivityResult turns either result into a URI that starts
 * NorbeDorActvity under request code 3. The other buttons open the store listing, share a text
 * link to it, or call SDKController.show. onCreate initialises StartAppSDK and requests the splash
 * before the buttons are wired. Every result that does not start the editor ends in
 * SDKController.show.
 */
package norbedor.girls.salwar.suit.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

/**
 * Home screen. It gets a photo from the gallery or the camera and opens NorbeDorActvity with its
 * URI. Back asks for confirmation before the app exits.
 */
public class LauncherActivity extends Activity {
	/**
	 * Request codes for the two pickers; the editor is started with 3, so all three results arrive
	 * in onActivityResult and are told apart by these values.
	 */
	public final int GALLERY_PHOTO = 12;
	public final int CAMERA_PHOTO = 2;
	/**
	 * Absolute path handed to the camera as its output file; the camera result carries no image,
	 * so this path is the only way back to the photo, and only the camera button sets it.
	 */
	private String cameraFileName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_PHOTO) {
			// Null when no capture was started from this instance, and then the result is ignored.
			if (cameraFileName != null) {
				if (resultCode == Activity.RESULT_OK) {
					try {
						Intent in = new Intent(this, NorbeDorActvity.class);
						in.setData(Uri.fromFile(new File(cameraFileName)));
						startActivityForResult(in, 3);
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == GALLERY_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					Intent in = new Intent(this, NorbeDorActvity.class);
					// A null data intent throws here and is caught, so the flow drops to
					// SDKController.show.
					in.setData(data.getData());
					startActivityForResult(in, 3);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "Canceled", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Oops!! Failed to pick Image", Toast.LENGTH_SHORT).show();
			}

		}
		SDKController.show(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getString(R.string.startapp_id), true);
		setContentView(R.layout.activity_launcher);
		StartAppAd.showSplash(this, savedInstanceState);
		SDKController.onInit(this);
		initViews();
	}

	private void initViews() {
		ImageButton btn = (ImageButton) findViewById(R.id.openGallery);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// Any failure to start the chooser is swallowed, so the tap does nothing.
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_PHOTO);
				} catch (Exception e) {
				}
			}
		});

		btn = (ImageButton) findViewById(R.id.openCamera);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Without mounted external storage only a toast is shown and no output file is
					// requested.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Toast.makeText(LauncherActivity.this, "No storage found", Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						cameraFileName = Utility.getTempMediaFile(LauncherActivity.this).getAbsolutePath();
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFileName)));
						startActivityForResult(intent, CAMERA_PHOTO);
					}
				} catch (Exception e) {
					// Any failure while preparing the capture closes this screen instead of
					// leaving it waiting for a result.
					finish();
				}
			}
		});

		btn = (ImageButton) findViewById(R.id.camera_rate);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("market://details?id=" + getPackageName()));
				try {
					// With no store app to open the listing, the tap does nothing.
					startActivity(in);
				} catch (ActivityNotFoundException ex) {

				}
			}
		});

		btn = (ImageButton) findViewById(R.id.camera_shareapp);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent();
				shareIntent.setType("text/plain");
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I found new app that I like,Have a try");
				// The shared text is the app name followed by a store link built from the package
				// name, so it points at whichever package is installed.
				shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
						+ " You can also download it from \"https://play.google.com/store/apps/details?id="
						+ getApplication().getPackageName() + "\"");
				try {
					startActivity(Intent.createChooser(shareIntent, "Share using..."));
				} catch (ActivityNotFoundException ex) {

				}
			}
		});

		btn = (ImageButton) findViewById(R.id.camera_moreapp);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SDKController.show(LauncherActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back never exits directly. Only "Exit" finishes, "Rate App" opens the store listing when a
		// store app is there and leaves this screen open, and "Cancel" just dismisses.
		final AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("Exit?");
		d.setMessage("Do you want to exit ?");
		d.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface di, final int i) {
				final Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(in);
				} catch (ActivityNotFoundException ex) {

				}
			}
		});
		d.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface di, final int i) {

				finish();
			}
		});
		d.setNeutralButton("Cancel", null);
		d.create().show();
	}

}
