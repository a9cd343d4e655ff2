/*
 * Shows the photo whose URI came in the intent inside a ZoomRoateImagesView, beneath a
 * half-transparent suit overlay chosen from 20 drawables, and lets the user step, flip or spin the
 * suit, replace the photo, or save. Replacing goes through a confirmation dialog, a pick or
 * capture, then onActivityResult, which calls reset before inset. Saving runs onSave, SaveThread
 * and getSavedPath, which writes the rendered main_frame as a PNG and hands the path to a listener
 * that opens StickerSuitActivity.
 */
package norbedor.girls.salwar.suit.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class NorbeDorActvity extends Activity {

	private Bitmap mSuitBitmap;
	private FrameLayout mMainPreview;
	private ImageView mImageOverlay;
	private ZoomRoateImagesView mImageHolder;
	/**
	 * Reference size used only to centre the photo in inset; the preview's real size is never
	 * read.
	 */
	private int width = 400, height = 800;
	/**
	 * Request codes for replacing the photo; StickerSuitActivity is started with 0, which
	 * onActivityResult ignores.
	 */
	public final int GALLERY_PHOTO1 = 12;
	public final int CAMERA_PHOTO = 11;

	/**
	 * Overlay choices in display order; picIndex wraps over this array's length, so suits can be
	 * added or removed here alone.
	 */
	private static int[] suitImage = { R.drawable.suit1, R.drawable.suit2, R.drawable.suit3, R.drawable.suit4, R.drawable.suit5,
			R.drawable.suit6, R.drawable.suit7, R.drawable.suit8, R.drawable.suit9, R.drawable.suit10, R.drawable.suit11,
			R.drawable.suit12, R.drawable.suit13, R.drawable.suit14, R.drawable.suit15, R.drawable.suit16,
			R.drawable.suit17, R.drawable.suit18, R.drawable.suit19, R.drawable.suit20 };

	private int picIndex = 0;
	/**
	 * Lets onSave refuse a second save while this thread is alive.
	 */
	private SaveThread mThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_norbedor);
		SDKController.mayBeShow(this);
		mMainPreview = (FrameLayout) findViewById(R.id.stiker_preview);
		mImageOverlay = (ImageView) findViewById(R.id.view);
		// Without a loadable image inset calls finish, but finish only schedules the close, so
		// init and the first overlay still run below.
		inset(getIntent().getData());

		init();

		mSuitBitmap = BitmapFactory.decodeResource(getResources(), suitImage[picIndex]);
		mImageOverlay.setImageBitmap(mSuitBitmap);
	}

	/**
	 * Loads the URI through PhotoUtility at screen size; a null URI or a null load closes the
	 * activity instead of showing an empty editor.
	 */
	private void inset(final Uri uri) {
		Bitmap bitamp = null;

		if (uri != null)
			bitamp = PhotoUtility.getinstance().loadScreenSizeImage(this, uri);

		if (bitamp == null)
			finish();
		else {

			// A new holder is created per photo and added to the preview, taking the overlay as
			// its frame view and the photo as its watermark.
			mImageHolder = new ZoomRoateImagesView(this);
			mMainPreview.addView(mImageHolder);
			mImageHolder.setFrameView(mImageOverlay);
			mImageHolder.setWaterMark(bitamp);
			// At alpha 0.5 the photo shows through the suit, so the two can be lined up.
			ViewCompat.setAlpha(mImageOverlay, 0.5f);

			// Centres on the 400x800 reference: a 300x500 photo gets (50, 150), and a 600-wide
			// photo gets x = -100, offset left.
			mImageHolder.updatePosition((width - bitamp.getWidth()) / 2, (height - bitamp.getHeight()) / 2);

		}

	}

	/**
	 * Opens the picker only after the user confirms, since a new photo replaces the current
	 * placement; it uses ACTION_PICK and swallows any failure to start it.
	 */
	private void againGallrey() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Are you sure?");
		builder.setMessage("Your creation will override");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_PHOTO1);
				} catch (Exception e) {
				}

			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.create().show();

	}

	/**
	 * Same confirmation as againGallrey, then the launcher's capture steps; a failure here closes
	 * the editor.
	 */
	private void againCamera() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Are you sure?");
		builder.setMessage("Your creation will override");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				try {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Toast.makeText(NorbeDorActvity.this, "No storage found", Toast.LENGTH_LONG).show();
					} else {

						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						cameraFileName = Utility.getTempMediaFile(NorbeDorActvity.this).getAbsolutePath();
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFileName)));
						startActivityForResult(intent, CAMERA_PHOTO);
					}
				} catch (Exception e) {

					finish();
				}

			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.create().show();

	}

	private void init() {
		ImageButton btn = (ImageButton) findViewById(R.id.againGallery);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				againGallrey();
			}
		});

		btn = (ImageButton) findViewById(R.id.againCamera);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				againCamera();

			}
		});

		btn = (ImageButton) findViewById(R.id.saveGallery);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSave(new ISaveListener() {

					@Override
					public void onSaveDone(final String path) {

						// A null path means the file was not created or written, and then nothing
						// is shown or opened.
						if (path != null) {
							// The file is scanned into the media store first, and the URI that
							// comes back is what StickerSuitActivity receives.
							Uri uri = Utility.startScanMedia(NorbeDorActvity.this, path);
							Intent in = new Intent(NorbeDorActvity.this, StickerSuitActivity.class);
							in.setData(uri);
							startActivityForResult(in, 0);

							Toast.makeText(NorbeDorActvity.this, String.format("Picture saved at %s", path),
									Toast.LENGTH_SHORT).show();

							// mImageHolder stays null when a replacement photo failed to load
							// after reset.
							if (mImageHolder != null){
								mImageHolder.setFocusable(true);
							}
						}
					}
				});
			}
		});

		btn = (ImageButton) findViewById(R.id.flipBtn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flip is applied to mSuitBitmap itself, so it lasts until next or previous
				// decodes a fresh suit from resources.
				changeImageFlip(ExifInterface.ORIENTATION_FLIP_HORIZONTAL);
				SDKController.mayBeShow(NorbeDorActvity.this);
			}
		});

		btn = (ImageButton) findViewById(R.id.roteteBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A full 0 to 360 turn over 3000 ms ends where it began, so the overlay bitmap is
				// unchanged; SDKController.show is called at the end.
				ObjectAnimator anim = ObjectAnimator.ofFloat(mImageOverlay, "rotationY", 0, 360);
				anim.setDuration(3000);
				anim.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {

						SDKController.show(NorbeDorActvity.this);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				anim.start();

			}
		});

		btn = (ImageButton) findViewById(R.id.nextBtn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picIndex++;
				// Wraps forward: with 20 suits, 19 becomes 20 and then 0.
				picIndex %= suitImage.length;
				mSuitBitmap = BitmapFactory.decodeResource(getResources(), suitImage[picIndex]);
				mImageOverlay.setImageBitmap(mSuitBitmap);
				SDKController.mayBeShow(NorbeDorActvity.this);
			}
		});
		btn = (ImageButton) findViewById(R.id.prevBtn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picIndex--;
				// Adding the length first keeps the result non-negative: 0 becomes -1, then (-1 +
				// 20) % 20 = 19.
				picIndex = (picIndex + suitImage.length) % suitImage.length;
				mSuitBitmap = BitmapFactory.decodeResource(getResources(), suitImage[picIndex]);
				mImageOverlay.setImageBitmap(mSuitBitmap);
				SDKController.mayBeShow(NorbeDorActvity.this);
			}
		});
	}

	private void changeImageFlip(int flip) {

		// The flipped bitmap replaces mSuitBitmap, so a second flip starts from the flipped image.
		mSuitBitmap = PhotoUtility.getinstance().getOrientedBitmap(mSuitBitmap, flip);
		mImageOverlay.setImageBitmap(mSuitBitmap);

	}

	/**
	 * Set only by againCamera and read when the capture result arrives; the result intent is not
	 * used for the photo.
	 */
	private String cameraFileName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_PHOTO) {
			if (cameraFileName != null) {
				if (resultCode == Activity.RESULT_OK) {

					try {
						Uri f = Uri.fromFile(new File(cameraFileName));
						// reset runs before inset so the previous holder is cleared and removed
						// before the new one is added; if the new photo fails to load, inset then
						// closes the editor.
						reset();
						inset(f);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == GALLERY_PHOTO1 && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			reset();
			inset(data.getData());

		}

	}

	/**
	 * The watermark is cleared while the holder still exists, then every child of the preview is
	 * removed and the reference dropped.
	 */
	private void reset() {
		if (mImageHolder != null)
			mImageHolder.setWaterMark(null);
		mMainPreview.removeAllViews();

		mImageHolder = null;
	}

	private void onSave(final ISaveListener save) {

		// A save starts only when no earlier thread exists or it has finished; taps during a save
		// are ignored.
		if (mThread == null || !mThread.isAlive()) {

			final ProgressDialog mDialog = new ProgressDialog(this);
			mDialog.setMessage("Saving image Please wait...");
			mDialog.setCancelable(false);
			mDialog.setIndeterminate(true);

			// onSave is called from a click, so runOnUiThread runs this at once on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mDialog.show();
				}

			});

			mThread = new SaveThread(save, mDialog);
			mThread.start();

		}

	}

	private class SaveThread extends Thread {
		private final ISaveListener saveListener;
		private ProgressDialog dialog;

		SaveThread(final ISaveListener save, final ProgressDialog dialog) {
			this.saveListener = save;
			this.dialog = dialog;
		}

		@Override
		public void run() {

			// The capture reads the views, so it and the file write run on the UI thread, where the
			// dialog is then dismissed once and the listener is called.
			runOnUiThread(new Runnable() {

				public void run() {
					final String path = getSavedPath();
					if (dialog != null) {
						dialog.dismiss();
					}
					dialog = null;
					saveListener.onSaveDone(path);
				}
			});

		}

	}

	/**
	 * Renders main_frame through its drawing cache, so the file holds the photo and overlay as
	 * shown on screen.
	 */
	public String getSavedPath() {
		View frame = findViewById(R.id.main_frame);
		frame.setDrawingCacheEnabled(true);
		frame.buildDrawingCache();
		Bitmap cameraBitmap = frame.getDrawingCache();

		File pictureFile = Utility.getMediaFile(this);

		// No file when the output folder could not be created
		if (pictureFile != null) {
			try {
				FileOutputStream out = new FileOutputStream(pictureFile);
				// compress reports a failed write by returning false, not by throwing.
				if (!cameraBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					pictureFile = null;
				}
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				pictureFile = null;
			} catch (IOException e) {
				pictureFile = null;
			}
		}
		// The cache bitmap is recycled and the cache disabled after both success and failure, so
		// the next save builds a fresh capture.
		cameraBitmap.recycle();
		frame.setDrawingCacheEnabled(false);

		// Null when the file could not be created or written.
		return pictureFile != null ? pictureFile.getAbsolutePath() : null;

	}

	/**
	 * Receives the saved path, or null on failure, and SaveThread calls it on the UI thread.
	 */
	private interface ISaveListener {
		void onSaveDone(final String path);

	}

}
