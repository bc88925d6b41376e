// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface ZoomUIDelegate {
    boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> list);
    void afterMeetingMinimized(Activity activity);
}
