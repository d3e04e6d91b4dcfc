/*
 * Screen of ten theme images; tapping one opens MainActivity with an int extra "pos" naming the
 * theme. Images 2 to 10 pass positions 1 to 9 through openMainWithPosition, while the first image
 * gets a FirstThemeClickListener instead. The screen also loads a banner ad, colours the action
 * bar, and offers a share menu and two web links in its options menu.
 */
package com.misavio.luxuryphotoframes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ThemeActivity extends AppCompatActivity {

	/**
	 * For images 2 to 10 the number in the field name is one more than the pos value sent:
	 * themeImage7 sends 6.
	 */
	ImageView themeImage1, themeImage2, themeImage3, themeImage4, themeImage5,
			themeImage6, themeImage7, themeImage8, themeImage9, themeImage10;
	/**
	 * Reused across clicks: each openMainWithPosition call replaces it with a fresh Bundle.
	 */
	Bundle extras;
	private ShareActionProvider shareProvider;
	
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation and ad-loading errors are swallowed so the screen still opens; a failure in
		// the ad block only skips the banner.
		try {
			setContentView(R.layout.theme);
		} catch (Exception e) {
		}
		
		try {
			adView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}

		
		try {
			themeImage1 = findViewById(R.id.image1);
			themeImage2 = findViewById(R.id.image2);
			themeImage3 = findViewById(R.id.image3);
			themeImage4 = findViewById(R.id.image4);
			themeImage5 = findViewById(R.id.image5);
			themeImage6 = findViewById(R.id.image6);
			themeImage7 = findViewById(R.id.image7);
			themeImage8 = findViewById(R.id.image8);
			themeImage9 = findViewById(R.id.image9);
			themeImage10 = findViewById(R.id.image10);
		} catch (Exception e) {
		}
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#84470B")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The listeners are attached in order inside one try, so an exception part-way leaves
		// every later image without a click handler.
		try {
			
			// The first theme goes through its own listener class rather than
			// openMainWithPosition.
			themeImage1.setOnClickListener(new FirstThemeClickListener(this));
			themeImage2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(1);
				}
			});
			themeImage3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(2);
				}
			});
			themeImage4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(3);
				}
			});
			themeImage5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(4);
				}
			});
			themeImage6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(5);
				}
			});
			themeImage7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(6);
				}
			});
			themeImage8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(7);
				}
			});
			themeImage9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(8);
				}
			});
			themeImage10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMainWithPosition(9);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the Intent with the application context but calls startActivity on this activity, so
	 * the launch stays in this task with no new-task flag.
	 */
	public void openMainWithPosition(int position) {
		Intent newActivity = new Intent(getApplicationContext(),
				MainActivity.class);
		extras = new Bundle();
		extras.putInt("pos", position);
		newActivity.putExtras(extras);

		startActivity(newActivity);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A fixed plain-text intent is handed to the share provider once, when the menu is built.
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
		// Link items swallow launch failures and still return true; any other id falls to the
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
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "LuxuryPhotoFrames App");
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Please Download LuxuryPhotoFrames App from Google Play: https://play.google.com/store/apps/details?id=com.frameapps.luxuryphotoframes");
		return shareIntent;
	}
}
