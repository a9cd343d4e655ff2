/*
 * Shows the picture given by the launching intent's data URI and lets the user lay scalable,
 * rotatable sticker images from the assets over it, then save or share the result. The sticker
 * button toggles a strip of numbered thumbnails, and tapping one adds a new ZoomRoateImagesView to
 * the preview frame. Every action reads that frame's child count to tell whether unsaved stickers
 * exist. Saving goes through onSave, which shows a progress dialog and starts a SaveThread. The
 * thread posts the capture to the UI thread and hands the path to a listener, which rescans the
 * file, clears the stickers and shows the saved image before any share, set-as or exit.
 */
package norbedor.girls.salwar.suit.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StickerSuitActivity extends Activity {
	private Uri uri;
	/**
	 * Number of thumbnails emojiAddRow builds, indexes 1 to size, so assets emoji1.png through
	 * emoji60.png must exist; being static, it is shared by every instance.
	 */
	public static int size = 60;
	private ZoomRoateImagesView mEmojiHolder;
	private LinearLayout AddStiker;
	private HorizontalScrollView scrollView;
	private ImageView imageView;	
	/**
	 * Glide loads the thumbnail through this asset URI while emojiSet opens the same file through
	 * baseAsset, so both patterns must name the same file for an index (7 gives emoji/emoji7.png).
	 */
	public String baseAssetUri = "file:///android_asset/emoji/emoji%d.png";
	public String baseAsset = "emoji/emoji%d.png";
	/**
	 * True while the sticker strip is closed; starts true, and the sticker button and a thumbnail
	 * tap both keep it matched to the strip's visibility.
	 */
	boolean panelHidden;
	String negativeText;
	private FrameLayout mEmojiPreview;
	/**
	 * Last save thread started; onSave checks it so a second save is not started while one is
	 * alive.
	 */
	private SaveThread mThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suitview);
		panelHidden = true;
		mEmojiPreview = (FrameLayout) findViewById(R.id.stiker_preview);
		scrollView =(HorizontalScrollView) findViewById(R.id.horizontal_stiker);
		imageView = (ImageView) findViewById(R.id.suitview);
		AddStiker = (LinearLayout) findViewById(R.id.AddStiker);
		// Replaced by the saved file's URI after each save; if the intent carries no data it stays
		// null, and share or set-as without stickers then does nothing.
		uri = getIntent().getData();
		imageView.setImageURI(uri);
		// Also replayed after each save in saveCall; its end calls SDKController.show.
		animation();
		onCliks();
	}
	
	private void animation(){
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.done_undown);
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				SDKController.show(StickerSuitActivity.this);
			}
		});
		imageView.startAnimation(anim); 
	}
	
	private void emojiAddRow(){
		// Clearing first keeps reopened strips from holding duplicate thumbnails; all of them are
		// rebuilt each time the strip opens.
		AddStiker.removeAllViews();
		for(int i=1;i<=size;i++){
			ImageView v = new ImageView(this);
			AddStiker.addView(v);
			// Ids are offset by 100 and the click handler subtracts it again, so id 107 maps back
			// to index 7 and emoji7.png.
			v.setId(i+100);
			v.setOnClickListener(itemStikertClick);
			int thumbSize = getResources().getDimensionPixelSize(R.dimen.sticker_thumb_size);
			LayoutParams param = new LayoutParams(thumbSize,thumbSize);
			param.setMargins(10, 5, 10, 5);
			v.setLayoutParams(param);
			Glide.with(getApplicationContext())
			.load(String.format(baseAssetUri, i))
			.override(thumbSize, thumbSize)
			.into(v);
		}
	}
	
	private View.OnClickListener itemStikertClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id=v.getId()-100;
			// Deselects every thumbnail so only the tapped one stays selected.
			for(int i= 0; i<AddStiker.getChildCount();i++){
				View v1 = AddStiker.getChildAt(i);
				if( v1 != null){
					v1.setSelected(false);
				}
			}
			v.setSelected(true);
			// Picking a sticker closes the panel, so the next sticker-button press opens it again.
			scrollView.setVisibility(View.INVISIBLE);
			panelHidden= true;
			emojiSet(id);
		}
	};
	
	private void emojiSet(int index){
		Bitmap bitamp = null;
		// If the asset cannot be opened or decoded the exception is swallowed, the bitmap stays
		// null and nothing is added, with no message.
		try {
			InputStream is = getAssets().open(String.format(baseAsset,
					index));
			bitamp = BitmapFactory.decodeStream(is);
			PhotoUtility.closeSilently(is);
		} catch (Exception e) {
		}
		if (bitamp != null) {
			// Each pick adds a new view, so earlier stickers stay on the preview until a save
			// clears it.
			mEmojiHolder = new ZoomRoateImagesView(this);
			mEmojiHolder.enableGesture(true);
			mEmojiPreview.addView(mEmojiHolder);
			mEmojiHolder.setWaterMark(bitamp);
			// Offsets are (400 - width) / 2 and (800 - height) / 2; a 100 by 60 bitmap is placed
			// at (150, 370).
			mEmojiHolder.updatePosition((400-bitamp.getWidth())/2,(800-bitamp.getHeight())/2);
		}
	}
		
	/**
	 * pname picks the route after saving: null opens the share chooser, a name containing set_as
	 * opens the attach-data chooser, and anything else is sent straight to that package.
	 */
	private void shareAllSave(final String pname) {
		onSave(new ISaveListener() {
			@Override
			public void onSaveDone(String path) {
				// A null path means the capture failed; the stickers are then left in place and
				// nothing is shared.
				if (path != null) {
					uri = Utility.startScanMedia(StickerSuitActivity.this, path);
					mEmojiPreview.removeAllViews();
					imageView.setImageURI(uri);
					Toast.makeText(StickerSuitActivity.this,
							String.format("Picture saved at %s", path),
							Toast.LENGTH_SHORT).show();
					if (mEmojiHolder != null) {
						mEmojiHolder.setFocusable(true);
					}
					if(pname !=null && pname.contains("set_as")){
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						startActivity(Intent.createChooser(intent, "Set As"));
					}else{
						ShareImage(uri,pname == null ? false: true,pname);
					}
					
				}
			}
		});
	}
	
	/**
	 * With exit true, used by the leave dialog, the activity finishes only after a successful
	 * save; on failure it stays open.
	 */
	private void saveCall( final boolean exit){

		onSave(new ISaveListener() {
			@Override
			public void onSaveDone(String path) {
				if (path != null) {
					uri = Utility.startScanMedia(StickerSuitActivity.this, path);
					mEmojiPreview.removeAllViews();
					imageView.setImageURI(uri);
					animation();
					Toast.makeText(StickerSuitActivity.this,
							String.format("Picture saved at %s", path),
							Toast.LENGTH_SHORT).show();
					if (mEmojiHolder != null) {
						mEmojiHolder.setFocusable(true);
					}
					if(exit){
						finish();
					}
				}
			}
		});

	
	}
	
	private void onCliks(){
		ImageButton home = (ImageButton) findViewById(R.id.homeBtn);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(StickerSuitActivity.this, LauncherActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		});
		
		ImageButton share = (ImageButton) findViewById(R.id.shareBtn);
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stickers present means the shown image is not yet saved, so it is saved first
				// and the saved file is shared; otherwise the current uri is shared as is.
				int count = mEmojiPreview.getChildCount();
				if( count > 0 ){
					shareAllSave(null);
				}else{
					if( uri != null ){
						ShareImage(uri,false,null);
					}
				}
			}
		});
		ImageButton instagran = (ImageButton) findViewById(R.id.insraBtn);
		instagran.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packageName="com.instagram.android";
				// The save and share only run when the target package is installed; otherwise a
				// toast is shown.
				if( checkInstalledApp(packageName)){
					int count = mEmojiPreview.getChildCount();
					if( count > 0 ){
						shareAllSave(packageName);
					}else{
						if( uri != null ){
							ShareImage(uri,true,packageName);
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "Instagran Not Installed", Toast.LENGTH_LONG).show();
				}
			}
		});
		ImageButton rate = (ImageButton) findViewById(R.id.rateBtn);
		rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent in = new Intent(Intent.ACTION_VIEW);
					in.setData(Uri.parse("market://details?id=" + getPackageName()));
					startActivity(in);
				} catch (Exception e) {}
			}
		});
		
		ImageButton sticker = (ImageButton) findViewById(R.id.stikerBtn);
		sticker.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( panelHidden ){
					scrollView.setVisibility(View.VISIBLE);
					emojiAddRow();	
					panelHidden =false;
				}else{				
					scrollView.setVisibility(View.INVISIBLE);
					panelHidden = true;				
				}
			}
		});
		
		ImageButton setas = (ImageButton) findViewById(R.id.setasBtn);
		setas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = mEmojiPreview.getChildCount();
				if( count > 0 ){
					shareAllSave("set_as");
				}else{
					if( uri != null){
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						startActivity(Intent.createChooser(intent, "Set As"));
					}
				}
			}
		});
		
		ImageButton back = (ImageButton) findViewById(R.id.backBtn);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BackTo();	
			}
		});
		
		ImageButton save = (ImageButton) findViewById(R.id.saveBtn);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = mEmojiPreview.getChildCount();
				// Each save clears the preview, so zero children means nothing was added since the
				// last save.
				if( count == 0 ){
					Toast.makeText(StickerSuitActivity.this,
							String.format("Picture All ready save"),
							Toast.LENGTH_SHORT).show();
				}else{
					saveCall(false);
				}
			}
		});

		ImageButton whatsapp = (ImageButton) findViewById(R.id.whatsaapBtn);
		whatsapp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packageName="com.whatsapp";
				if( checkInstalledApp(packageName)){
					int count = mEmojiPreview.getChildCount();
					if( count > 0 ){
						shareAllSave(packageName);
					}else{
						if( uri != null ){
							ShareImage(uri,true,packageName);
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "WhatsApp Not Installed", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		ImageButton facebook = (ImageButton) findViewById(R.id.facebookBtn);
		facebook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = mEmojiPreview.getChildCount();
				String packageName="com.facebook.katana";
				// The full app package is tried first; the lite package is only used when the full
				// one is missing.
				if (checkInstalledApp(packageName)){
					if( count > 0 ){
						shareAllSave(packageName);
					}else{
						if( uri != null ){
							packageName="com.facebook.katana";
							ShareImage(uri,true,packageName);
						}
					}					
				}else if(checkInstalledApp("com.facebook.lite")){
					if( count > 0 ){
						packageName="com.facebook.lite";
						shareAllSave(packageName);
					}else{
						if( uri != null ){
							packageName="com.facebook.lite";
							ShareImage(uri,true,packageName);
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "Facebook Not Installed", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	
	protected boolean checkInstalledApp(String packageName) {
		  PackageManager packageManager = getPackageManager();
		  boolean app_installed = false;
		  try {
		    // getPackageInfo throws NameNotFoundException for an unknown package, which is what
		    // yields false.
		    packageManager.getPackageInfo(packageName,
		                PackageManager.GET_ACTIVITIES);
		    app_installed = true;
		  } catch (PackageManager.NameNotFoundException e) {
		    app_installed = false;
		  }
		  return app_installed;
		}
	
	public String getSavedPath() {
		
		// Captures the frame's drawing cache, so whatever that frame shows, base image and
		// stickers, goes into the file as drawn.
		View imageContainer = findViewById(R.id.stiker_frame);
		imageContainer.setDrawingCacheEnabled(true);
		imageContainer.buildDrawingCache();
		Bitmap cameraBitmap = imageContainer.getDrawingCache();
		File pictureFile = Utility.getMediaFile(this);
		// No file when the output folder could not be created
		if (pictureFile != null) {
			try {
				FileOutputStream fos = new FileOutputStream(pictureFile);
				// A compress that reports failure still leaves the file created, but the method
				// then returns null.
				if (!cameraBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					pictureFile = null;
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				pictureFile = null;
			} catch (IOException e) {
				pictureFile = null;
			}
		}
		cameraBitmap.recycle();
		imageContainer.setDrawingCacheEnabled(false);
		// Null when no output file could be created or written.
		return pictureFile != null ? pictureFile.getAbsolutePath() : null;
	}

	
	private interface ISaveListener {
		void onSaveDone(final String path);
	}

	/**
	 * If a save is still running the request is dropped and its listener is never called.
	 */
	private void onSave(final ISaveListener save) {
		if (mThread == null || !mThread.isAlive()) {
			final ProgressDialog mDialog = new ProgressDialog(this);
			mDialog.setMessage("Saving image Please wait...");
			mDialog.setCancelable(false);
			mDialog.setIndeterminate(true);
			// Posted to the UI thread; when called from a click handler it runs at once, before
			// the thread starts.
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
		private ProgressDialog dialog;
		private final ISaveListener saveListener;

		SaveThread(ISaveListener save, ProgressDialog dialog) {
			saveListener = save;
			this.dialog = dialog;
		}

		@Override
		public void run() {
			// The whole capture and callback are posted back to the UI thread, so listeners may
			// touch views directly.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The capture reads the views, so it runs on the UI thread.
					final String path = getSavedPath();
					if (dialog != null) {
						dialog.dismiss();
					}
					// Clearing the reference makes the dismiss happen at most once per thread.
					dialog = null;
					saveListener.onSaveDone(path);
				}
			});

		}
	}
	/**
	 * toPackage true sends straight to packageName with no chooser; a missing target throws
	 * ActivityNotFoundException, which is swallowed silently.
	 */
	private void ShareImage(Uri imageUri,Boolean toPackage,String packageName) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		if(toPackage){
			shareIntent.setPackage(packageName);
		}
		shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
		shareIntent.putExtra(
				Intent.EXTRA_TEXT,
				getResources().getString(R.string.app_name)
						+ " You can also download it from \"https://play.google.com/store/apps/details?id="
						+ getApplication().getPackageName() + "\"");
		shareIntent.setType("image/jpeg");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			if(toPackage){
				startActivity(shareIntent);
			}else{
				startActivity(Intent.createChooser(shareIntent, "Share using..."));
			}
		} catch (ActivityNotFoundException ex) {
		}
	}
	
	
	@Override
	public void onBackPressed() {
		BackTo();
	}
	
	private void BackTo(){
		// The count is read once when the dialog is built; it sets both the button label and
		// whether the button saves before leaving.
		final int count = mEmojiPreview.getChildCount();
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("Leave screen?");
		
		if( count > 0){
			d.setMessage("Save Edit Picture");
			negativeText= "Save & Exit";
		}else{
			d.setMessage("Are you sure want to leave this screen?");
			negativeText="Leave";
		}
		d.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if( count > 0){
					saveCall(true);
				}else{
					finish();
				}
			}
		});
		// A null listener makes Cancel just close the dialog.
		d.setNeutralButton("Cancel", null);
		d.create().show();
		// Called right after the dialog is shown, whichever button is later pressed.
		SDKController.mayBeShow(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKController.show(this);
	}
}
