/*
 * Shows the application's loaded location types in a list, plus a field for a custom type name.
 * Picking a row sends a copy of that type to callbackListener.onItemClick. Done sends onOK a new
 * type marked custom with the typed name. Both paths then dismiss the dialog.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.view.adapter.SelectTypeConfinedSpaceAdapter;

import org.apache.commons.lang.SerializationUtils;

public class SelectTypeConfinedSpaceDialog extends AbstractDialogFragment<LocationType>{


    @InjectView(R.id.custom_type)
    EditText customType;
    @InjectView(R.id.btn_done)
    Button btnDone;
    @InjectView(R.id.list_types)
    ListView listTypes;

    private SelectTypeConfinedSpaceAdapter typeAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is built and filled on every start, so returning from the background
        // reloads the current types instead of appending to the old adapter.
        typeAdapter = new SelectTypeConfinedSpaceAdapter(getActivity(), R.layout.dialog_select_type_item);
        listTypes.setAdapter(typeAdapter);
        typeAdapter.addAll(TheApplication.getInstance().getLocationTypes());
    }

    @Override
    protected View getContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.select_type_confined_dialog, null);
    }
    @OnItemClick(R.id.list_types)
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
        if(callbackListener != null){
            // SerializationUtils.clone makes a deep copy through Java serialization, so the
            // receiver can change the type without altering the application's own object; the type
            // must be serializable.
            callbackListener.onItemClick((LocationType)SerializationUtils.clone(typeAdapter.getItem(position)));
        }
        dismiss();
    }

    @OnClick(R.id.btn_done)
    void onDone(View view){
        // The typed name is not checked, so an empty field still yields a custom type with an
        // empty name; callbackListener is called without a null check and must be set before Done
        // is pressed.
        LocationType type = new LocationType();
        type.setName(customType.getText().toString());
        type.setCustom(true);
        callbackListener.onOK(type);
        dismiss();
    }
}
