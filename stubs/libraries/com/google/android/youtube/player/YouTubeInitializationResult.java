// Stand-in for the YouTube Android Player API (not served by any registry): only the members this app calls.
package com.google.android.youtube.player;

/** Initialization never fails in this stand-in, so no failure reasons are defined. */
public enum YouTubeInitializationResult {
}
