/*
 * Shows location types in a list, one name per row, and reuses recycled rows.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlador.confinedspaces.model.LocationType;

/**
 * List of location types; each row shows the type's name.
 */
public class SelectTypeConfinedSpaceAdapter extends AbstractListAdapter<LocationType> {

    public SelectTypeConfinedSpaceAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, because getView casts the whole row to one.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
