/*
 * Shows every ShareType value in a plain list. Tapping a row passes that value to
 * IOnFormatDialogListener.format and closes the dialog, while the cancel button closes without
 * reporting. It reports through its own dialogListener, not the inherited callback listener.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.view.dialog.listener.IOnFormatDialogListener;

/**
 * Lists the share formats; a tap reports that format to the dialog listener and closes.
 */
public class FormatDialog extends AbstractDialogFragment<ShareType> {

    private IOnFormatDialogListener dialogListener;

    public void setDialogListener(IOnFormatDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected View getContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.format_dialog, null);
        ListView formats = (ListView) view.findViewById(R.id.list_formats);
        // The platform's one-line row shows each value's toString, and values() keeps the order in
        // which the constants are declared.
        formats.setAdapter(new ArrayAdapter<ShareType>(getActivity(),
                android.R.layout.simple_list_item_1, ShareType.values()));
        formats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (dialogListener != null) {
                    // The item comes from the adapter filled with ShareType values, so the cast
                    // always holds. With no listener set, a tap only closes the dialog.
                    dialogListener.format((ShareType) parent.getItemAtPosition(position));
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_format_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
