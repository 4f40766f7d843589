/*
 * No-network warning built by confirmView. The settings button maps to the dismiss listener's onOk
 * and cancel maps to onCancel, and each closes the dialog afterwards.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import com.renlador.confinedspaces.R;

/**
 * Tells that no network is on. OK (to the settings) and Cancel are reported through the dismiss
 * listener, which must be set before the dialog is shown.
 */
public class WarningDialog extends AbstractDialogFragment {

    @Override
    protected View getContentView() {
        return confirmView(R.layout.dialog_warning, R.id.btn_warning_settings, R.id.btn_warning_cancel);
    }
}
