/*
 * Looks up the dialog's views in source and assigns the custom-type field and the list. It routes
 * list item clicks and the Cancel and Done buttons to the dialog's handler methods, and reset
 * clears the two field references.
 */
package com.renlador.confinedspaces.view.dialog.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class SelectBusinessTypeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBusinessTypeDialog target, Object source) {
    View view;
    // findRequiredView throws if the id is absent and puts this description in the message, so a
    // layout lacking any of these views fails at binding.
    view = finder.findRequiredView(source, R.id.custom_type, "field 'customType'");
    target.customType = (EditText) view;
    view = finder.findRequiredView(source, R.id.list_types, "field 'listTypes' and method 'onItemClick'");
    target.listTypes = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Forwards all four AdapterView arguments unchanged to the dialog's onItemClick.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post has run on
    // the main thread, so a rapid double tap reaches the handler once.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'onDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDone();
        }
      });
  }

  /**
   * Nulls only the field references; the listeners set in inject stay on the views.
   */
  public static void reset(SelectBusinessTypeDialog target) {
    target.customType = null;
    target.listTypes = null;
  }
}
