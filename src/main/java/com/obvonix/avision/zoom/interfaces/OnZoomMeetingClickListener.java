/*
 * Callback from the meeting list adapter giving the index of the tapped join button.
 */
package com.obvonix.avision.zoom.interfaces;

public interface OnZoomMeetingClickListener {
    void onMeetingJoinClick(int position);
}
