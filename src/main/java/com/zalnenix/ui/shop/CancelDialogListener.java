/*
 * Dialog button listener that cancels the dialog and then finishes OrderConfirm, so one click
 * closes both.
 */
package com.zalnenix.ui.shop;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final OrderConfirm confirm;

    CancelDialogListener(OrderConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        confirm.finish();
    }
}
