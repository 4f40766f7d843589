/*
 * Stand-in for the YouTube Android player API (com.google.android.youtube.player), which no
 * package registry serves. It holds only what the app calls; no video is played.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A fragment whose view is a plain label. Once both initialize has been called and the view
 * exists, the listener gets a player; the id that player is told to cue is kept
 * (getCuedVideoId) and shown on the label.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener listener;
    private StandInPlayer player;
    private TextView label;

    /**
     * The developer key is ignored here; the real fragment checks it and can report
     * DEVELOPER_KEY_INVALID through onInitializationFailure.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
        if (label != null) {
            report();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.BLACK);
        label.setTextColor(Color.WHITE);
        showCuedVideo();
        if (listener != null) {
            report();
        }
        return label;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        label = null;
    }

    /**
     * The video id last cued, or null before any.
     */
    public String getCuedVideoId() {
        return player != null ? player.videoId : null;
    }

    /**
     * A player made for an earlier view counts as restored: it keeps its video.
     */
    private void report() {
        boolean wasRestored = player != null;
        if (player == null) {
            player = new StandInPlayer();
        }
        listener.onInitializationSuccess(this, player, wasRestored);
    }

    private void showCuedVideo() {
        if (label != null) {
            String videoId = getCuedVideoId();
            label.setText("YouTube player stand-in\n" + (videoId != null ? "cued video: " + videoId : "no video cued"));
        }
    }

    private class StandInPlayer implements YouTubePlayer {
        private String videoId;

        @Override
        public void cueVideo(String videoId) {
            // Only the id is kept here, whereas the real player also loads the video's thumbnail
            // and readies the video to play.
            this.videoId = videoId;
            showCuedVideo();
        }
    }
}
