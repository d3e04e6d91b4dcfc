/*
 * Robolectric tests of the Splash launcher screen: the first-run intro with Let's Go, the Terms
 * and Privacy dialogs, the timed move to HomeActivity on later launches, permission denial, and
 * the folder created at application start. launch sets the "isfirst" preference and can grant
 * storage and camera permission before building Splash. nextStarted skips started intents that
 * have no component, such as the permission request, and returns the next screen's class name.
 */
package com.misavio.luxuryphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };
	/**
	 * The grant results are in the same order as PERMISSIONS.
	 */
	static final int[] GRANTED = { PackageManager.PERMISSION_GRANTED,
			PackageManager.PERMISSION_GRANTED };

	Application app = RuntimeEnvironment.getApplication();

	Splash launch(boolean returning, boolean granted) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("isfirst", !returning).commit();
		if (granted) {
			shadowOf(app).grantPermissions(PERMISSIONS);
		}
		return Robolectric.buildActivity(Splash.class).setup().get();
	}

	static void assertIntro(Splash splash, int visibility) {
		// The intro controls are either all visible or all hidden.
		assertEquals(visibility, splash.letsGoButton.getVisibility());
		assertEquals(visibility, splash.termsView.getVisibility());
		assertEquals(visibility, splash.privacyView.getVisibility());
	}

	/** The next started screen, past the permission request that Android itself answers. */
	static String nextStarted(Splash splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Loops until it finds an intent with a component or runs out of intents.
		while (next != null && next.getComponent() == null) {
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstLaunchAsksPermissionsWaitsThenLetsGoOpensHome() {
		Splash splash = launch(false, false);
		assertIntro(splash, View.VISIBLE);
		// A first launch requests both permissions, in this order.
		assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

		splash.onRequestPermissionsResult(1, PERMISSIONS, GRANTED);
		// Even after five seconds, a first launch stays put until Let's Go is tapped.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(nextStarted(splash));
		assertFalse(splash.isFinishing());

		splash.letsGoButton.performClick();
		// Let's Go clears isfirst so the next launch counts as returning. It then shows a loading
		// progress dialog and opens HomeActivity.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isfirst", true));
		assertEquals("Loading....",
				shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertEquals(HomeActivity.class.getName(), nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void termsAndPrivacyShowTheirAssetPageInADialogWithClose() throws Exception {
		Splash splash = launch(false, true);
		View[] links = { splash.termsView, splash.privacyView };
		String[] titles = { "Terms & Conditions", "Privacy & Policy" };
		String[] pages = { "termsandconditions.htm", "privacypolicy.htm" };
		for (int i = 0; i < 2; i++) {
			links[i].performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(titles[i], shadowOf(dialog).getTitle().toString());
			WebView webView = (WebView) shadowOf(dialog).getView();
			// Each page loads from the app's assets, and opening the asset proves the file exists.
			assertEquals("file:///android_asset/" + pages[i], shadowOf(webView).getLastLoadedUrl());
			app.getAssets().open(pages[i]).close();
			// The neutral button closes the dialog.
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void returningLaunchWithPermissionsOpensHomeAfterFourSeconds() {
		Splash splash = launch(true, true);
		// A returning launch hides the intro.
		assertIntro(splash, View.GONE);

		// At 3.9 seconds nothing has started, but after 4.1 seconds in total HomeActivity has, so
		// the delay lies between those two.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertNull(nextStarted(splash));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(HomeActivity.class.getName(), nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void returningLaunchWithADenialShowsTheDeniedDialogAndStays() {
		Splash splash = launch(true, false);
		splash.onRequestPermissionsResult(1, PERMISSIONS,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry, Permissions Denied.", shadowOf(dialog).getTitle().toString());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(nextStarted(splash));
		assertFalse(splash.isFinishing());
	}

	@Test
	public void returningLaunchGrantedAtThePromptOpensHome() {
		Splash splash = launch(true, false);
		// Granting at the prompt on a returning launch continues on to HomeActivity.
		splash.onRequestPermissionsResult(1, PERMISSIONS, GRANTED);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(HomeActivity.class.getName(), nextStarted(splash));
	}

	@Test
	public void applicationStartCreatesTheFolderOnlyWithStorageMounted() {
		File folder = new File(Environment.getExternalStorageDirectory(), "WoodPhotoFrames");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Every launch goes through Splash, which runs Myapp.prepare. With storage removed, no
		// folder appears.
		launch(true, true);
		assertFalse(folder.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(true, true);
		assertTrue(folder.isDirectory());
	}
}
