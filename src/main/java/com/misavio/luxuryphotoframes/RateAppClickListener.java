package com.misavio.luxuryphotoframes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    RateAppClickListener(HomeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      SharedPreferences.Editor editor = activity.prefs.edit();
      editor.putInt("posi", 50);
      editor.commit();

      final String appPackageName =
          activity.getPackageName(); // getPackageName() from Context or Activity object
      try {
        Intent intent =
            new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s",
                appPackageName)));
        activity.startActivity(intent);

      } catch (Exception e) {
      }
    }
  }
