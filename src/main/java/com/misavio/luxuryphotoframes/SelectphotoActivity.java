/*
 * Lets the user pick a photo for a frame screen, from the camera or the gallery, and shows it in a
 * preview. Tapping the frame or the preview rebuilds the source dialog and shows it; the choice
 * starts an activity for result with request code 0 (camera, writing to the file whose path is
 * kept in imagePath) or 1 (gallery). onActivityResult decodes the image, retrying once after a
 * garbage collection if memory runs out, and stores it in the static selectedBitmap, which
 * onCreate resets to null. The action bar offers a share intent and two web links.
 */
package com.misavio.luxuryphotoframes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SelectphotoActivity extends AppCompatActivity {
	public static int counter = 0;
	String imagePath;
	Uri photoUri;
	/**
	 * Held statically, so these bitmaps outlive this activity instance and are shared class-wide;
	 * each result branch overwrites only its own field.
	 */
	static Bitmap galleryBitmap;
	static Bitmap cameraBitmap;
	static Bitmap selectedBitmap;
	ImageView previewView;
	boolean previewShown = false;

	AlertDialog sourceDialog;
	ImageView frameView;

	AdView adView;
	private ShareActionProvider shareProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.frame);
		} catch (Exception e) {
		}

		try {
			adView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		// Cleared on every creation, so a bitmap from an earlier visit is not the current
		// selection until a new photo comes back.
		selectedBitmap = null;

		frameView = findViewById(R.id.frame);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#84470B")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		frameView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is rebuilt on each tap, so sourceDialog is always a fresh one; show()
				// must come after this call because sourceDialog is null until the first build.
				showImageSourceDialog();
				sourceDialog.show();
			}
		});

		previewView = findViewById(R.id.imageView11);
		previewView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showImageSourceDialog();
				sourceDialog.show();
			}
		});
		// Any failure to start the zoom-in is ignored and does not stop previewShown from being
		// set below.
		Animation zoomAnimation = AnimationUtils.loadAnimation(this,
				R.anim.zoomin);
		try {
			previewView.startAnimation(zoomAnimation);
		} catch (Exception e) {
		}
		previewShown = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menushare, menu);
		MenuItem shareItem = menu.findItem(R.id.menu_share);
		// The share provider gets a fixed plain-text intent once, when the menu is created.
		shareProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(shareItem);
		Intent shareIntent = createShareIntent();
		shareProvider.setShareIntent(shareIntent);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Both link items swallow launch failures, such as no app able to open the link, and still
		// report the item handled; any other id, including the home-up arrow, goes to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.aboutus:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
						.format("http://www.frameapps.example")));
				startActivity(intent);
				result = true;

			} catch (Exception e) {
			}
			break;
		case R.id.likeus:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
						.format("https://www.facebook.com/FrameAppsStudio")));
				startActivity(intent);
				result = true;

			} catch (Exception e) {
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WoodPhotoFrames App");
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Please Download WoodPhotoFrames App from Google Play: https://play.google.com/store/apps/details?id=com.frameapps.luxuryphotoframes");
		return shareIntent;
	}

	@SuppressWarnings("deprecation")
	final void showImageSourceDialog() {
		// Adapter positions map to the switch below: 0 is Camera and 1 is Gallery, and the same
		// numbers serve as request codes.
		String[] items = { "Camera", "Gallery" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Image");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Intent intent;
				switch (item) {
				case 0:
					// The camera writes its photo to imagePath, which the result decodes.
					File photoFile = new File(Environment.getExternalStorageDirectory(),
							System.currentTimeMillis() + ".jpg");
					imagePath = photoFile.getAbsolutePath();
					// The file Uri is passed as EXTRA_OUTPUT so the camera writes the full-size
					// photo to that path instead of returning a thumbnail in the result.
					photoUri = Uri.fromFile(photoFile);
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent, 0);
					break;
				case 1:
					intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					break;
				}
			}
		});
		sourceDialog = builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as a cancelled capture or pick, match neither
		// branch and change nothing.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			BitmapFactory.Options options = new BitmapFactory.Options();

			try {
				// decodeFile returns null when the file cannot be decoded, in which case the
				// preview is cleared and selectedBitmap becomes null.
				cameraBitmap = BitmapFactory.decodeFile(imagePath, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// On OutOfMemoryError a collection is requested and the same decode is tried once
				// more; a second failure is only logged.
				System.gc();
				try {
					cameraBitmap = BitmapFactory.decodeFile(imagePath, options);
				} catch (OutOfMemoryError e2) {
					e2.printStackTrace();
				}
			}
			// The preview and selectedBitmap change only once onCreate has shown the preview.
			if (previewShown) {
				previewView.setImageBitmap(cameraBitmap);
				selectedBitmap = cameraBitmap;
			}

		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// getData carries the content Uri of the picked image; a null Uri skips the whole
			// update.
			Uri selectedImage = data.getData();

			if (selectedImage != null) {
				try {
					try {
						galleryBitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), selectedImage);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
						try {
							galleryBitmap = MediaStore.Images.Media.getBitmap(
									getContentResolver(), selectedImage);
						} catch (OutOfMemoryError e2) {
							e2.printStackTrace();
						}
					}
					if (previewShown) {
						previewView.setImageBitmap(galleryBitmap);
						selectedBitmap = galleryBitmap;
					}

				} catch (Exception e) {
					// Other failures from getBitmap, such as an unreadable Uri, are logged and
					// leave the preview unchanged.
					e.printStackTrace();
				}

			}

		}
	}
}
