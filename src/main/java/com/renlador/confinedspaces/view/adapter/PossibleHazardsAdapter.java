/*
 * Shows a checklist of possible hazards, with rows recycled by the list. Each row's check box
 * reads and writes the state of its hazard, so the items themselves carry the selection, and
 * getCheckedHazards gathers them by scanning the adapter.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.PossibleHazards;

import java.util.ArrayList;

/**
 * Possible hazards with a check box each; the box shows and sets the hazard's own state.
 */
public class PossibleHazardsAdapter extends AbstractListAdapter<PossibleHazards> {

    public PossibleHazardsAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates the row layout passed to the constructor; otherwise the
        // recycled row is refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Final so the listener below captures this row's hazard and not whatever the recycled
        // view showed before.
        final PossibleHazards hazard = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_possible)).setText(hazard.getName());

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_possible);
        // The recycled box's listener goes first, so restoring the state does not touch the
        // previous row's hazard.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(hazard.isState());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Writes into the item itself, so getCheckedHazards sees the choice even after the
                // row has scrolled out of view.
                hazard.setState(checked);
            }
        });
        return convertView;
    }

    /**
     * The checked hazards in list order, added ("Other") entries included.
     */
    public ArrayList<PossibleHazards> getCheckedHazards() {
        ArrayList<PossibleHazards> checked = new ArrayList<>();
        // Example: with three hazards where the first and third are checked, it returns those two
        // in order; with none checked, it returns an empty list.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isState()) {
                checked.add(getItem(i));
            }
        }
        return checked;
    }
}
