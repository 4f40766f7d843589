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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_warning, null);
        view.findViewById(R.id.btn_warning_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onOk();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_warning_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onCancel();
                dismiss();
            }
        });
        return view;
    }
}
