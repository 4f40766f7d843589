/*
 * Shows a checklist of hazardous works, with rows recycled by the list. Each row's check box reads
 * and writes the state of its work, so the list items themselves hold the choices, and
 * getCheckedWorks collects them without any separate selection state.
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
import com.renlador.confinedspaces.model.HazardousWorks;

import java.util.ArrayList;

/**
 * Hazardous works with a check box each; the box shows and sets the work's own state.
 */
public class HazardsWorkAdapter extends AbstractListAdapter<HazardousWorks> {

    public HazardsWorkAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates the row layout passed to the constructor; otherwise the
        // recycled row is refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Final so the listener below captures this row's work and not whatever the recycled view
        // held before.
        final HazardousWorks work = getItem(position);
        ((TextView) convertView.findViewById(R.id.entering)).setText(work.getName());

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_entering);
        // The recycled box's listener goes first, so restoring the state does not touch the
        // previous row's work.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(work.isState());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Writes into the item itself, so getCheckedWorks sees the choice even after the
                // row scrolls away.
                work.setState(checked);
            }
        });
        return convertView;
    }

    /**
     * The checked works in list order, added ("Other") entries included.
     */
    public ArrayList<HazardousWorks> getCheckedWorks() {
        ArrayList<HazardousWorks> checked = new ArrayList<>();
        // Example: with three works and only the second checked, the list holds that one work;
        // with none checked, it is empty.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isState()) {
                checked.add(getItem(i));
            }
        }
        return checked;
    }
}
