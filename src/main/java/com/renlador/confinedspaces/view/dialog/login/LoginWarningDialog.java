/*
 * Notice dialog with a single button that only dismisses it. It calls neither listener, so callers
 * need not set one. The base class still supplies the title-less dialog and the view binding.
 */
package com.renlador.confinedspaces.view.dialog.login;

import android.view.View;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.dialog.AbstractDialogFragment;

/**
 * Safety notice shown on the login screen. OK only closes it.
 */
public class LoginWarningDialog extends AbstractDialogFragment {

    @Override
    protected View getContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.login_warning_dialog, null);
        view.findViewById(R.id.btn_warning_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
