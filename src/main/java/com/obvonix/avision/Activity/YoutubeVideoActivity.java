/*
 * Reads the subject id once in onCreate and sets up the list, then fetches that subject's videos
 * in onResume, so a request runs on first display and on each return to the screen. Each reply
 * clears the shared videoList, refills it from subject_wise_videos when status is "200", and hands
 * it to a new VideoTopicDetailsAdapter. An empty list, a parse failure and a network error all
 * show the no-video text.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.VideoTopicDetailsAdapter;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All videos of one subject ("subject_id", from the video screen's "view all"), from
 * SUBJECT_WISE_VIEW_ALL with the student's seen status and elapsed time, in
 * VideoTopicDetailsAdapter. The list is fetched again on every return, so a video just watched
 * shows its new progress.
 */
public class YoutubeVideoActivity extends AppCompatActivity {

    private Context context;
    private String subject_id;
    private RecyclerView rv_video_list;
    private TextView tv_no_video;
    private AVLoadingIndicatorView av_loader;
    /**
     * The same list serves every reply and is cleared before each refill, so later replies replace
     * earlier ones rather than adding to them.
     */
    private ArrayList<YoutubeSetterGetter> videoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);
        context = YoutubeVideoActivity.this;
        // getExtras() returns null for an intent without extras, so this screen must be started
        // with a bundle.
        subject_id = getIntent().getExtras().getString("subject_id");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Videos");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        av_loader = findViewById(R.id.av_loader);
        tv_no_video = findViewById(R.id.tv_no_video);
        rv_video_list = findViewById(R.id.rv_video_list);
        rv_video_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return; if several requests are in flight, each reply
        // rebuilds the list, so the last one to arrive decides what is shown.
        loadSubjectVideoList();
    }

    private void loadSubjectVideoList() {
        // Made visible for each load and hidden in both callbacks.
        av_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SUBJECT_WISE_VIEW_ALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            videoList.clear();
                            // This endpoint reports its code under "status", not "status_code"; a
                            // value other than "200" leaves the list empty.
                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                JSONArray subject_wise_videos = jsonObject.getJSONArray("subject_wise_videos");
                                for (int i = 0; i < subject_wise_videos.length(); i++) {
                                    JSONObject object = subject_wise_videos.getJSONObject(i);
                                    YoutubeSetterGetter youtubeSetterGetter = new YoutubeSetterGetter();
                                    // The video code is stored as the link, and the watch progress
                                    // is stored with it.
                                    youtubeSetterGetter.setLink(object.getString("video_code"));
                                    youtubeSetterGetter.setName(object.getString("video_name"));
                                    youtubeSetterGetter.setSubject_id(object.getString("subject_id"));
                                    youtubeSetterGetter.setType_name(object.getString("type_name"));
                                    youtubeSetterGetter.setVideo_id(object.getString("video_id"));
                                    youtubeSetterGetter.setSeen_status(object.getString("seen_status"));
                                    // getString throws for a row missing any of these keys, which
                                    // skips to the catch with earlier rows already added but no
                                    // new adapter set.
                                    youtubeSetterGetter.setEllapsed_time(object.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object.getString("total_duration"));
                                    videoList.add(youtubeSetterGetter);
                                }
                            }
                            // Shown when the reply had no rows or a non-200 status.
                            tv_no_video.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
                            // A new adapter on each reply, so the progress shown is the one just
                            // fetched.
                            rv_video_list.setAdapter(new VideoTopicDetailsAdapter(context, videoList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure any earlier adapter stays in place under the
                            // no-video text.
                            tv_no_video.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                av_loader.hide();
                // A network error leaves videoList and any existing adapter unchanged.
                tv_no_video.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                // Hashtable rejects null values, so the subject_id extra must be present for the
                // request to be built.
                params.put("subject_id", subject_id);
                // Falls back to "" when no user_id is stored in ActivityPREF.
                params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // 50000 ms per attempt.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Has no effect on retrying, which retry() below decides.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing means the first failure reaches the error listener with no resend.
                throw error;
            }
        });
        // Queued on the app-wide queue from AppWebService, so a request may finish after this
        // screen has paused.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
