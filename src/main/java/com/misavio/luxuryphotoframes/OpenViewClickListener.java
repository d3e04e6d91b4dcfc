/*
 * Click handler that starts ViewActivity from HomeActivity and then calls the activity's
 * showInterstitialAd, so the ad call comes after the screen switch.
 */
package com.misavio.luxuryphotoframes;

import android.content.Intent;
import android.view.View;

class OpenViewClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenViewClickListener(HomeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      Intent newActivity = new Intent(activity.getApplicationContext(), ViewActivity.class);
      activity.startActivity(newActivity);
      activity.showInterstitialAd();
    }
  }
