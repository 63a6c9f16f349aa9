/*
 * Static helpers that build and immediately show alert dialogs that cannot be cancelled by back
 * press or an outside tap, so the single close button is the only way to dismiss them.
 */
package mx.com.galridex.calienteappandroid.Utilities;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import mx.com.galridex.calienteappandroid.R;

public class CustomDialogs {

    public static void simpleDialog(Context context, String message) {

        new  AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    /**
     * Uses fixed resources for title, message and icon and ignores any caller context beyond
     * showing the dialog.
     */
    public static void ErrorDialog(Context context) {

        new  AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.error_title)
                .setMessage(R.string.error)
                .setIcon(R.drawable.ic_error)
                .setPositiveButton(R.string.close, null)
                .show();
    }
}
