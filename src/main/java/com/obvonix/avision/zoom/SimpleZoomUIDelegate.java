/*
 * Delegate for Zoom UI events that does nothing: invite clicks return false, and minimizing runs
 * no code unless a subclass overrides it.
 */
package com.obvonix.avision.zoom;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.sdk.ZoomUIDelegate;

public class SimpleZoomUIDelegate implements ZoomUIDelegate {
    @Override
    public boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> list) {
        return false;
    }

    @Override
    public void afterMeetingMinimized(Activity activity) {
    }
}
