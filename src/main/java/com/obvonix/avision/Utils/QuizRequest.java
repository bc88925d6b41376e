/*
 * The form POST of the quiz and mock-test screens, in the shape every request of the app has: a
 * Volley StringRequest whose getParams returns the given fields, with the 50,000 ms RetryPolicy,
 * queued on AppWebService. The listener gets the reply as a JSONObject; an unreadable reply (a
 * JSONException, also one the listener throws) or a failed request runs onError instead.
 */
package com.obvonix.avision.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class QuizRequest {

    public interface Listener {
        void onResponse(JSONObject reply) throws JSONException;
    }

    public static void post(Context context, String url, final Map<String, String> params, final Listener listener, final Runnable onError) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError.run();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError.run();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
