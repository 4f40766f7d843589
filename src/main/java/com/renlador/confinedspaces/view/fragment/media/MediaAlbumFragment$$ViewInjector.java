/*
 * Binds MediaAlbumFragment's views to its fields and routes taps on the next, close and back views
 * to its onClose method. inject looks up each view by id in the given source, casts it and stores
 * it on the target; reset clears those fields again. Each lookup is required, so a layout without
 * one of these ids fails at injection time, and the quoted text names the field or method for that
 * error.
 */
package com.renlador.confinedspaces.view.fragment.media;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

/**
 * The next, close and back views all share one onClose handler, which tells them apart by view id;
 * each listener is debounced, so rapid repeated taps are dropped.
 */
public class MediaAlbumFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MediaAlbumFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontal_list_view, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClose'");
    target.next = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClose(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = (TextView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
    target.close = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClose(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textView, "field 'title'");
    target.title = (TextView) view;
    // The back view gets only a click listener and is kept in no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClose(p0);
        }
      });
  }
  /**
   * Only the field references are nulled; the click listeners stay attached to the views.
   */
  public static void reset(MediaAlbumFragment target) {
    target.viewPager = null;
    target.next = null;
    target.page = null;
    target.close = null;
    target.title = null;
  }
}
