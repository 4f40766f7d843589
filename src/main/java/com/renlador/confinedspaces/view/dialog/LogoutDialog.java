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
        View view = getActivity().getLayoutInflater().inflate(R.layout.logout_dialog, null);
        view.findViewById(R.id.btn_logout_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onOk();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onCancel();
                dismiss();
            }
        });
        return view;
    }
}
