/*
 * Finds the tutorial's pager, next label and page label in source and assigns them to the
 * fragment's fields. findRequiredView fails on a missing id with the given description, and reset
 * nulls all three fields.
 */
package com.renlador.confinedspaces.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class AbstractManagerTutorialFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AbstractManagerTutorialFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontal_list_view, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (TextView) view;
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = (TextView) view;
  }

  public static void reset(AbstractManagerTutorialFragment target) {
    target.viewPager = null;
    target.next = null;
    target.page = null;
  }
}
