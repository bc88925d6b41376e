// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING, MEETING_STATUS_FAILED
}
