/*
 * Two-button confirm dialog whose answer goes as a DialogAction to the callback listener instead
 * of the dismiss listener, so it builds its own view rather than using confirmView. Both buttons
 * end in close, which reports the action and then dismisses.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import com.renlador.confinedspaces.R;

/**
 * Asks whether the long-pressed photo becomes the default image. The answer goes to the callback
 * listener's onDialogClose: OK or CANCEL.
 */
public class ChangeDefaultImageDialog extends AbstractDialogFragment {

    @Override
    protected View getContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.change_default_image_dialog, null);
        view.findViewById(R.id.btn_default_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(DialogAction.OK);
            }
        });
        view.findViewById(R.id.btn_default_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(DialogAction.CANCEL);
            }
        });
        return view;
    }

    /**
     * With no callback listener set the answer is dropped, but the dialog still closes.
     */
    private void close(DialogAction action) {
        if (callbackListener != null) {
            callbackListener.onDialogClose(action);
        }
        dismiss();
    }
}
