// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

public class MeetingSettingsHelper {
    private boolean video720p, showElapseTime, customizedMeetingUI;

    public void enable720p(boolean enable) { video720p = enable; }
    public void enableShowMyMeetingElapseTime(boolean enable) { showElapseTime = enable; }
    public boolean isCustomizedMeetingUIEnabled() { return customizedMeetingUI; }
}
