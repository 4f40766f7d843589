/*
 * Connects SelectTypeConfinedSpaceDialog to its views. inject stores the custom-name field, the
 * done button and the type list on the target. Debounced done clicks go to onDone, and every list
 * item click goes to onItemClick with the adapter view, row, position and id passed unchanged.
 * reset nulls the three stored references.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class SelectTypeConfinedSpaceDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.dialog.SelectTypeConfinedSpaceDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.custom_type, "field 'customType'");
        target.customType = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDone'");
        target.btnDone = (android.widget.Button) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onDone(p0);
                  }
                });
        view = finder.findRequiredView(source, R.id.list_types, "field 'listTypes' and method 'onItemClick'");
        target.listTypes = (android.widget.ListView) view;
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                  @Override public void onItemClick(
                      android.widget.AdapterView<?> p0,
                      android.view.View p1,
                      int p2,
                      long p3
                  ) {
                    target.onItemClick(p0, p1, p2, p3);
                  }
                });
    }

    public static void reset(com.renlador.confinedspaces.view.dialog.SelectTypeConfinedSpaceDialog target) {
        target.customType = null;
        target.btnDone = null;
        target.listTypes = null;
    }
}
