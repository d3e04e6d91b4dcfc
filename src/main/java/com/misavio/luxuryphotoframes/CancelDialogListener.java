/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button was pressed.
 */
package com.misavio.luxuryphotoframes;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    CancelDialogListener(HomeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  }
