package com.obvonix.avision;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.R;

import com.obvonix.avision.Utils.AppWebService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Base of the tests that run the app against a fresh stand-in API server. */
public abstract class ApiTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(AppWebService.API_BASE_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        System.clearProperty(AppWebService.API_BASE_PROPERTY);
        server.stop();
        // The app's one request queue outlives the test: cancel what this test left in flight, so
        // that no answer reaches a screen of the next test, and let the next test make a new queue.
        RequestQueue requests = appQueue();
        if (requests != null) {
            requests.cancelAll(request -> true);
            requests.stop();
            Field instance = AppWebService.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The app's Volley queue, or null before the app has made it. */
    private static RequestQueue appQueue() throws ReflectiveOperationException {
        Field instance = AppWebService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object service = instance.get(null);
        if (service == null) {
            return null;
        }
        Field requestQueue = AppWebService.class.getDeclaredField("requestQueue");
        requestQueue.setAccessible(true);
        return (RequestQueue) requestQueue.get(service);
    }

    /**
     * Waits until every request the app has sent is answered, and gives the activity back. Home's
     * requests build their parameters from the fragment when they are sent, so a test lets them go
     * before it replaces the fragment, as a user's first tap comes after home has loaded.
     */
    protected static <T> T settled(T activity) {
        waitFor("the app's requests", () -> {
            try {
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                RequestQueue requests = appQueue();
                return requests == null || ((java.util.Set<?>) current.get(requests)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), for up to 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static SharedPreferences activityPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
    }

    /** The stand-in's records, which only a test reaches into (to read an OTP sent, or to set a purchase). */
    protected JsonObject store() throws ReflectiveOperationException {
        Field store = ApiServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return (JsonObject) store.get(server);
    }

    /** Marks a product bought by a student. Only tests do this: the app's billing never pays. */
    protected void purchase(String userId, String productId) throws ReflectiveOperationException {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", userId);
        purchase.addProperty("product_id", productId);
        store().getAsJsonArray("purchases").add(purchase);
    }

    /** Taps the hub's drawer entry with this label. */
    protected static void openMenu(HomeNewActivity home, String item) {
        ExpandableListView menu = home.findViewById(R.id.expandable_menu);
        int position = 0;
        while (!item.equals(menu.getExpandableListAdapter().getGroup(position))) {
            position++;
        }
        menu.performItemClick(null, position, position);
    }

    /** Signs in as a seeded student the way LogInActivity stores it. */
    protected static void signedInAs(String userId, String examId) {
        activityPref().edit().putBoolean("activity_executed", true).putString("user_id", userId)
                .putString("user_name", "Student " + userId).putString("exam_id", examId).apply();
    }
}
