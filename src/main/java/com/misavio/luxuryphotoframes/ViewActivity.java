/*
 * Lists every entry in the WoodPhotoFrames folder on external storage as a grid and opens
 * ViewImage for the one tapped. onCreate makes sure the folder exists, turns its listing into
 * absolute paths and hands them to ImageGridAdapter; a tap passes the whole path array plus the
 * tapped position, so ViewImage indexes the same array the grid was built from. All of onCreate
 * runs inside one try whose exceptions are swallowed. Back returns to HomeActivity.
 */
package com.misavio.luxuryphotoframes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ViewActivity extends AppCompatActivity {
	GridView gridView;
	ImageGridAdapter imageAdapter;

	/**
	 * Grid positions are indices into this array; it stays null when the folder is not a
	 * directory.
	 */
	String[] filePaths;
	private File[] files;
	File folder;
	AdView adView;

	private ShareActionProvider shareProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			try {
				setContentView(R.layout.gridview_main);
			} catch (Exception e) {
			}
			try {
				adView = this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad in the background.
				adView.loadAd(adRequest);
			} catch (Exception e) {
			}
			
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#84470B")));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// With no mounted storage only a toast is shown and folder is not assigned.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "Error! No SDCARD Found!",
					Toast.LENGTH_LONG).show();
			} else {
				folder = new File(
						Environment.getExternalStorageDirectory()
								+ File.separator + "WoodPhotoFrames");
				// mkdirs creates the folder and any missing parents and simply returns false if it
				// already exists.
				folder.mkdirs();
			}

			if (folder.isDirectory()) {
				// listFiles gives entries in no guaranteed order and includes subfolders; a folder
				// with 3 entries yields paths at indices 0 to 2, matching grid positions 0 to 2.
				files = folder.listFiles();
				filePaths = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					filePaths[i] = files[i].getAbsolutePath();
				}
			}

			gridView = findViewById(R.id.gridview);
			imageAdapter = new ImageGridAdapter(ViewActivity.this, filePaths);
			gridView.setAdapter(imageAdapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent newActivity = new Intent(getApplicationContext(),
							ViewImage.class);
					// The full array is sent rather than one path so ViewImage can look up the
					// entry by position.
					newActivity.putExtra("filepath", filePaths);
					newActivity.putExtra("position", position);
					startActivity(newActivity);
					
				}
			});
		} catch (Exception e) {
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menushare, menu);
		MenuItem shareItem = menu.findItem(R.id.menu_share);
		shareProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(shareItem);
		Intent shareIntent = createShareIntent();
		shareProvider.setShareIntent(shareIntent);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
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

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen, and HomeActivity is then started explicitly.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
	}
}
