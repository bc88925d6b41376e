/*
 * Starts Zoom SDK initialization once, with the JWT token the activity stored in
 * Const.JWT_TOKEN_ZOOM and the AuthConstants web domain; the result goes to the callback.
 */
package com.obvonix.avision.zoom.initsdk;

import android.content.Context;

import com.obvonix.avision.Utils.Const;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;

public class InitAuthSDKHelper {

    private static InitAuthSDKHelper instance;

    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) {
            instance = new InitAuthSDKHelper();
        }
        return instance;
    }

    /**
     * Does nothing when the SDK is already initialized; the caller then shows its list at once.
     */
    public void initSDK(Context context, InitAuthSDKCallback callback) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isInitialized()) {
            return;
        }
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = Const.JWT_TOKEN_ZOOM;
        params.domain = AuthConstants.WEB_DOMAIN;
        zoomSDK.initialize(context, callback, params);
    }
}
