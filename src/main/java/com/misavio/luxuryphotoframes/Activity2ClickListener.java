package com.misavio.luxuryphotoframes;

import android.view.View;

/**
 * Forwards any click to Activity2.savePosition with index 0.
 */
class Activity2ClickListener implements View.OnClickListener {
    final Activity2 activity;

    Activity2ClickListener(Activity2 activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.savePosition(0);
    }
  }
