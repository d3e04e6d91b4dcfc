/*
 * Click handler that sends every tap, whatever view fired it, to the theme screen's
 * openMainWithPosition with the first frame index, 0.
 */
package com.misavio.luxuryphotoframes;

import android.view.View;

/**
 * Forwards any click to ThemeActivity.openMainWithPosition with index 0.
 */
class FirstThemeClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    FirstThemeClickListener(ThemeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.openMainWithPosition(0);
    }
  }
