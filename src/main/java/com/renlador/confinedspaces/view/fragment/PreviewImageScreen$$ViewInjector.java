/*
 * Binds PreviewImageScreen's grid, title and right-button fields to the views with matching ids in
 * source. Each lookup passes the field or method name that findRequiredView reports if the view is
 * missing. Left-button clicks go to onLeftClick through a debouncing listener. reset nulls the
 * three fields but leaves the click listener attached.
 */
package com.renlador.confinedspaces.view.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class PreviewImageScreen$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.PreviewImageScreen target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'selectToDelete'");
    target.selectToDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeftClick(p0);
      }
    });
  }

  public static void reset(com.renlador.confinedspaces.view.fragment.PreviewImageScreen target) {
    target.gridView = null;
    target.title = null;
    target.selectToDelete = null;
  }
}
