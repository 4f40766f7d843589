/*
 * Plays the first content entry of a resource in a VideoView with standard playback controls. The
 * resource is read from the "resource" argument in onCreate, initView hands it to showMP4 to set
 * the path and listeners, and playback starts by itself once the player reports it is prepared.
 * onResume hides the bottom controller's view while the video is on screen.
 */
package com.renlador.confinedspaces.view.fragment.media;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.InjectView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

@Layout(R.layout.fragm_media_mp4)
public class MediaVideoFragment extends AbstractFragment<MainActivity>{

	@InjectView(R.id.video)
    VideoView videoView;

    private WSResource resource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            resource = (WSResource ) getArguments().getSerializable("resource");
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // Uses the resource stored in onCreate, so the fragment needs a "resource" argument before
        // its view is built.
        showMP4(resource);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBottomController().getView().setVisibility(View.GONE);
    }

    private void showMP4(WSResource resource) {
        videoView.setVisibility(View.VISIBLE);
        // The controller is built on the hosting activity, so this needs the fragment to be
        // attached.
        videoView.setMediaController(new MediaController(getActivity()));
        // Only the first content string is played; any further entries are ignored.
        videoView.setVideoPath(resource.getContent().get(0));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false leaves the error to VideoView, which tells the user it can't
				// play the media.
				return false;
			}
		});
        // Starting in onPrepared begins playback as soon as the path is loaded, with no tap
        // needed.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                videoView.start();
            }
        });
    }
	
}
