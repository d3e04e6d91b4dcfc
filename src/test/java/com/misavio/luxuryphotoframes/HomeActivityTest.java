/*
 * Robolectric tests of HomeActivity's buttons, its interstitial handling and both back-press
 * dialogs. home stores "posi" in the default preferences before building the activity.
 * onBackPressed reads that value to choose between the rating dialog and the exit dialog.
 */
package com.misavio.luxuryphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	HomeActivity home(int posi) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("posi", posi).commit();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void startOpensThemes() {
		HomeActivity home = home(0);
		home.findViewById(R.id.start).performClick();
		assertEquals(ThemeActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCreationsOpensGalleryThenShowsTheInterstitialAndTheNextOneLoads() {
		HomeActivity home = home(0);
		// My Creations both starts ViewActivity and shows the interstitial.
		home.findViewById(R.id.mycreations).performClick();
		assertEquals(ViewActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Shown and closed; the AdReloadListener that onCreate set has loaded the next one.
		assertTrue(home.interstitialAd.isLoaded());

		final int[] closed = { 0 };
		// The subclass counts closes and still calls super.onAdClosed, so the reload logic keeps
		// running.
		home.interstitialAd.setAdListener(new AdReloadListener(home) {
			@Override
			public void onAdClosed() {
				closed[0]++;
				super.onAdClosed();
			}
		});
		home.showInterstitialAd();
		assertEquals(1, closed[0]);
		// The ad is still loaded after a show, because the close triggers the next load.
		assertTrue(home.interstitialAd.isLoaded());
	}

	@Test
	public void backBeforeRatingAsksForARating() {
		HomeActivity home = home(0);
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Rate must store 50 in "posi" and open the store's details page for this package.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the dialog posted, such as its dismissal, before the
		// checks.
		ShadowLooper.idleMainLooper();
		assertEquals(50, home.prefs.getInt("posi", 0));
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.misavio.luxuryphotoframes", market.getDataString());

		// A fresh activity with "posi" reset to 0, because Rate left it at 50.
		home = home(0);
		home.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel, the neutral button, only closes the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		// Exit, the negative button, finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backOnceRatedAsksBeforeExiting() {
		HomeActivity home = home(50);
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The rated path uses a plain Dialog with the exit_dialog layout, not an AlertDialog.
		assertFalse(dialog instanceof AlertDialog);
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertTrue(home.isFinishing());
	}
}
