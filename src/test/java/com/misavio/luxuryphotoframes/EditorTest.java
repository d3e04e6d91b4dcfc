/*
 * Robolectric tests of the frame editor and of the theme list that opens it. They run in native
 * graphics mode so bitmaps hold real pixels. The helpers drive the photo-source dialog: choose
 * taps the frame, picks a dialog item and returns the request that started. pickFromGallery and
 * takePhoto then answer that request with a result. The tests check that each thumbnail opens its
 * own frame, that both photo sources fill the preview, that a cancel leaves no photo, and that
 * saving writes one framed JPEG.
 */
package com.misavio.luxuryphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * Produces a solid-colour square JPEG at quality 100. It serves as camera output here and as
	 * the saved pictures in GalleryTest.
	 */
	static byte[] jpeg(int color, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * A per-channel tolerance of under 24 absorbs JPEG rounding, and alpha is ignored. On failure,
	 * the message is the actual colour in hex.
	 */
	static void assertColor(int expected, int actual) {
		assertTrue(Integer.toHexString(actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 24
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	/**
	 * setup runs create, start and resume, so by the time it returns the editor's onCreate has set
	 * the frame and its listeners.
	 */
	static MainActivity editor(int pos) {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("pos", pos)).setup().get();
	}

	/** Taps the frame, picks the item, and returns the request that the editor started. */
	static IntentForResult choose(MainActivity editor, int item) {
		// A tap on frameView opens the same Camera/Gallery chooser as previewView. Item 0 is
		// Camera and item 1 is Gallery.
		editor.frameView.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// getNextStartedActivityForResult consumes the request, so each call to choose sees only
		// its own.
		return shadowOf(editor).getNextStartedActivityForResult();
	}

	/** The host stands in for the gallery's decoding: the shown bitmap is the one it decoded. */
	static void pickFromGallery(MainActivity editor) {
		IntentForResult pick = choose(editor, 1);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The Uri's value does not matter. The assertions rely only on the shown bitmap being the
		// same object as the static fields.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	/**
	 * The host's media provider, as far as a camera request needs it: Android hands a file Uri in
	 * EXTRA_OUTPUT to it for indexing. This one indexes nothing and answers the file's own Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// The answer is read under EXTRA_STREAM. The other provider methods answer null or 0.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The camera writes its photo where EXTRA_OUTPUT points. */
	static void takePhoto(MainActivity editor, int color) throws Exception {
		// Registration must come before choose, so the provider already exists when the editor
		// handles the Camera item.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		IntentForResult shot = choose(editor, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Plays the camera's part by writing a 200-pixel JPEG of the given colour to the file path
		// taken from EXTRA_OUTPUT.
		Files.write(new File(output.getPath()).toPath(), jpeg(color, 200));
		// The result carries no data intent, so the editor must read the photo back from the
		// output file.
		shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void eachThumbnailOpensTheEditorWithItsOwnFrame() {
		ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		Resources res = themes.getResources();
		// Thumbnails image1 to image10 map to pos 0 to 9 and to drawables frame1 to frame10.
		for (int i = 1; i <= 10; i++) {
			themes.findViewById(res.getIdentifier("image" + i, "id", themes.getPackageName()))
					.performClick();
			Intent open = shadowOf(themes).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(i - 1, open.getIntExtra("pos", -1));

			MainActivity editor = Robolectric.buildActivity(MainActivity.class, open).setup().get();
			Bitmap frame = BitmapFactory.decodeResource(res,
					res.getIdentifier("frame" + i, "drawable", themes.getPackageName()));
			Bitmap shown = ((BitmapDrawable) editor.frameView.getDrawable()).getBitmap();
			// Comparing one corner pixel of the frame bitmap and the shown bitmap tells the frames
			// apart without comparing whole images.
			assertEquals(frame.getPixel(0, 0), shown.getPixel(0, 0));
		}
	}

	@Test
	public void aTapOffersCameraOrGalleryAndEachPhotoShowsInTheFrame() throws Exception {
		MainActivity editor = editor(0);
		editor.previewView.performClick();
		// The chooser lists Camera before Gallery, which is why choose uses index 0 for Camera and
		// 1 for Gallery.
		assertArrayEquals(new CharSequence[] { "Camera", "Gallery" },
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());

		pickFromGallery(editor);
		Bitmap shown = ((BitmapDrawable) editor.previewView.getDrawable()).getBitmap();
		// assertSame checks identity: the shown bitmap must be the very object held in the static
		// fields.
		assertSame(SelectphotoActivity.galleryBitmap, shown);
		assertSame(shown, SelectphotoActivity.selectedBitmap);

		takePhoto(editor, Color.RED);
		shown = ((BitmapDrawable) editor.previewView.getDrawable()).getBitmap();
		assertColor(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// After the camera result, selectedBitmap switches to cameraBitmap, replacing the gallery
		// one.
		assertSame(SelectphotoActivity.cameraBitmap, SelectphotoActivity.selectedBitmap);
	}

	@Test
	public void aCancelledPickChangesNothing() {
		MainActivity editor = editor(0);
		IntentForResult pick = choose(editor, 1);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(editor.previewView.getDrawable());
		// A RESULT_CANCELED with null data must leave both the preview and selectedBitmap empty.
		assertNull(SelectphotoActivity.selectedBitmap);
	}

	@Test
	public void saveWritesOneJpegOfThePhotoInsideTheFrame() throws Exception {
		// pos 4 selects frame5.
		MainActivity editor = editor(4);
		takePhoto(editor, Color.BLUE);
		editor.findViewById(R.id.save).performClick();

		File[] saved = new File(Environment.getExternalStorageDirectory(), "WoodPhotoFrames")
				.listFiles();
		assertEquals(1, saved.length);
		assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame5)
				.getPixel(0, 0);
		// x=3 at mid height lies on the frame border and the centre lies on the blue photo, so
		// this checks that both layers reached the saved file.
		assertColor(frameColor, picture.getPixel(3, picture.getHeight() / 2));
		assertColor(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
	}
}
