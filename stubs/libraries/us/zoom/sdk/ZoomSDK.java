// Stand-in for the Zoom meeting SDK (not served by any registry): only the members this app calls.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialization succeeds with a non-empty JWT token and domain; the result arrives after the caller returns. */
public class ZoomSDK {
    private static ZoomSDK instance;
    private boolean initialized;
    private final MeetingService meetingService = new MeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private final ZoomSDKSmsService smsService = new ZoomSDKSmsService();
    private final ZoomUIService zoomUIService = new ZoomUIService();

    private ZoomSDK() { }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) instance = new ZoomSDK();
        return instance;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        boolean ok = params.jwtToken != null && !params.jwtToken.isEmpty() && params.domain != null && !params.domain.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) initialized = true;
            listener.onZoomSDKInitializeResult(ok ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS, 0);
        });
    }

    public boolean isInitialized() { return initialized; }
    public MeetingService getMeetingService() { return meetingService; }
    public MeetingSettingsHelper getMeetingSettingsHelper() { return meetingSettingsHelper; }
    public ZoomSDKSmsService getSmsService() { return smsService; }
    public ZoomUIService getZoomUIService() { return zoomUIService; }
}
