/*
 * Lists the industry types held by TheApplication in an ArrayAdapter whose rows show each type's
 * name. A tapped type goes to the callback listener's onItemClick before the dialog closes. The
 * list is copied once, when the view is built, so types loaded later appear only when the dialog
 * is created again. Cancel closes without a callback.
 */
package com.renlador.confinedspaces.view.dialog.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.view.dialog.AbstractDialogFragment;

/**
 * Lists the industry types loaded at start. A tap reports the picked type through onItemClick,
 * then the dialog closes.
 */
public class SelectIndustryTypeDialog extends AbstractDialogFragment<IndustryType> {

    @Override
    protected View getContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.login_select_industry_dialog, null);

        final ArrayAdapter<IndustryType> typeAdapter = new ArrayAdapter<IndustryType>(getActivity(), R.layout.dialog_select_type_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given. The row layout's root must itself be a
                // TextView, since the cast below uses it directly.
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_type_item, parent, false);
                }
                ((TextView) convertView).setText(getItem(position).getName());
                return convertView;
            }
        };
        // Rows appear in the order getIndustryTypes returns them.
        typeAdapter.addAll(TheApplication.getInstance().getIndustryTypes());

        ListView listTypes = (ListView) view.findViewById(R.id.list_types);
        listTypes.setAdapter(typeAdapter);
        listTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                callbackListener.onItemClick(typeAdapter.getItem(position));
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
