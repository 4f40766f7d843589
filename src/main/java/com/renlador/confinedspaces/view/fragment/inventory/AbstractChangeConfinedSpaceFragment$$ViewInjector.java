/*
 * Binds the shared create and edit form for a confined space. The parent class's injector runs
 * first. Then each form view is looked up by id, cast and stored in its field on the target. Four
 * views get debouncing click listeners that call the target's handlers: the type label, the date,
 * the hazards row and the add photo button. The type and date views are both stored and clickable.
 * reset mirrors inject: it resets the parent bindings first and then nulls every field set here.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class AbstractChangeConfinedSpaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.inventory.AbstractChangeConfinedSpaceFragment target, Object source) {
    // Parent bindings come first so the superclass fields are in place before the ones below; the
    // same order is kept in reset.
    com.renlador.confinedspaces.view.fragment.inventory.AbstractConfinedSpaceFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each lookup throws, naming the field in its message, if the id is missing, so every id below
    // must exist in the inflated form.
    view = finder.findRequiredView(source, R.id.count, "field 'topBarPhotoCount'");
    target.topBarPhotoCount = (android.widget.TextView) view;
    // One lookup serves both purposes: the view is stored as the type label and also opens the
    // type dialog when clicked.
    view = finder.findRequiredView(source, R.id.type_of_confined_space, "field 'confinedSpaceType' and method 'onSelectType'");
    target.confinedSpaceType = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectType();
        }
      });
    view = finder.findRequiredView(source, R.id.et_location_details, "field 'etLocationDetails'");
    // Each et_ view must be an EditText for these casts to succeed, except et_date, which is only
    // cast to TextView.
    target.etLocationDetails = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_access, "field 'etAccess'");
    target.etAccess = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_contents, "field 'etContents'");
    target.etContents = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_equipment, "field 'etEquipment'");
    target.etEquipment = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_function, "field 'etFunction'");
    target.etFunction = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_adjacent, "field 'etAdjacent'");
    target.etAdjacent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_external, "field 'etExternal'");
    target.etExternal = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_security, "field 'etSecurity'");
    target.etSecurity = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_required, "field 'etRequired'");
    target.etRequired = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    target.etComments = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_date, "field 'etDate' and method 'onDateClick'");
    // et_date is a plain TextView whose text is set by the date dialog rather than by typing.
    target.etDate = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_completed, "field 'etCompleted'");
    target.etCompleted = (android.widget.EditText) view;
    // The hazards row and the add photo button are not stored in fields; they only receive
    // listeners.
    view = finder.findRequiredView(source, R.id.possible_hazards, "method 'onPossibleHazards'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPossibleHazards();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_photo, "method 'onAddPhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddPhoto();
        }
      });
  }

  /**
   * The clicks set up in inject are not removed here; only the stored references are cleared.
   */
  public static void reset(com.renlador.confinedspaces.view.fragment.inventory.AbstractChangeConfinedSpaceFragment target) {
    com.renlador.confinedspaces.view.fragment.inventory.AbstractConfinedSpaceFragment$$ViewInjector.reset(target);
    target.topBarPhotoCount = null;
    target.confinedSpaceType = null;
    target.etLocationDetails = null;
    target.etDescription = null;
    target.etAccess = null;
    target.etContents = null;
    target.etEquipment = null;
    target.etFunction = null;
    target.etAdjacent = null;
    target.etExternal = null;
    target.etSecurity = null;
    target.etRequired = null;
    target.etComments = null;
    target.etDate = null;
    target.etCompleted = null;
  }
}
