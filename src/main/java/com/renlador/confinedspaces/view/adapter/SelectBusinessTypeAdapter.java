/*
 * Shows business types in a list, one name per row, and reuses recycled rows.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlador.confinedspaces.network.model.BusinessType;

/**
 * List of business types; each row shows the type's name.
 */
public class SelectBusinessTypeAdapter extends AbstractListAdapter<BusinessType> {

    public SelectBusinessTypeAdapter(Context context, int resId) {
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
