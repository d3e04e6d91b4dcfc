/*
 * Robolectric tests of the options menu and Up navigation shared by the theme list, the editor and
 * the grid. sharedIntent uses reflection on the support ShareActionProvider's model, keyed by the
 * default share history file, to read back the intent it was given. Each screen must share text
 * starting with "Please Download", open a web page from About Us and from Like Us, and declare its
 * parent for the Up arrow.
 */
package com.misavio.luxuryphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The intent that the support ShareActionProvider offers, from its package-private model. */
	static Intent sharedIntent(Context context) throws Exception {
		// The model class is not public, so it is loaded by name and its methods are opened with
		// setAccessible.
		Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
		Method get = model.getMethod("get", Context.class, String.class);
		Method getIntent = model.getMethod("getIntent");
		get.setAccessible(true);
		getIntent.setAccessible(true);
		// get is static, hence the null receiver. It returns the model that holds the share intent
		// for this history file.
		return (Intent) getIntent.invoke(get.invoke(null, context,
				ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
	}

	@Test
	public void eachScreenSharesItsTextAndOpensAboutUsAndLikeUs() throws Exception {
		Class<?>[] screens = { ThemeActivity.class, MainActivity.class, ViewActivity.class };
		for (Class<?> screen : screens) {
			AppCompatActivity activity = (AppCompatActivity) Robolectric
					.buildActivity(screen.asSubclass(AppCompatActivity.class)).setup().get();
			// Calling onCreateOptionsMenu on a fresh MenuBuilder makes the screen build its menu,
			// which gives the share provider its intent.
			activity.onCreateOptionsMenu(new MenuBuilder(activity));
			Intent share = sharedIntent(activity);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please Download"));

			// clickMenuItem goes through the activity's item handler, and each click must start a
			// view intent.
			shadowOf(activity).clickMenuItem(R.id.aboutus);
			Intent about = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, about.getAction());
			assertEquals("http://www.frameapps.example", about.getDataString());
			shadowOf(activity).clickMenuItem(R.id.likeus);
			assertEquals("https://www.facebook.com/FrameAppsStudio",
					shadowOf(activity).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void upReturnsToTheParentScreen() {
		// Each pair holds a screen and the parent it must return to.
		Class<?>[][] parents = { { ThemeActivity.class, HomeActivity.class },
				{ MainActivity.class, ThemeActivity.class },
				{ ViewActivity.class, HomeActivity.class } };
		for (Class<?>[] pair : parents) {
			AppCompatActivity activity = (AppCompatActivity) Robolectric
					.buildActivity(pair[0].asSubclass(AppCompatActivity.class)).setup().get();
			// Home-as-up must be set in the action bar's display options.
			assertTrue((activity.getSupportActionBar().getDisplayOptions()
					& ActionBar.DISPLAY_HOME_AS_UP) != 0);
			// The Up arrow is handled, and it asks the system for this parent.
			assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
			assertEquals(pair[1].getName(),
					activity.getSupportParentActivityIntent().getComponent().getClassName());
		}
	}
}
