/*
 * Reads the subject id, video id and title from the launching intent, then posts the ids with the
 * stored student id to fetch the play list. Each reply clears the shared playList and refills it
 * only when status_code is "200", then hands it to a new VideoPlayListAdapter. The empty-state
 * text appears for an empty list, a parse failure or a network error.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.obvonix.avision.Adapters.VideoPlayListAdapter;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a free video (the YouTube code in "id", from "video_elapsed_time") in
 * YoutubeVideoPlayerFragment, which posts the watch progress for "video_id" when the screen
 * pauses, and lists the other videos of its subject ("subject_id") from PLAYING_VIDEO_LIST in
 * VideoPlayListAdapter. Picking one sets Const.PLAYING_VIDEO_POSITION and replaces this screen
 * with that video's.
 */
public class VideoPlayListActivity extends YouTubeBaseActivity {

    /**
     * Set to this activity in onCreate; the request callbacks and the adapter use it.
     */
    private Context context;
    /**
     * Copied from the intent extras, so either is null when its extra is absent; getParams sends
     * "" in that case.
     */
    private String subject_id, video_id;
    private RecyclerView rv_play_list;
    private TextView tv_no_video;
    /**
     * The same list serves every reply: each response clears it first, so the adapter shows only
     * the latest result.
     */
    private ArrayList<YoutubeSetterGetter> playList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_list);
        context = VideoPlayListActivity.this;

        // getExtras() returns null for an intent without extras, so this screen must be started
        // with a bundle.
        Bundle bundle = getIntent().getExtras();
        subject_id = bundle.getString("subject_id");
        video_id = bundle.getString("video_id");
        TextView tv_video_name = findViewById(R.id.tv_video_name);
        tv_video_name.setText(bundle.getString("video_name"));
        tv_no_video = findViewById(R.id.tv_no_video);
        rv_play_list = findViewById(R.id.rv_play_list);
        rv_play_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Runs once per creation; returning to this screen does not refetch the list.
        loadPlayList();
    }

    private void loadPlayList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PLAYING_VIDEO_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Cleared before the status check, so a non-200 reply leaves the list
                            // empty and shows the no-video text.
                            playList.clear();
                            if (jsonObject.getString("status_code").equals("200")) {
                                JSONArray video_details = jsonObject.getJSONArray("video_details");
                                for (int i = 0; i < video_details.length(); i++) {
                                    JSONObject object = video_details.getJSONObject(i);
                                    YoutubeSetterGetter youtubeSetterGetter = new YoutubeSetterGetter();
                                    // getString throws JSONException when a row lacks any of these
                                    // keys, which jumps to the catch; rows already added stay in
                                    // playList, but no adapter is set for this reply.
                                    youtubeSetterGetter.setLink(object.getString("video_code"));
                                    youtubeSetterGetter.setName(object.getString("video_name"));
                                    youtubeSetterGetter.setVideo_id(object.getString("video_id"));
                                    youtubeSetterGetter.setSubject_id(object.getString("subject_id"));
                                    youtubeSetterGetter.setType_name(object.getString("type_name"));
                                    youtubeSetterGetter.setSeen_status(object.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(object.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object.getString("total_duration"));
                                    playList.add(youtubeSetterGetter);
                                }
                            }
                            tv_no_video.setVisibility(playList.isEmpty() ? View.VISIBLE : View.GONE);
                            // A new adapter is built on each reply rather than updating the old
                            // one.
                            rv_play_list.setAdapter(new VideoPlayListAdapter(playList, context));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure any adapter from an earlier reply stays in place
                            // under the no-video text.
                            tv_no_video.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves playList as it was.
                tv_no_video.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable throws NullPointerException on a null value, which is why missing ids
                // are replaced with "".
                Map<String, String> params = new Hashtable<>();
                params.put("subject_id", subject_id == null ? "" : subject_id);
                params.put("video_id", video_id == null ? "" : video_id);
                // Falls back to "" when no user_id is stored in ActivityPREF.
                params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // 50000 ms, so each attempt waits up to 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // retry() below decides whether a retry happens, so this count has no effect on
                // it.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing ends the request at its first failure: there is no resend, and the
                // error listener runs.
                throw error;
            }
        });
        // Goes through the app-wide queue from AppWebService rather than a queue owned by this
        // screen.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
