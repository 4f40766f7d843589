package com.renlador.confinedspaces.controller.error;

/**
 * Callback through which ErrorHandler shows or hides the caller's progress dialog.
 */
public interface ErrorHandlerListener {
    /**
     * Listener for ErrorHandler. Use for notification to manage Progress Dialog
     * @param showDialog - if true show the ProgressDialog if no -hide
     */
    void progressDialogShow(boolean showDialog);
}
