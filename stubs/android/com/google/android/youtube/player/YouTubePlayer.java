/*
 * Stand-in for the YouTube Android player API (com.google.android.youtube.player), which no
 * package registry serves. It holds only what the app calls; no video is played.
 */
package com.google.android.youtube.player;

/**
 * A player that remembers the video it was told to cue.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    /**
     * What hands out players: YouTubePlayerFragment.
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
