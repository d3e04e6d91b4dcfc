/*
 * Application subclass that exposes two start-up steps. setUp initializes the ads SDK, and prepare
 * creates the saved-pictures folder on external storage.
 */
package com.misavio.luxuryphotoframes;

import android.app.Application;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

/**
 * Application class. Splash calls setUp and prepare on every launch.
 */
public class Myapp extends Application {

	/**
	 * Starts the ads SDK.
	 */
	public void setUp() {
		MobileAds.initialize(this);
	}

	/**
	 * Creates the WoodPhotoFrames folder that the editor saves into and the gallery lists, when
	 * storage is mounted.
	 */
	public void prepare() {
		// Without mounted storage nothing is created, and SplashTest checks both cases.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			new File(Environment.getExternalStorageDirectory() + File.separator
					+ "WoodPhotoFrames").mkdirs();
		}
	}
}
