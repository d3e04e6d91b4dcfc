/*
 * Reloads HomeActivity's interstitial: when a shown ad is closed, a fresh request loads the next
 * one into the activity's interstitialAd, so one is ready for the next show.
 */
package com.misavio.luxuryphotoframes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdReloadListener extends AdListener {
    final HomeActivity activity;

    AdReloadListener(HomeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
      // Load the next interstitial.
      AdRequest adRequest = new AdRequest.Builder().build();
      activity.interstitialAd.loadAd(adRequest);
    }
  }
