/*
 * Looks up the required video view by id in the source and stores it in MediaVideoFragment's
 * videoView field; reset nulls that field again.
 */
package com.renlador.confinedspaces.view.fragment.media;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class MediaVideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MediaVideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'videoView'");
    target.videoView = (VideoView) view;
  }
  public static void reset(MediaVideoFragment target) {
    target.videoView = null;
  }
}
