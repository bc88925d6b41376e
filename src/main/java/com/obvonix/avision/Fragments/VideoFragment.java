/*
 * Sets up a list of YouTube video entries. onCreateView opens ActivityPREF and sets up a vertical
 * ShimmerRecyclerView, then calls fetchAllVideosList if InternetCheck reports a connection.
 * fetchAllVideosList posts an empty parameter map to PLAYING_VIDEO_LIST through the shared
 * AppWebService queue. On a 200 status_code it reads the video_details array, resets
 * youTubeSetGetArrayList and binds a new YoutubeVideoAdapter over it; on any other status it
 * toasts the server's message. JSON failures and network errors show an error toast, and
 * the list keeps its previous state in those cases.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.YoutubeVideoAdapter;
import com.obvonix.avision.Pojo.YouTubeSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    Toolbar toolbar;

    private TextView toolbar_title;

    /**
     * Set to the host activity in onCreateView and used for the queue, the preferences, the toasts
     * and the adapter.
     */
    private Context context;
    private SharedPreferences pref;

    /**
     * Cleared on each successful response and passed to the adapter by reference.
     */
    private ArrayList<YouTubeSetGet> youTubeSetGetArrayList = new ArrayList<>();

    private YoutubeVideoAdapter youtubeAdapter;

    private ShimmerRecyclerView all_videos_recyclerView;
    private RecyclerView.LayoutManager layoutManager_all_videos;
    private TextView videos_name;
    private ImageView video_icon;
    /**
     * Takes no arguments, which the framework needs when it recreates the fragment.
     */
    public VideoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        context = getActivity();
        pref = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

        all_videos_recyclerView = view.findViewById(R.id.all_videos_recyclerView);
        layoutManager_all_videos = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        all_videos_recyclerView.setLayoutManager(layoutManager_all_videos);

        // No request is sent while offline. The user sees an error toast and the RecyclerView gets
        // no adapter.
        if (InternetCheck.isInternetOn(context)) {
            fetchAllVideosList();
        } else {
            TastyToast.makeText(context, "No Internet", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
        return view;
    }

    private void fetchAllVideosList() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, UrlsAvision.PLAYING_VIDEO_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            String status_code = object.getString("status_code");
                            // Both the status and the raw response body are logged at error level.
                            Log.e("status_code", status_code);

                            Log.e("Video", "onResponse: " + response);
                            // Only a 200 status binds an adapter; any other status shows the
                            // message as a toast.
                            if (status_code.equalsIgnoreCase("200")) {

                                if (!youTubeSetGetArrayList.isEmpty()) {
                                    youTubeSetGetArrayList.clear();
                                }

                                // video_details must be present on success. A missing key goes to
                                // the catch block, which prints the stack trace and shows a toast.
                                JSONArray jsonArray = object.getJSONArray("video_details");
                                Log.e("VIDEOS_JASON_ARRAY", jsonArray.toString());
                                youTubeSetGetArrayList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                }
                                // A new adapter replaces any earlier one on each successful
                                // response.
                                youtubeAdapter = new YoutubeVideoAdapter(youTubeSetGetArrayList, context);
                                all_videos_recyclerView.setAdapter(youtubeAdapter);

                            } else {
                                // The message key is read only in this branch. If it is absent,
                                // JSONException is thrown and caught below.
                                Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            TastyToast.makeText(context, "Unable to load videos", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Network failures show an error toast.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TastyToast.makeText(context, "Unable to load videos", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return checkParams(params);
            }

            // Replaces null parameter values with empty strings
            private Map<String, String> checkParams(Map<String, String> map) {
                // Replacing the value of an existing key while iterating entrySet does not change
                // the HashMap's structure, so the loop does not throw
                // ConcurrentModificationException.
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };

        AppWebService.getInstance(context).addToRequestQueue(postRequest);
    }
}
