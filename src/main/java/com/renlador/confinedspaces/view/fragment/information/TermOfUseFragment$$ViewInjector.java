/*
 * Binds TermOfUseFragment's button container to its btns field and hooks the accept and decline
 * buttons to goToRegistrationForm and closeApp through debouncing listeners. reset drops the one
 * stored view reference.
 */
package com.renlador.confinedspaces.view.fragment.information;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class TermOfUseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.information.TermOfUseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_btns, "field 'btns'");
    // The cast requires the rl_btns view to be a RelativeLayout in the layout; any other type
    // throws ClassCastException here.
    target.btns = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_accept, "method 'goToRegistrationForm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToRegistrationForm();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_decline, "method 'closeApp'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.closeApp();
        }
      });
  }

  public static void reset(com.renlador.confinedspaces.view.fragment.information.TermOfUseFragment target) {
    // Clears the only stored view so the fragment holds no reference to a destroyed view
    // hierarchy.
    target.btns = null;
  }
}
