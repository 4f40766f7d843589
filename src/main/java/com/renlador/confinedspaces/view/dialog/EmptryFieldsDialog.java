/*
 * Notice dialog built from the empty_fields_dialog layout; its single close button dismisses it
 * and sends no callback.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;

public class EmptryFieldsDialog extends AbstractDialogFragment {

    @InjectView(R.id.btn_close)
    Button btnClose;

    @Override
    protected View getContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.empty_fields_dialog, null);
    }
    @OnClick(R.id.btn_close)
    void onClose(){
        dismiss();
    }
}
