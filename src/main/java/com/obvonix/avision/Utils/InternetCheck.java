/*
 * Reports whether network type 0 or 1 from ConnectivityManager is connected or connecting, by
 * reading each type's current state and returning a single boolean.
 */
package com.obvonix.avision.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {

    public static boolean isInternetOn(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // CONNECTING counts as online, so true can come back before a link is usable; every other
        // mix of states, including both disconnected, ends in false.
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ( (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTING) ||
                (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) ||
                (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED))
        {
            return true;
        }
        else if ( (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.DISCONNECTED) ||
                (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED))
        {
            return false;
        }
        return false;
    }

}
