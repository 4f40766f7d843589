/*
 * Keeps the layout resource id in a field so that subclass getView methods can inflate their own
 * rows.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class AbstractListAdapter<T> extends ArrayAdapter<T>{

    protected int resource;

    public AbstractListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.resource = textViewResourceId;
    }
}
