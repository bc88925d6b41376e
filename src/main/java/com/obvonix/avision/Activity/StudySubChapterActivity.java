/*
 * Shows a sub-chapter screen with concept, video and quiz counts above a list of videos. onCreate
 * sets up the views and starts a video-list load and the count request (getCount), both as Volley
 * POSTs sent through AppWebService. The selected subject, chapter and sub-chapter IDs are read
 * from static fields on Const. getCount writes the three counts back into Const, and onClick reads
 * those counts to decide whether each card opens content or shows "Contents not available". Both
 * video loaders refill the same list field and install a fresh VideoListAdapter when the server
 * answers with status 200.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.VideoListAdapter;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the three cards, so onClick tells them apart by
 * comparing view references.
 */
public class StudySubChapterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The count labels are filled only by a successful getCount response and stay at their layout
     * text otherwise.
     */
    TextView textView_Concept_count, textView_Video_count, textView_Quiz_count;
    CardView concept_cardView, video_cardView, quiz_cardView;
    SharedPreferences pref;
    Toolbar toolbar;
    TextView textView_Subject, toolbar_title, subject, chapter, textView_choosen_Subject;
    AppBarLayout mAppBarLayout;
    ImageView noDataImage;
    AVLoadingIndicatorView av_courses_loader;
    TextView tryAgainText;
    /**
     * Set to this in onCreate before any request is built, so the Volley callbacks and toasts can
     * use it after onCreate returns.
     */
    Context context;
    ImageView imageView_choosen_Subject;
    LinearLayout ll_no_chapter, ll_top;
    RecyclerView study_recycle;
    RelativeLayout rl_content;
    SwipeRefreshLayout swipe_container;

    /**
     * Sent as subject_id by loadYoutubeVideoList and copied from Const.SUBJECT_ID just before that
     * call, so it is null until that branch runs.
     */
    String subject_id;

    private RecyclerView recyclerView_videoList;
    private VideoListAdapter videoListAdapter;
    private RecyclerView.LayoutManager layoutManager_youtube;
    /**
     * Shared by both video loaders; each clears it before adding parsed rows, so a reload replaces
     * rows instead of appending to them.
     */
    private ArrayList<YoutubeSetterGetter> youtubeSetterGetterArrayList = new ArrayList<>();
    /**
     * Reassigned to a new object on every loop pass; after a load it points at the last row added.
     */
    private YoutubeSetterGetter youtubeSetterGetter;

    /**
     * Binds views, starts the video-list request and, if the device is online, the count request.
     * Both requests run asynchronously, so their callbacks may arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_sub_chapter_new);

        // Toolbar area
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title comes from the custom toolbar_title view below, so the built-in action bar
        // title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        toolbar_title = findViewById(R.id.toolbar_title);
        textView_Subject = findViewById(R.id.textView_Subject);
        context = this;
        textView_Subject.setVisibility(View.VISIBLE);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        av_courses_loader.setVisibility(View.VISIBLE);
        study_recycle = findViewById(R.id.study_recycle);
        ll_no_chapter = findViewById(R.id.ll_no_chapter);
        // The title is the sub-chapter name read from Const, so it must be set before this screen
        // opens.
        toolbar_title.setText(Const.SUB_CHAPTER_NAME);
        textView_Concept_count = findViewById(R.id.textView_Concept_count);
        textView_Video_count = findViewById(R.id.textView_Video_count);
        textView_Quiz_count = findViewById(R.id.textView_Quiz_count);
        ll_top = findViewById(R.id.ll_top);
        rl_content = findViewById(R.id.rl_content);
        concept_cardView = findViewById(R.id.concept_cardView);
        concept_cardView.setOnClickListener(this);
        video_cardView = findViewById(R.id.video_cardView);
        video_cardView.setOnClickListener(this);
        quiz_cardView = findViewById(R.id.quiz_cardView);
        quiz_cardView.setOnClickListener(this);

        recyclerView_videoList = (RecyclerView) findViewById(R.id.recyclerView_videoList);

        // A vertical list; nested scrolling is turned off below so the list scrolls with its
        // parent container rather than on its own.
        layoutManager_youtube = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView_videoList.setLayoutManager(layoutManager_youtube);
        ViewCompat.setNestedScrollingEnabled(recyclerView_videoList, false);

        // The toolbar back arrow closes this screen without other cleanup.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ColorGenerator.MATERIAL.getColor(Const.POSITION);

        // getCount has not answered yet, so this test uses whatever value
        // Const.CHOOSE_SUBJECT_VIDEOS already holds when the screen opens. A value of "0" shows
        // the toast and skips loading videos.
        if (Const.CHOOSE_SUBJECT_VIDEOS.equalsIgnoreCase("0")) {
            TastyToast.makeText(context, "Contents not available", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        } else {
            // The flag is set to "true" just before it is tested, so the test below goes to
            // loadStudySectionVideoList, which then resets the flag to "false".
            Const.FROM_STUDY_VIDEO_SECTION = "true";

            if (Const.FROM_STUDY_VIDEO_SECTION == null || Const.FROM_STUDY_VIDEO_SECTION.equals("false")) {
                subject_id = Const.SUBJECT_ID;
                // load the youtube videos
                loadYoutubeVideoList();
            } else {
                loadStudySectionVideoList();
            }
        }

        swipe_container = findViewById(R.id.swipe_container);
        // Tapping the retry text or the no-data image repeats only the count request, not the
        // video-list load, and only when a connection is present.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getCount();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getCount();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        // First count load. Without a connection, only a toast appears and the loader made visible
        // above stays on screen.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getCount();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Requests the concept, video and quiz totals for the current chapter and sub-chapter, keeps
     * them in Const for onClick, and shows them in the header.
     */
    void getCount() {
        // The loader is shown and the content hidden until the response or error callback runs, so
        // a repeated tap on retry blanks the content again first.
        av_courses_loader.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.GONE);
        StringRequest request = new StringRequest(Request.Method.POST,
                UrlsAvision.URL_CHAPTER_COUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A status_code other than "200" leaves the counts in Const unchanged
                            // and hides the content block.
                            String status_code = jsonObject.getString("status_code");
                            // The value is discarded, but getString throws if the key is missing,
                            // which jumps to the catch before the loader is hidden.
                            jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Each count is stored in Const before it is displayed, so
                                // onClick's "0" checks see the latest server values. For example,
                                // video_count "12" makes the video card clickable and the label
                                // read "( 12 )".
                                Const.CHOOSE_SUBJECT_CONCEPTS = jsonObject.getString("concept_count");
                                textView_Concept_count.setText(Const.CHOOSE_SUBJECT_CONCEPTS);
                                Const.CHOOSE_SUBJECT_VIDEOS = jsonObject.getString("video_count");
                                textView_Video_count.setText("( " + Const.CHOOSE_SUBJECT_VIDEOS + " )");
                                Const.CHOOSE_SUBJECT_QUIZ = jsonObject.getString("quiz_count");
                                textView_Quiz_count.setText(Const.CHOOSE_SUBJECT_QUIZ);
                                rl_content.setVisibility(View.VISIBLE);
                            } else {
                                rl_content.setVisibility(View.GONE);
                            }
                            // Reached for both the 200 and non-200 status branches; only a
                            // JSONException skips it.
                            av_courses_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_courses_loader.hide();
                            rl_content.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout hides the loader and the content, leaving
                        // the retry text and image as the way to try again.
                        av_courses_loader.hide();
                        rl_content.setVisibility(View.GONE);
                    }
                }) {
            // The IDs are read from Const when Volley builds the body, not when getCount is
            // called. A Hashtable cannot hold null values, so all three IDs must be set.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("chapter_id", Const.CHAPTER_ID);
                params.put("subject_id", Const.SUBJECT_ID);
                params.put("sub_chapter_id", Const.CHOOSE_SUB_CHAPTER_ID);
                Log.d("StudyCount", "getParams: " + params);
                return params;
            }
        };
        // Each attempt of this request may wait up to 50000 ms before timing out.
        request.setRetryPolicy(new RetryPolicy() {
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
        //adding the string request to request queue
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Fetches every video for subject_id and the current student, then shows them with
     * VideoListAdapter. Any error or non-200 status leaves the list as it was.
     */
    public void loadYoutubeVideoList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.SUBJECT_WISE_VIEW_ALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // This endpoint reports success in a "status" key, unlike the
                            // "status_code" key read by the other two requests.
                            if (obj.getString("status").equalsIgnoreCase("200")) {
                                //getting the videos from the response
                                JSONArray jsonArray = obj.getJSONArray("subject_wise_videos");
                                // Cleared only after a 200 status and a present array, so a failed
                                // parse of the header keeps the previous rows.
                                youtubeSetterGetterArrayList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    youtubeSetterGetter = new YoutubeSetterGetter();
                                    // Every field is read with getString, so a row missing any of
                                    // these eight keys throws, and the loop stops with the adapter
                                    // left unchanged.
                                    youtubeSetterGetter.setLink(object.getString("video_code"));
                                    youtubeSetterGetter.setName(object.getString("video_name"));
                                    youtubeSetterGetter.setSubject_id(object.getString("subject_id"));
                                    youtubeSetterGetter.setType_name(object.getString("type_name"));
                                    youtubeSetterGetter.setVideo_id(object.getString("video_id"));
                                    youtubeSetterGetter.setSeen_status(object.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(object.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object.getString("total_duration"));
                                    youtubeSetterGetterArrayList.add(youtubeSetterGetter);
                                }
                                // A new adapter is built over the same list instance on each
                                // success, rather than notifying the old one.
                                videoListAdapter = new VideoListAdapter(youtubeSetterGetterArrayList, context);
                                recyclerView_videoList.setAdapter(videoListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new Hashtable<>();
                params.put("subject_id", subject_id);
                // The student id is the "user_id" entry of the "ActivityPREF" preferences. The
                // lookup falls back to null when it is absent, which this Hashtable cannot store.
                params.put("student_id", getApplicationContext().getSharedPreferences(
                        "ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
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
        //adding the string request to request queue
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the concept videos for the current chapter and sub-chapter and turns each YouTube
     * watch URL into the bare video code the adapter receives as its link.
     */
    private void loadStudySectionVideoList() {
        // Reset at the start so the flag reads "false" after this call, whatever path led here.
        Const.FROM_STUDY_VIDEO_SECTION = "false";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_STUDY_SECTION_VIDEO_FETCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject object;
                        try {
                            object = new JSONObject(s);
                            String status = object.getString("status_code");
                            object.getString("message");
                            Log.e("status", status);
                            if (status.equalsIgnoreCase("200")) {
                                // Rows come from the "vdo" array, and their keys differ from the
                                // subject endpoint: vdo_concept_name, vdo_url and vdo_id.
                                JSONArray MODULES_JASON_ARRAY = object.getJSONArray("vdo");
                                Log.e("MODULES_JASON_ARRAY", MODULES_JASON_ARRAY.toString());
                                youtubeSetterGetterArrayList.clear();
                                for (int i = 0; i < MODULES_JASON_ARRAY.length(); i++) {
                                    JSONObject object1 = MODULES_JASON_ARRAY.getJSONObject(i);
                                    youtubeSetterGetter = new YoutubeSetterGetter();
                                    youtubeSetterGetter.setName(object1.getString("vdo_concept_name"));
                                    String vdo_url = object1.getString("vdo_url");
                                    if (object1.getString("vdo_url").contains("https://www.youtube.com/watch?v=")) {
                                        String replace = vdo_url.replace("https://www.youtube.com/watch?v=", "");
                                        youtubeSetterGetter.setLink(replace);
                                    } else {
                                        youtubeSetterGetter.setLink(object1.getString("vdo_url"));
                                    }
                                    // Subject and type come from Const rather than from the row,
                                    // so every row in one response shares the same subject id and
                                    // concept name.
                                    youtubeSetterGetter.setSubject_id(Const.SUBJECT_ID);
                                    youtubeSetterGetter.setType_name(Const.CONCEPT_NAME);
                                    youtubeSetterGetter.setVideo_id(object1.getString("vdo_id"));
                                    youtubeSetterGetter.setSeen_status(object1.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(object1.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object1.getString("total_duration"));
                                    youtubeSetterGetterArrayList.add(youtubeSetterGetter);
                                }
                                // As in loadYoutubeVideoList, a fresh adapter replaces the
                                // previous one over the shared list.
                                videoListAdapter = new VideoListAdapter(youtubeSetterGetterArrayList, context);
                                recyclerView_videoList.setAdapter(videoListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        TastyToast.makeText(context, "Videos could not be loaded", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // A HashMap is used here because it accepts the null student id that getString may
                // return, and checkParams then swaps any null for "".
                Map<String, String> params = new HashMap<>();
                params.put("chapter_id", Const.CHAPTER_ID);
                params.put("subject_id", Const.SUBJECT_ID);
                params.put("sub_chapter_id", Const.CHOOSE_SUB_CHAPTER_ID);
                params.put("student_id", getApplicationContext().getSharedPreferences(
                        "ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("Concepts Value", "getParams: " + params);
                return checkParams(params);
            }

            // Replaces null parameter values with empty strings
            private Map<String, String> checkParams(Map<String, String> map) {
                // Only values are replaced, under keys already present, so writing back during the
                // iteration does not change the map's structure.
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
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

        //adding the string request to request queue
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Each card is gated on its count from Const, where "0" means the card shows a toast instead
     * of acting. These are string comparisons, so the counts must have been set before a card is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        if (v == concept_cardView) {
            if (Const.CHOOSE_SUBJECT_CONCEPTS.equalsIgnoreCase("0")) {
                TastyToast.makeText(context, "Contents not available", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            } else {
                // The concept screen gets no extras; it relies on the IDs already stored in Const.
                startActivity(new Intent(context, ConceptActivity.class));
            }
        } else if (v == video_cardView) {
            // The video card opens no new screen; it reloads the video list inside this activity
            // when the count is not "0".
            if (Const.CHOOSE_SUBJECT_VIDEOS.equalsIgnoreCase("0")) {
                TastyToast.makeText(context, "Contents not available", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            } else {
                // As in onCreate, forcing the flag to "true" means this always reaches
                // loadStudySectionVideoList.
                Const.FROM_STUDY_VIDEO_SECTION = "true";
                if (Const.FROM_STUDY_VIDEO_SECTION == null || Const.FROM_STUDY_VIDEO_SECTION.equals("false")) {
                    subject_id = Const.SUBJECT_ID;
                    // load the youtube videos
                    loadYoutubeVideoList();
                } else {
                    loadStudySectionVideoList();
                }
            }

        } else if (v == quiz_cardView) {
            if (Const.CHOOSE_SUBJECT_QUIZ.equalsIgnoreCase("0")) {
                TastyToast.makeText(context, "Contents not available", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            } else {
                // The current subject and chapter IDs are copied into the PRACTICE_ fields of
                // Const before PracticeChapterListActivity is started, since no intent extras are
                // passed.
                Const.PRACTICE_CURRENT_SUBJECT_ID = Const.SUBJECT_ID;
                Const.PRACTICE_CURRENT_CHAPTER_ID = Const.CHAPTER_ID;
                startActivity(new Intent(context, PracticeChapterListActivity.class));
            }
        }

    }
}
