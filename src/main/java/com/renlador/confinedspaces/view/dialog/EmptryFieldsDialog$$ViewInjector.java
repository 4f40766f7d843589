/*
 * Connects EmptryFieldsDialog's close button: inject stores the required view on the target and
 * sends its debounced clicks to onClose; reset clears only that stored reference.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class EmptryFieldsDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EmptryFieldsDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClose'");
        target.btnClose = (android.widget.Button) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onClose();
                  }
                });
    }

    public static void reset(EmptryFieldsDialog target) {
        target.btnClose = null;
    }
}
