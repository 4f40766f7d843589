/*
 * Centralises how one activity reacts to remote calls. A single, lazily made progress dialog is
 * shown and hidden around requests, and failures become an alert. Server errors are turned into an
 * ErrorCode, whose own response gets this handler and the activity to act through. All dialogs are
 * skipped while the activity is finishing.
 */
package com.renlador.confinedspaces.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.error.ErrorCode;
import com.renlador.confinedspaces.network.model.Error;
import com.renlador.confinedspaces.network.model.Fail;

/**
 * One per activity: the progress dialog of remote tasks, and the reactions to their errors.
 */
public class ErrorHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    public ErrorHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the "please wait" dialog, or hides it.
     */
    public void manageLoadDialog(boolean show) {
        if (show) {
            // Made once and reused, so repeated show calls never stack dialogs.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.pls_wait_txt));
            }
            // If the dialog is already showing, a second request began and nothing more is done.
            if (!progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A request that got no usable reply.
     */
    public void handleFail(Fail fail) {
        // Uses the error title from resources and the fail's own message text.
        showDialog(activity.getString(R.string.title_error_dialog), fail.getMessage());
    }

    /**
     * A known error code gives its own response; an unknown one is left to the caller. Once the
     * activity is finishing (two requests can both meet an expired token), none responds again.
     */
    public void handleError(Error error) {
        ErrorCode errorCode = ErrorCode.getErrorCode(error);
        if (errorCode != null && !activity.isFinishing()) {
            // The code's response receives this handler, so it can show its dialogs through
            // showDialog.
            errorCode.response(this, activity);
        }
    }

    public void showDialog(String title, String message) {
        // No listener on the OK button, and the dialog can be cancelled with Back.
        showDialog(title, message, null, true);
    }

    /**
     * Shows one dialog at a time, the latest replacing an earlier one. A finishing activity (as
     * after an expired token) shows none.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (activity.isFinishing()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            // The earlier dialog is dismissed before the new one is built, so only the latest
            // stays visible.
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.shell_ok, listener)
                .setCancelable(cancelable)
                .create();
        alertDialog.show();
    }
}
