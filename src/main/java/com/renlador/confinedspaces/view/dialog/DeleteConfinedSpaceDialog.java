/*
 * Delete confirmation built entirely by confirmView. Its delete button reports onOk and its cancel
 * button onCancel to the dismiss listener, and each then closes the dialog.
 */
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
        return confirmView(R.layout.delete_confined_space_dialog, R.id.btn_space_delete, R.id.btn_space_cancel);
    }
}
