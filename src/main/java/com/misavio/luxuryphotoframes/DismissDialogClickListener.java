/*
 * Click handler that dismisses the Dialog passed in at construction, whatever view was clicked, so
 * any button can close that dialog.
 */
package com.misavio.luxuryphotoframes;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final HomeActivity activity;

    DismissDialogClickListener(HomeActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      dialog.dismiss();
    }
  }
