/*
 * Dialog button handler that dismisses the AlertDialog given at construction.
 */
package app.drip.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final Photoble_Back_Activity activity;
    public final AlertDialog dialog;

    public DialogDismissListener(Photoble_Back_Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Closes the stored dialog rather than the DialogInterface argument; the button id is
        // ignored, so every button wired to this listener just closes it.
        this.dialog.dismiss();
    }
}
