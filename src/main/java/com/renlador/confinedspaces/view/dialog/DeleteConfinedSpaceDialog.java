package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import com.renlador.confinedspaces.R;

/**
 * Asks before a confined space is deleted. Delete and Cancel are reported through the dismiss
 * listener, which must be set before the dialog is shown.
 */
public class DeleteConfinedSpaceDialog extends AbstractDialogFragment {

    @Override
    protected View getContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.delete_confined_space_dialog, null);
        view.findViewById(R.id.btn_space_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onOk();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_space_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onCancel();
                dismiss();
            }
        });
        return view;
    }
}
