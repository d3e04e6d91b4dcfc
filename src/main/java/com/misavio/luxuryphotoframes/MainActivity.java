/*
 * Editor activity built on SelectphotoActivity's photo picker. It sets the frame overlay from the
 * "pos" intent extra and saves the composed view. Saving renders the framed view's current pixels
 * into a bitmap, writes it as a JPEG under external storage, and reports the result in a toast.
 */
package com.misavio.luxuryphotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: the picker screen showing frame "pos", with a Save button that writes the framed
 * picture into WoodPhotoFrames.
 */
public class MainActivity extends SelectphotoActivity {
	/**
	 * Indexed by "pos" from 0 to 9. ThemeActivity's thumbnail i sends pos i-1, so frameN sits at
	 * index N-1, and a pos outside 0 to 9 throws in onCreate.
	 */
	static final int[] FRAMES = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
			R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
			R.drawable.frame8, R.drawable.frame9, R.drawable.frame10 };
	Button saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameView.setImageResource(FRAMES[getIntent().getIntExtra("pos", 0)]);

		saveButton = findViewById(R.id.save);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveFramedPicture();
			}
		});
	}

	/**
	 * Draws the framed area, the photo under the frame, into a JPEG named by the current time.
	 */
	void saveFramedPicture() {
		View framed = findViewById(R.id.framed);
		Bitmap bitmap = Bitmap.createBitmap(framed.getWidth(), framed.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Drawing the view tree captures the photo and the frame overlay together, in layout
		// order. If the view still has width or height 0 before layout, createBitmap throws.
		framed.draw(new Canvas(bitmap));

		File folder = new File(Environment.getExternalStorageDirectory() + File.separator
				+ "WoodPhotoFrames");
		folder.mkdirs();
		// Millisecond timestamps keep file names distinct unless two saves land in the same
		// millisecond.
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality is 90. compress returns false when encoding fails, which leads to the
			// failure toast without any exception.
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(this, written ? "Image Saved Successfully" : "Image not saved!",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Image not saved!", Toast.LENGTH_LONG).show();
		}
	}
}
