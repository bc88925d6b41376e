package com.obvonix.avision.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. When the system property "avision.api.base" is set (for
 * example http://127.0.0.1:8080), every request is sent there instead, with the original host as
 * the first path segment, so that a local stand-in server can answer for all hosts.
 */
public class AppWebService {

    public static final String API_BASE_PROPERTY = "avision.api.base";

    private static AppWebService instance;
    private final RequestQueue requestQueue;

    private AppWebService(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(AppWebService::rewriteUrl));
    }

    public static synchronized AppWebService getInstance(Context context) {
        if (instance == null) {
            instance = new AppWebService(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public static String rewriteUrl(String url) {
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://", base + "/");
    }
}
