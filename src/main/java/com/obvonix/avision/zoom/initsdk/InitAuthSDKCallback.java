/*
 * Marker interface that receives ZoomSDKInitializeListener results without adding methods.
 */
package com.obvonix.avision.zoom.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
