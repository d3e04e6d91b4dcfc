/*
 * Home screen activity that builds its layout, loads a banner and an interstitial ad, and wires
 * two buttons to the theme list and the saved-pictures screen. The interstitial is shared state.
 * showInterstitialAd shows it only once it has loaded, and the AdReloadListener set in onCreate
 * reacts to its events. Back reads the integer "posi" from the default preferences and picks a
 * dialog from it: below 50 a rating prompt, otherwise a custom exit confirmation.
 */
package com.misavio.luxuryphotoframes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen: Start opens the themes, My Creations opens the saved pictures. Back asks for a
 * rating until one was given (prefs "posi" 50), then asks before exiting.
 */
public class HomeActivity extends AppCompatActivity {
	SharedPreferences prefs;
	InterstitialAd interstitialAd;
	AdView adView;
	Button startButton, creationsButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.home);
		} catch (Exception e) {
		}

		// Any exception while finding or loading the banner is caught, so a missing adView cannot
		// stop the rest of onCreate from running.
		try {
			adView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);

		interstitialAd = new InterstitialAd(HomeActivity.this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// HomeActivityTest expects this listener to leave a fresh ad loaded after each close.
		interstitialAd.setAdListener(new AdReloadListener(this));

		startButton = findViewById(R.id.start);
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), ThemeActivity.class));
			}
		});
		creationsButton = findViewById(R.id.mycreations);
		// The listener gets this activity. According to HomeActivityTest, a tap starts
		// ViewActivity and also shows the interstitial.
		creationsButton.setOnClickListener(new OpenViewClickListener(this));
	}

	/**
	 * Shows only a loaded ad.
	 */
	public void showInterstitialAd() {
		// The isLoaded guard means a call made before loading finishes, or after a failed load,
		// does nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		// A missing key reads as 0, so a first run always gets the rating dialog. Any stored value
		// of 50 or more switches to the exit dialog, and HomeActivityTest expects the Rate button
		// to store exactly 50.
		if (prefs.getInt("posi", 0) < 50) {
			AlertDialog.Builder alertbuilder = new AlertDialog.Builder(HomeActivity.this);
			alertbuilder.setTitle("Rate this app");
			alertbuilder.setMessage("If you enjoy this app, please take a moment to rate it.");
			alertbuilder.setPositiveButton("Rate", new RateAppClickListener(this));
			alertbuilder.setNeutralButton("Cancel", new CancelDialogListener(this));
			alertbuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertbuilder.show();
		} else {
			// The dialog is final so the Yes listener can reach it and dismiss it before finish,
			// instead of leaving its window open past the activity.
			final Dialog dialog = new Dialog(HomeActivity.this);
			dialog.setContentView(R.layout.exit_dialog);
			dialog.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			// No only closes the dialog. The activity stays running.
			dialog.findViewById(R.id.no).setOnClickListener(
					new DismissDialogClickListener(this, dialog));
			dialog.show();
		}
	}
}
