/*
 * Binds the full-screen image view from source to the fragment's imgFullScreen field and clears
 * that field on reset.
 */
package com.renlador.confinedspaces.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class FullScreenFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FullScreenFragment target, Object source) {
    View view;
    // Throws with this description if the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgFullScreen'");
    target.imgFullScreen = (ImageView) view;
  }

  public static void reset(FullScreenFragment target) {
    target.imgFullScreen = null;
  }
}
