// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

public class CustomizedMiniMeetingViewSize {
    public int x, y, width, height;

    public CustomizedMiniMeetingViewSize(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
