/*
 * Robolectric tests of the saved-pictures screens: the grid in ViewActivity, and the
 * single-picture ViewImage with share, delete, wallpaper and back. saved writes three coloured
 * 600-pixel JPEGs named 0.jpg to 2.jpg, so colorOf can map any path back to its colour whatever
 * order the grid lists them in. WallpaperService replaces the WallpaperManager shadow for the
 * whole class and keeps the last bitmap in a static field that the wallpaper test reads.
 */
package com.misavio.luxuryphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.WallpaperService.class)
public class GalleryTest {
	/**
	 * Index i is the colour of file i.jpg.
	 */
	static final int[] COLORS = { Color.RED, Color.BLUE, Color.GREEN };

	/** Saved pictures in WoodPhotoFrames, one a colour, each 600 pixels square. */
	static String[] saved() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "WoodPhotoFrames");
		folder.mkdirs();
		String[] paths = new String[COLORS.length];
		for (int i = 0; i < COLORS.length; i++) {
			File file = new File(folder, i + ".jpg");
			Files.write(file.toPath(), EditorTest.jpeg(COLORS[i], 600));
			paths[i] = file.getPath();
		}
		return paths;
	}

	static int colorOf(String path) {
		// The first character of the file name is the index, so this mapping works only while
		// there are at most ten files.
		return COLORS[Integer.parseInt(new File(path).getName().substring(0, 1))];
	}

	static ViewImage viewImage(String[] paths, int position) {
		// ViewImage reads the full path array from the extra "filepath" and the tapped index from
		// "position".
		return Robolectric.buildActivity(ViewImage.class,
				new Intent().putExtra("filepath", paths).putExtra("position", position)).setup().get();
	}

	@Test
	public void theGridShowsEverySavedPictureAndATapOpensIt() throws Exception {
		// The storage state is set to mounted before the grid is built, since the grid reads the
		// folder only when storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saved();
		ViewActivity grid = Robolectric.buildActivity(ViewActivity.class).setup().get();
		GridView gridView = grid.findViewById(R.id.gridview);
		ListAdapter adapter = gridView.getAdapter();
		assertEquals(COLORS.length, adapter.getCount());
		for (int i = 0; i < COLORS.length; i++) {
			ImageView cell = (ImageView) adapter.getView(i, null, gridView);
			Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
			// A width under 600 proves the adapter sampled the image down. By ImageGridAdapter's
			// loop, a 600-pixel square comes out at 300.
			assertTrue(thumbnail.getWidth() < 600);
			// The colour is matched through grid.filePaths, because the grid's listing order need
			// not match the order saved wrote the files in.
			EditorTest.assertColor(colorOf(grid.filePaths[i]), thumbnail.getPixel(10, 10));
		}

		// Taps position 1. The started intent must carry the whole path array and that position.
		gridView.performItemClick(null, 1, 1);
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(ViewImage.class.getName(), open.getComponent().getClassName());
		assertArrayEquals(grid.filePaths, open.getStringArrayExtra("filepath"));
		assertEquals(1, open.getIntExtra("position", -1));

		// Back from the grid must start HomeActivity.
		grid.onBackPressed();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutStorageTheGridSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(ViewActivity.class).setup();
		// With storage removed, this toast is shown instead of a grid.
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewImageShowsTheTappedFileAtFullSize() throws Exception {
		String[] paths = saved();
		ViewImage view = viewImage(paths, 2);
		Bitmap shown = ((BitmapDrawable) view.fullImageView.getDrawable()).getBitmap();
		// A full width of 600 shows that ViewImage decodes without sampling, unlike the grid
		// thumbnails.
		assertEquals(600, shown.getWidth());
		EditorTest.assertColor(COLORS[2], shown.getPixel(300, 300));
	}

	@Test
	public void shareOffersACopyInMoneyPhotoFrames() throws Exception {
		// Share copies the file into MoneyPhotoFrames and offers the copy through a chooser.
		ViewImage view = viewImage(saved(), 0);
		view.shareButton.performClick();
		File[] copies = new File(Environment.getExternalStorageDirectory(), "MoneyPhotoFrames")
				.listFiles();
		assertEquals(1, copies.length);

		Intent chooser = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The shared Uri is the copy's file Uri, not the original path.
		assertEquals(Uri.fromFile(copies[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aCopyThatCantBeWrittenIsNotShared() throws Exception {
		ViewImage view = viewImage(saved(), 0);
		// A plain file named MoneyPhotoFrames prevents creating the folder, so the copy fails. No
		// chooser may start, and the failure toast must appear.
		new File(Environment.getExternalStorageDirectory(), "MoneyPhotoFrames").createNewFile();
		view.shareButton.performClick();
		assertNull(shadowOf(view).getNextStartedActivity());
		assertEquals("Image not saved!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheFileAndReopensTheGrid() throws Exception {
		String[] paths = saved();
		ViewImage view = viewImage(paths, 1);
		view.deleteButton.performClick();
		// Only the tapped file is removed, and its neighbour remains.
		assertFalse(new File(paths[1]).exists());
		assertTrue(new File(paths[0]).exists());
		assertEquals(ViewActivity.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());
		// After deleting, ViewImage starts the grid again and finishes itself.
		assertTrue(view.isFinishing());
	}

	@Test
	public void deletingAFileAlreadyGoneSaysFileNotFound() throws Exception {
		String[] paths = saved();
		ViewImage view = viewImage(paths, 1);
		// Removing the file first makes delete take the not-found branch, which keeps the activity
		// open.
		new File(paths[1]).delete();
		view.deleteButton.performClick();
		assertEquals("File not found!", ShadowToast.getTextOfLatestToast());
		assertFalse(view.isFinishing());
	}

	/**
	 * The host's wallpaper service: Robolectric's own shadow of WallpaperManager names classes
	 * that SDK 35 lacks and can't load there, so this one takes its place and keeps the bitmap.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperService {
		/**
		 * Static so the test can read it after the click.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
			wallpaper = bitmap;
			return 1;
		}
	}

	@Test
	public void setAsWallpaperHandsTheShownBitmapOn() throws Exception {
		ViewImage view = viewImage(saved(), 1);
		view.setButton.performClick();
		Bitmap wallpaper = WallpaperService.wallpaper;
		// A width of 600 shows that the full decoded picture is passed on, not a thumbnail.
		assertEquals(600, wallpaper.getWidth());
		EditorTest.assertColor(COLORS[1], wallpaper.getPixel(300, 300));
	}

	@Test
	public void backShowsTheInterstitialWhenLoaded() throws Exception {
		ViewImage view = viewImage(saved(), 0);
		final int[] closed = { 0 };
		// The test relies on the ad already being loaded when back is pressed, so showing it
		// produces exactly one close.
		view.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0]++;
			}
		});
		view.onBackPressed();
		assertEquals(1, closed[0]);
		// After the ad, back still finishes the activity.
		assertTrue(view.isFinishing());
	}
}
