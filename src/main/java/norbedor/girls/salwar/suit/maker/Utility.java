/*
 * Static helpers for saved pictures: building timestamped PNG paths in a folder under external
 * storage named by a string resource, asking the media scanner to index a saved file, and sending
 * a file through a share chooser.
 */
package norbedor.girls.salwar.suit.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

    public static void sharePhoto(Activity activity, String appPath) {
        if(appPath != null) {

            Intent shareChooser = Utility.getShareIntent(appPath);
            if (shareChooser != null) {
                // Request code 200 comes back to the calling activity's onActivityResult; a null
                // chooser means nothing is started.
                activity.startActivityForResult(shareChooser, 200);
            }
        }
    }


	/**
	 * Returns a file URI for the path and broadcasts a scan request for it, so the picture can
	 * show up in gallery apps; any exception gives null.
	 */
	public static final Uri startScanMedia(Context context, String path) {
		Uri uri=null;
		try {
			File file = new File(path);
			uri = Uri.fromFile(file);
			Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			context.sendBroadcast(scanFileIntent);
		} catch (Exception e) {
			uri = null;
		}
		return uri;
	}

	public static File getMediaFile(Context context) {
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory()+ "/"+context.getResources().getString(R.string.suit_folder));
		// Returns null only when the folder is missing and cannot be created; an existing folder
		// is reused.
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d("getOutputMediaFile", "failed to create directory");
			return null;
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
		return mediaFile;
	}

	
	public static File getTempMediaFile(Context context) {
		// Same as getMediaFile but under a Temp subfolder with an IMG_temp prefix, so temporary
		// files stay apart from saved pictures.
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory()+ "/"+context.getResources().getString(R.string.suit_folder)+"/Temp");
		
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d("getOutputMediaFile", "failed to create directory");
			return null;
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_temp" + timeStamp + ".png");
		return mediaFile;
	}
	

	/**
	 * Returns null if building the intent throws, which sharePhoto checks before starting it.
	 */
	private static Intent getShareIntent(String filepath) {
		Intent shareChooser = null;
		try {
			Intent shareIntent=new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.fromFile(new File(filepath));
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareChooser = Intent.createChooser(shareIntent, "Share using..");
		} catch (Exception e) {

		}
		return shareChooser;
	}

}
