/*
 * Callbacks an adapter row sends back, each with the adapter, the touched view and the row's item.
 */
package com.renlador.confinedspaces.view.adapter;

import android.view.View;

public interface OnItemActionListener<T> {

    void onItemClick(AbstractListAdapter<T> adapter,View v, T item);

    void onDeleteItem(AbstractListAdapter<T> adapter,View v, T item);

    void onCheckedItem(AbstractListAdapter<T> adapter, View view, T item);
}
