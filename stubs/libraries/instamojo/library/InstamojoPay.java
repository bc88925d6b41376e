// Stand-in for the Instamojo payment library (not served by any registry): only the members this app calls.
package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** No payment service is reachable from this build: every payment is answered as failed (unpaid). */
public class InstamojoPay extends BroadcastReceiver {
    public static final int PAYMENT_UNAVAILABLE = 1;

    public void start(Activity activity, JSONObject payment, InstapayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(PAYMENT_UNAVAILABLE, "Payment service not available"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
