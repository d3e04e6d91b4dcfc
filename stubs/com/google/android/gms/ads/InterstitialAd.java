// Stand-in for the ads SDK's com.google.android.gms.ads.InterstitialAd, which no registry here
// serves. loadAd makes it loaded at once; show() acts as a user closing the ad. Nothing is shown
// and no network call is made.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onAdLoaded before returning, where the SDK reports a finished load later.
	 */
	public void loadAd(AdRequest adRequest) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
