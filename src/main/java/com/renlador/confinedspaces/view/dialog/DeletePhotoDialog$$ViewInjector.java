/*
 * Connects DeletePhotoDialog's cancel and delete buttons. inject looks up both as required views
 * in source, stores them on the target, and sends their debounced clicks to onCancel and onDelete.
 * reset nulls both references and leaves the listeners on the views.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class DeletePhotoDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.dialog.DeletePhotoDialog target, Object source) {
        View view;
        // Cancel is looked up first; if it is missing, inject fails before the delete button is
        // bound.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancel'");
        target.btnCancel = (android.widget.Button) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onCancel();
                  }
                });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDelete'");
        target.btnDelete = (android.widget.Button) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onDelete();
                  }
                });
    }

    public static void reset(com.renlador.confinedspaces.view.dialog.DeletePhotoDialog target) {
        target.btnCancel = null;
        target.btnDelete = null;
    }
}
