/*
 * Stand-in for the YouTube Android player API (com.google.android.youtube.player), which no
 * package registry serves. It holds only what the app calls; no video is played.
 */
package com.google.android.youtube.player;

/**
 * Why a player could not be made. The stand-in always makes one, so it names no results.
 */
public enum YouTubeInitializationResult {
}
