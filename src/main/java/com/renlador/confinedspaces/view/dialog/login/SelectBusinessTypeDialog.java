/*
 * Shows the business types of one industry and reports the user's choice to the dialog's callback
 * listener. On start it reads the industry from the arguments, resolves it against the
 * application's industry list, and fills the adapter from that industry or else from the first
 * known industry. A list tap reports the tapped BusinessType, and Done reports a new one built
 * from the typed text and the industry's id. Both then dismiss; Cancel dismisses without a
 * callback.
 */
package com.renlador.confinedspaces.view.dialog.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.network.model.BusinessType;
import com.renlador.confinedspaces.view.adapter.SelectBusinessTypeAdapter;
import com.renlador.confinedspaces.view.dialog.AbstractDialogFragment;

public class SelectBusinessTypeDialog extends AbstractDialogFragment<BusinessType> {

    private IndustryType industryType;
    private SelectBusinessTypeAdapter typeAdapter;

    @InjectView(R.id.list_types)
    ListView listTypes;
    @InjectView(R.id.custom_type)
    EditText customType;

    @Override
    public void onStart() {
        super.onStart();

        if (getArguments() != null) {
            industryType = (IndustryType) getArguments().getSerializable("industry_type");
        }
        // Runs on every start, so the adapter is rebuilt rather than appended to.
        typeAdapter = new SelectBusinessTypeAdapter(getActivity(), R.layout.dialog_select_type_item);
        listTypes.setAdapter(typeAdapter);
        // Swaps the passed object for the application's instance with the same id. An unknown id
        // keeps the passed one, whose id a custom type takes.
        IndustryType known = findIndustryType(industryType.getId());
        industryType = known != null ? known : industryType;
        // A known industry whose business-type list is null also falls back to the default list
        // below.
        if (known != null && industryType.getBusinessTypes() != null) {
            typeAdapter.addAll(industryType.getBusinessTypes());
        } else {
            // the default value
            typeAdapter.addAll(TheApplication.getInstance().getIndustryTypes().get(0).getBusinessTypes());
        }
    }

    /**
     * A linear scan that returns the first industry whose id equals the given one, or null.
     */
    private IndustryType findIndustryType(int industryTypeID) {
        for (IndustryType item : TheApplication.getInstance().getIndustryTypes()) {
            if (item.getId().equals(industryTypeID)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected View getContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.login_select_type_dialog, null);
    }

    @OnItemClick(R.id.list_types)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callbackListener.onItemClick(typeAdapter.getItem(position));
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void onCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_done)
    void onDone() {
        // Reported through onItemClick, so the listener handles a typed custom type the same way
        // as a picked one.
        callbackListener.onItemClick(new BusinessType(industryType.getId().intValue(), customType.getText().toString()));
        dismiss();
    }

}
