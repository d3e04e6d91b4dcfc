/*
 * Full-screen view of one saved image, with share, delete and set-as-wallpaper buttons and an
 * interstitial ad. onCreate reads the path array and position sent by ViewActivity, decodes that
 * file into bitmap, and wires the buttons: share first writes a new JPEG copy through saveBitmap
 * and sends its file Uri only if savedPath was set, delete removes the original and reopens a
 * freshly listed grid, and set hands bitmap to WallpaperManager. The interstitial is loaded on
 * create, reloaded after each close, and shown on back once ready.
 */
package com.misavio.luxuryphotoframes;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImage extends Activity {
	ImageView fullImageView, shareButton, deleteButton, setButton;
	Bitmap bitmap;
	/**
	 * Path of the copy written by the latest saveBitmap call, or null when that write failed;
	 * share reads it right after saving.
	 */
	String savedPath;
	InterstitialAd interstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);


		try {
			setContentView(R.layout.view_image);
		} catch (Exception e) {
		}

		// Loaded at creation so a request is already under way before the user presses back.
		loadInterstitialAd();
		
		// getInt yields 0 when the "position" extra is absent, which selects the first path.
		Intent i = getIntent();
		// Selected image id
		final int position = i.getExtras().getInt("position");

		// Get the passed array of file paths
		final String[] filePaths = i.getStringArrayExtra("filepath");

		fullImageView = findViewById(R.id.full_image_view);
		shareButton = findViewById(R.id.sharebutton);
		try {
			shareButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every tap writes a new timestamp-named copy before sharing, so repeated
					// shares leave several files in the save folder.
					saveBitmap(bitmap);
					if (savedPath != null) {
						try {
							// create new Intent
							Intent intent = new Intent(Intent.ACTION_SEND);

							// set flag to give temporary permission to external
							// app
							// to
							// use
							// your data
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

							File f = new File(savedPath);

							// put the Uri and MIME type in the result intent
							intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

							intent.setType("image/*");
							try {
								intent.putExtra(Intent.EXTRA_TEXT,
										"Please Download WoodPhotoFrames App from Google Play: https://play.google.com/store/apps/details?id=com.frameapps.luxuryphotoframes");

								startActivity(Intent.createChooser(intent,
										"Share image using"));
							} catch (Exception e) {
							}
						} catch (Exception e) {
						}
					}
				}
			});

			deleteButton = findViewById(R.id.deletebutton);
			deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position indexes the array the grid was built from, so this is the same file
					// decoded further down.
					File fileToDelete = new File(filePaths[position]);
					if (fileToDelete.exists()) {
						if (fileToDelete.delete()) {

							// Starting a new ViewActivity and finishing this one makes the grid
							// list the folder again without the deleted file.
							Intent i = new Intent(ViewImage.this,
									ViewActivity.class);
							startActivity(i);
							finish();
						} else {
							Toast.makeText(getBaseContext(), "File not deleted!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getBaseContext(), "File not found!",
								Toast.LENGTH_LONG).show();
					}
				}
			});

			setButton = findViewById(R.id.setbutton);
			setButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					WallpaperManager wpm = WallpaperManager
							.getInstance(getApplicationContext());
					try {
						// An IOException from the wallpaper service is reported with the same
						// "File not found!" text used by delete.
						wpm.setBitmap(bitmap);
					} catch (IOException e) {
						Toast.makeText(getBaseContext(), "File not found!",
								Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception e) {
		}

		// Decoding comes after the listeners are attached; they read the bitmap field only when
		// tapped, by which time it is set.
		bitmap = BitmapFactory.decodeFile(filePaths[position]);
		fullImageView.setImageBitmap(bitmap);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 40 into MoneyPhotoFrames on external storage, named by
	 * the current time in milliseconds plus ".jpeg". A failure clears savedPath and says so.
	 */
	public void saveBitmap(Bitmap bitmap) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

			savedPath = Environment.getExternalStorageDirectory() + "/MoneyPhotoFrames/";
			File f = new File(savedPath);
			try {
				if (!f.exists()) {
					f.mkdirs();
				}
			} catch (Exception e) {

			}
			savedPath = savedPath + String.valueOf(System.currentTimeMillis())
					+ ".jpeg";
			File f1 = new File(savedPath);
			if (f1.exists()) {
				f1.delete();
			}
			f1.createNewFile();
			// write the bytes in file
			FileOutputStream fo = new FileOutputStream(f1);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				// finally closes the stream even when the write throws; the exception still
				// reaches the outer catch.
				fo.close();
			}
			Toast.makeText(getApplicationContext(), "Image Saved Successfully",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Without a written copy there is nothing to share.
			savedPath = null;
			Toast.makeText(getApplicationContext(), "Image not saved!",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity first; the interstitial, if loaded, is shown
		// afterwards.
		showInterstitialAd();
	}

	public void loadInterstitialAd() {
		try {
			interstitialAd = new InterstitialAd(ViewImage.this);

			interstitialAd
					.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {
		}
		// The listener is set after the first load has started; onAdClosed requests the next ad so
		// a later back press can show one.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);

			}
		});
	}

	public void showInterstitialAd() {
		// isLoaded stays false until a request completes, so a back press before then shows no ad.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
