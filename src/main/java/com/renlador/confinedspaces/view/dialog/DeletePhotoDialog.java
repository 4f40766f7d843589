/*
 * Confirms a photo deletion: cancel reports onCancel and delete reports onOk to the inherited
 * dismissListener, and both then close the dialog.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;

public class DeletePhotoDialog extends AbstractDialogFragment {

    @InjectView(R.id.btn_cancel)
    Button btnCancel;
    @InjectView(R.id.btn_delete)
    Button btnDelete;


    @OnClick(R.id.btn_cancel)
    void onCancel() {
         // dismissListener is used without a null check, so it must be set before either button
         // can be pressed.
         dismissListener.onCancel();
        dismiss();
    }

    @OnClick(R.id.btn_delete)
    void onDelete(){
        dismissListener.onOk();
        dismiss();
    }

    @Override
    protected View getContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.delete_photo_dialog, null);
    }
}
