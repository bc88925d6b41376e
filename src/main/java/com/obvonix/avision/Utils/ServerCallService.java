/*
 * Started by the live-course video player each time playback pauses. It posts how far the student
 * has watched (Const.VIDEO_ID, VIDEO_SEEN_SECOND and TOTAL_VIDEO_DURATION, in seconds) to
 * ANALYZE_YOUTUBE_VIDEO and stops itself once the server has answered or the request has failed.
 */
package com.obvonix.avision.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.Map;

/**
 * The service only queues one POST for each start and does no other work; onBind returns null, so
 * it can be started but not bound.
 */
public class ServerCallService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start queues its own request and later stops only its own startId. stopSelf(startId)
     * ends the service only when that id is the most recent start, so if starts overlap, an
     * earlier reply does not stop a later request still in flight.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The values are read now, so a later pause cannot change what this request sends.
        final String video_id = Const.VIDEO_ID;
        final String ellapsed_time = String.valueOf(Const.VIDEO_SEEN_SECOND);
        final String total_duration = String.valueOf(Const.TOTAL_VIDEO_DURATION);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.ANALYZE_YOUTUBE_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when status_code or message is
                            // missing. A reply without either field is therefore only printed as a
                            // stack trace, and the service still stops below.
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            Log.d("ServerCallService", "onResponse: " + status_code + " " + message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so the service stops whether or not the
                        // reply parsed.
                        stopSelf(startId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf(startId);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams only when it builds the request body. So student_id is
                // read from ActivityPREF at send time, while the video values were fixed when the
                // service started.
                SharedPreferences prefs = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("student_id", prefs.getString("user_id", null));
                params.put("video_id", video_id);
                params.put("ellapsed_time", ellapsed_time);
                params.put("total_duration", total_duration);
                return params;
            }
        };
        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
        // START_NOT_STICKY means that if the process is killed, the system does not restart the
        // service to send the report again.
        return START_NOT_STICKY;
    }
}
