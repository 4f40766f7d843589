/*
 * Connects PossibleHazardsDialog to its views. inject stores two required ListViews and two
 * TextViews on the target. It also sends debounced clicks on the cancel and save buttons to
 * onCancelClick and onSaveClick, passing the clicked view along. reset nulls only the four stored
 * references. The dialog's onStart reads all four fields, so they must be bound before it runs.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class PossibleHazardsDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.dialog.PossibleHazardsDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_of_possible_hazards, "field 'listOfPossibleHazards'");
        target.listOfPossibleHazards = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.list_of_hazards_work, "field 'listOfHazardsWork'");
        target.listOfHazardsWork = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.no_hazrds_work, "field 'noHazadsWork'");
        target.noHazadsWork = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.no_hazrds_pos, "field 'noHazadsPoss'");
        target.noHazadsPoss = (android.widget.TextView) view;
        // Cancel and save get listeners but are not kept as fields, so reset leaves them
        // untouched.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onCancelClick(p0);
                  }
                });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onSaveClick(p0);
                  }
                });
    }

    public static void reset(com.renlador.confinedspaces.view.dialog.PossibleHazardsDialog target) {
        target.listOfPossibleHazards = null;
        target.listOfHazardsWork = null;
        target.noHazadsWork = null;
        target.noHazadsPoss = null;
    }
}
