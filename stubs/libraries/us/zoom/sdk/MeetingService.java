// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Joining reaches no meeting server: listeners hear CONNECTING then INMEETING, or FAILED without a meeting number. */
public class MeetingService {
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addListener(MeetingServiceListener listener) { listeners.add(listener); }

    public void removeListener(MeetingServiceListener listener) { listeners.remove(listener); }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (params.meetingNo == null || params.meetingNo.trim().isEmpty()) {
            report(MeetingStatus.MEETING_STATUS_FAILED, ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS);
            return ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        }
        report(MeetingStatus.MEETING_STATUS_CONNECTING, ZoomError.ZOOM_ERROR_SUCCESS);
        report(MeetingStatus.MEETING_STATUS_INMEETING, ZoomError.ZOOM_ERROR_SUCCESS);
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }

    private void report(MeetingStatus status, int errorCode) {
        handler.post(() -> {
            for (MeetingServiceListener l : new ArrayList<>(listeners)) l.onMeetingStatusChanged(status, errorCode, 0);
        });
    }
}
