/*
 * Shows an alert with a title, a message and two buttons through a DialogFragment, so the given
 * FragmentManager owns the dialog.
 */
package com.norrolio.arad.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

public class UIUtils {

    public static void showAlertDialog(FragmentManager fragmentManager, String title, String message, String positive,
                                       String negative, DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        // The fragment reads these fields only in onCreateDialog, which runs after show.
        fragment.title = title;
        fragment.message = message;
        fragment.positive = positive;
        fragment.negative = negative;
        fragment.positiveListener = positiveListener;
        fragment.negativeListener = negativeListener;
        // Every dialog shown this way uses the same tag, "alert".
        fragment.show(fragmentManager, "alert");
    }

    public static class AlertDialogFragment extends DialogFragment {
        String title, message, positive, negative;
        DialogInterface.OnClickListener positiveListener, negativeListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A null listener still lets its button close the dialog, since AlertDialog buttons
            // dismiss by default.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positive, positiveListener)
                    .setNegativeButton(negative, negativeListener)
                    .create();
        }
    }
}
