/*
 * Plays a lesson of the video course in Const.COURSE_ID on the Vimeo player, with the course's study
 * plan below it. Started with course_title, video_url, chapter_position and video_position: by the
 * details screen's free-trial button ("" and the first lesson) and by a tapped lesson of a study
 * plan. It loads the study plan (VIDEO_STUDY_PLAN), opens the lesson's chapter and marks the lesson;
 * an empty video_url means the lesson at those positions. A course that is not bought
 * (Const.LIVE_COURSE_PAYMENT_STATUS not "1") plays only its free trial, the first lesson of the
 * first chapter; any other lesson shows a note to buy the course instead.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.obvonix.avision.Adapters.VideoCourseStudyPlanAdapter;
import com.obvonix.avision.Pojo.VCStudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a flat chapter list from a nested study-plan answer, picks one lesson by the two
 * positions from the intent, and plays it, using fields that the callbacks share. onCreate reads
 * the extras and views and starts getVideoCourseStudyPlan. That method's answer fills the list and
 * the lesson name, and takes the lesson's address when video_url arrived empty. It then calls
 * playLesson, which decides between the player and the locked note. The player is stored in a
 * static field as well as used here, and onPause stops it when this screen leaves the foreground.
 */
public class VideoCourseStartFreeTrialActivity extends AppCompatActivity {
    /**
     * The player of the screen shown last; the course details screen pauses it when it comes back.
     */
    public static VimeoPlayerView vimeoPlayerView;

    private Context context;
    private TextView tv_lesson_name, tv_trial_locked;
    private ProgressBar loading;
    private RecyclerView rv_study_plan;
    /**
     * Holds the chapters of all subjects in answer order, so chapter_position counts across
     * subjects. With two subjects of 3 and 2 chapters, position 4 is the second chapter of the
     * second subject.
     */
    private ArrayList<VCStudyPlanGetSet> vcStudyPlanArrayList = new ArrayList<>();
    /**
     * Holds either the address passed in or, when that is "", the chosen lesson's address once the
     * study plan has loaded. playLesson reads it.
     */
    private String video_url;
    private int chapter_position, video_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course_free_trial);
        context = this;

        Bundle bundle = getIntent().getExtras();
        video_url = bundle.getString("video_url");
        // getInt returns 0 when a position extra is missing, which points at the free-trial
        // lesson.
        chapter_position = bundle.getInt("chapter_position");
        video_position = bundle.getInt("video_position");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText(bundle.getString("course_title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each onCreate overwrites this static, so it refers to the player of the most recently
        // created instance.
        vimeoPlayerView = findViewById(R.id.vimeoPlayer);
        tv_lesson_name = findViewById(R.id.tv_lesson_name);
        tv_trial_locked = findViewById(R.id.tv_trial_locked);
        loading = findViewById(R.id.loading);
        rv_study_plan = findViewById(R.id.rv_study_plan);
        rv_study_plan.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        getVideoCourseStudyPlan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when this screen is covered or sent to the background.
        vimeoPlayerView.pause();
    }

    /**
     * Reads the course from Const.COURSE_ID rather than from an extra, so the starting screen must
     * set that static first. It uses the same 50-second timeout and no-retry policy as the details
     * screen.
     */
    private void getVideoCourseStudyPlan() {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_STUDY_PLAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loading.setVisibility(View.GONE);
                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            String message = obj.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Like the study plan tab, the list holds the chapters of every subject in turn.
                                JSONArray course_content_arr = obj.getJSONArray("course_content_arr");
                                vcStudyPlanArrayList.clear();
                                for (int j = 0; j < course_content_arr.length(); j++) {
                                    JSONArray chapter_arr = course_content_arr.getJSONObject(j).getJSONArray("chapter_arr");
                                    for (int k = 0; k < chapter_arr.length(); k++) {
                                        JSONObject chapter = chapter_arr.getJSONObject(k);
                                        VCStudyPlanGetSet vcStudyPlanGetSet = new VCStudyPlanGetSet();
                                        vcStudyPlanGetSet.setChapter_id(chapter.getString("chapter_id"));
                                        vcStudyPlanGetSet.setChapter_name(chapter.getString("chapter_name"));
                                        ArrayList<VCStudyPlanDetailsGetSet> topicList = new ArrayList<>();
                                        // Each chapter's topics sit under a second key, also named
                                        // chapter_arr, so the same key name is read at two levels.
                                        JSONArray topic_arr = chapter.getJSONArray("chapter_arr");
                                        for (int l = 0; l < topic_arr.length(); l++) {
                                            JSONObject topic = topic_arr.getJSONObject(l);
                                            VCStudyPlanDetailsGetSet details = new VCStudyPlanDetailsGetSet();
                                            details.setTopic_id(topic.getString("topic_id"));
                                            details.setTopic_name(topic.getString("topic_name"));
                                            details.setVideo_url(topic.getString("video_url"));
                                            details.setFrom_screen("Free trial screen");
                                            topicList.add(details);
                                        }
                                        vcStudyPlanGetSet.setTopic(topicList);
                                        vcStudyPlanArrayList.add(vcStudyPlanGetSet);
                                    }
                                }
                                // The bounds check stops an out-of-range position from throwing.
                                // In that case the lesson name, the address and the list adapter
                                // are left unset, and playLesson still runs with the video_url
                                // that was passed in.
                                if (chapter_position < vcStudyPlanArrayList.size()
                                        && video_position < vcStudyPlanArrayList.get(chapter_position).getTopic().size()) {
                                    VCStudyPlanDetailsGetSet lesson = vcStudyPlanArrayList.get(chapter_position).getTopic().get(video_position);
                                    tv_lesson_name.setText(lesson.getTopic_name());
                                    if (video_url.equals("")) {
                                        video_url = lesson.getVideo_url();
                                    }
                                    rv_study_plan.setAdapter(new VideoCourseStudyPlanAdapter(context, vcStudyPlanArrayList, chapter_position, video_position));
                                }
                                // Runs even when the positions were out of range. With an empty
                                // video_url, the address has no last segment, so the player is not
                                // started and the coming-soon toast appears.
                                playLesson();
                            } else {
                                // On a non-200 answer the server message is shown; no list is
                                // shown and the player is never initialised.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("course_id", Const.COURSE_ID);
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

    /**
     * Hands the lesson's Vimeo id (the last part of its address) to the player, when the course is
     * bought or the lesson is the free trial.
     */
    private void playLesson() {
        // Only lesson 0 of chapter 0 counts as the free trial. For example, chapter 0, lesson 1 of
        // a course not bought shows the locked note and never reaches the player.
        boolean free_trial = chapter_position == 0 && video_position == 0;
        if (!Const.LIVE_COURSE_PAYMENT_STATUS.equals("1") && !free_trial) {
            tv_trial_locked.setVisibility(View.VISIBLE);
            return;
        }
        tv_trial_locked.setVisibility(View.GONE);
        try {
            // An address whose last part is 123456 gives the id 123456. An address ending in
            // letters, an address with no path segment (so the segment is null) or a null
            // video_url ends in the catch and shows the coming-soon toast.
            vimeoPlayerView.initialize(true, Integer.parseInt(Uri.parse(video_url).getLastPathSegment()));
        } catch (NumberFormatException | NullPointerException e) {
            Toast.makeText(context, "This video is coming soon", Toast.LENGTH_SHORT).show();
        }
    }
}
