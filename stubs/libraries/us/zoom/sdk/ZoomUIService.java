// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

public class ZoomUIService {
    private boolean minimizeMeeting;
    private CustomizedMiniMeetingViewSize miniMeetingViewSize;
    private ZoomUIDelegate delegate;

    public void enableMinimizeMeeting(boolean enable) { minimizeMeeting = enable; }
    public void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize size) { miniMeetingViewSize = size; }
    public void setZoomUIDelegate(ZoomUIDelegate delegate) { this.delegate = delegate; }
}
