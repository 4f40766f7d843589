/*
 * Logout confirmation built by confirmView: OK calls the dismiss listener's onOk, Cancel calls its
 * onCancel, and either one closes the dialog.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import com.renlador.confinedspaces.R;

/**
 * Asks whether to log out. OK and Cancel are reported through the dismiss listener, which must be
 * set before the dialog is shown.
 */
public class LogoutDialog extends AbstractDialogFragment {

    @Override
    protected View getContentView() {
        return confirmView(R.layout.logout_dialog, R.id.btn_logout_ok, R.id.btn_logout_cancel);
    }
}
