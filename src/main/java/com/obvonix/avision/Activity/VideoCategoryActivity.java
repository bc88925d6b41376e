/*
 * Loads three video lists for the student whose id is stored under "user_id" in the "ActivityPREF"
 * preferences, and shows each in its own RecyclerView: videos grouped by subject, a horizontal row
 * of latest videos, and a vertical list of trending videos. onResume and the swipe-to-refresh
 * gesture start all three fetches together, each as a form POST through the shared AppWebService
 * queue. Each response is parsed into YoutubeSetterGetter items and handed to a newly built
 * adapter. Responses may arrive in any order, and the latest and trending fetches share one
 * loading indicator.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.TrendingVideoListAdapter;
import com.obvonix.avision.Adapters.VideoCategoryTopicAdapter;
import com.obvonix.avision.Adapters.VideoLatestAdapter;
import com.obvonix.avision.Pojo.SubjectWiseVideoListSetGet;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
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

public class VideoCategoryActivity extends AppCompatActivity {
    /**
     * av_loader is shared by the latest and trending fetches, while av_sub_loader belongs only to
     * the subject-wise fetch.
     */
    private AVLoadingIndicatorView av_loader, av_sub_loader;
    private Context context;
    private RecyclerView rv_video_list, rv_subject_list, rv_trending_list;
    private JSONObject stu_id;
    private Toolbar toolbar;
    private VideoCategoryTopicAdapter videoCategoryTopicAdapter;
    private TextView tv_video_category, toolbar_title;
    private RelativeLayout rl_category;
    /**
     * Holds only the video list of the subject currently being parsed; it is reassigned for every
     * subject that has videos.
     */
    private ArrayList<YoutubeSetterGetter> topicVideoList;
    private CardView cd_view_1;
    private SwipeRefreshLayout swipe_container;

    /**
     * These lists are kept for the activity's lifetime and cleared before each successful parse,
     * so a refresh replaces entries rather than appending to them.
     */
    private ArrayList<SubjectWiseVideoListSetGet> subjectWiseList = new ArrayList<>();
    private ArrayList<YoutubeSetterGetter> latestVideoList = new ArrayList<>();
    private ArrayList<YoutubeSetterGetter> trendingVideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after setContentView, because findViewById searches the
        // inflated layout and would return null before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        context = VideoCategoryActivity.this;
        av_loader = findViewById(R.id.av_loader);
        tv_video_category = findViewById(R.id.tv_video_category);
        rv_video_list = findViewById(R.id.rv_video_list);
        rv_subject_list = findViewById(R.id.rv_subject_list);
        toolbar = findViewById(R.id.toolbar);
        rl_category = findViewById(R.id.rl_category);
        cd_view_1 = findViewById(R.id.cd_view_1);
        rv_trending_list = findViewById(R.id.rv_trending_list);
        swipe_container = findViewById(R.id.swipe_container);
        av_sub_loader = findViewById(R.id.av_sub_loader);
        // The built-in title is hidden so the custom toolbar_title TextView is the only title
        // shown.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Videos");

        // Each RecyclerView gets its own LayoutManager instance, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layout_vertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_subject_list.setLayoutManager(layout_vertical);
        // setHasFixedSize tells RecyclerView that its own bounds do not depend on how many items
        // the adapter holds, which lets it skip a full layout pass when items change.
        rv_subject_list.setHasFixedSize(true);

        LinearLayoutManager layout_vertical1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_trending_list.setLayoutManager(layout_vertical1);
        rv_trending_list.setHasFixedSize(true);

        // The latest-videos row scrolls sideways, unlike the two vertical lists above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_video_list.setLayoutManager(layoutManager);
        rv_video_list.setHasFixedSize(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Data is not fetched here, because onResume always runs after onCreate and starts the
        // first load.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is dismissed at once; progress is then shown by av_loader and
                // av_sub_loader while the requests run.
                swipe_container.setRefreshing(false);

                // context was assigned in onCreate, so requireNonNull passes here; with no
                // connection only a toast is shown and the current lists stay as they are.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getTopicWiseVideoList();
                    getLatestVideoList();
                    getTrendingVideoList();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
    }

    /**
     * Runs on first display and on every return to this screen, so coming back from a played video
     * fetches all three lists again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getTopicWiseVideoList();
            getLatestVideoList();
            getTrendingVideoList();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

    }

    /**
     * Fetches videos grouped by subject and rebuilds rv_subject_list from the response; started
     * from onResume and from swipe-to-refresh.
     */
    private void getTopicWiseVideoList() {
        av_sub_loader.setVisibility(View.VISIBLE);

        // The request is asynchronous; both listeners run later, when Volley delivers the result.
        StringRequest strRequest = new StringRequest(Request.Method.POST, UrlsAvision.SUBJECT_WISE_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as a string, so both "200" and the number 200
                            // in the JSON match; any other value leaves subjectWiseList as it was,
                            // and the adapter is then rebuilt from those earlier entries.
                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                JSONArray subject_wise_videos = jsonObject.getJSONArray("subject_wise_videos");

                                // Clearing only inside the success branch means a failed status
                                // keeps the previous subjects on screen.
                                subjectWiseList.clear();
                                for (int i = 0; i < subject_wise_videos.length(); i++) {
                                    JSONObject object = subject_wise_videos.getJSONObject(i);
                                    SubjectWiseVideoListSetGet subjectWiseVideoListSetGet = new SubjectWiseVideoListSetGet();
                                    subjectWiseVideoListSetGet.setSubject_id(object.getString("subject_id"));
                                    subjectWiseVideoListSetGet.setSubject_name(object.getString("subject_name"));

                                    JSONArray videos_list = object.getJSONArray("videos_list");
                                    // The count is read from video_count, so it may differ from
                                    // the number of entries parsed out of videos_list.
                                    subjectWiseVideoListSetGet.setCount(object.getString("video_count"));
                                    // Subjects without videos are not listed
                                    if (videos_list.length() != 0) {
                                        // A fresh list is needed per subject because its reference
                                        // is stored in that subject's object; with one shared list
                                        // every subject would show the same videos. For example,
                                        // three subjects where the second has an empty videos_list
                                        // produce two entries in subjectWiseList.
                                        topicVideoList = new ArrayList<>();

                                        topicVideoList.clear();

                                        for (int j = 0; j < videos_list.length(); j++) {
                                            // A missing key in any video throws JSONException,
                                            // which ends parsing for the whole response and skips
                                            // the adapter update below.
                                            JSONObject object1 = videos_list.getJSONObject(j);
                                            YoutubeSetterGetter youtubeSetterGetter = new YoutubeSetterGetter();
                                            youtubeSetterGetter.setLink(object1.getString("video_code"));
                                            youtubeSetterGetter.setName(object1.getString("video_name"));
                                            youtubeSetterGetter.setVideo_id(object1.getString("video_id"));
                                            youtubeSetterGetter.setSubject_id(object1.getString("subject_id"));
                                            youtubeSetterGetter.setType_name(object1.getString("type_name"));
                                            youtubeSetterGetter.setTrending_stat(object1.getString("trending_stat"));
                                            youtubeSetterGetter.setSeen_status(object1.getString("seen_status"));
                                            youtubeSetterGetter.setEllapsed_time(object1.getString("ellapsed_time"));
                                            youtubeSetterGetter.setTotal_duration(object1.getString("total_duration"));
                                            topicVideoList.add(youtubeSetterGetter);
                                        }

                                        subjectWiseVideoListSetGet.setVideo_list(topicVideoList);
                                        subjectWiseList.add(subjectWiseVideoListSetGet);
                                    }
                                }
                            } else {
                                Toast.makeText(context, "Videos not found", Toast.LENGTH_SHORT).show();
                            }
                            // A new adapter is built on every response instead of notifying the
                            // old one, so the list is fully redrawn from subjectWiseList.
                            av_sub_loader.hide();
                            videoCategoryTopicAdapter = new VideoCategoryTopicAdapter(context, subjectWiseList);
                            rv_subject_list.setAdapter(videoCategoryTopicAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_sub_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_sub_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                SharedPreferences preferences1 = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // Returns null when no user id has been stored, which checkParams then turns into
                // an empty value.
                String userId1 = preferences1.getString("user_id", null);
                params.put("student_id", userId1);

                return checkParams(params);
            }

            // Replaces null values with empty strings
            private Map<String, String> checkParams(Map<String, String> map) {
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so calling put while iterating entrySet does not throw
                // ConcurrentModificationException.
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };

        // Volley asks this policy for the timeout of each attempt, in milliseconds, so each
        // attempt may wait up to 50 seconds.
        strRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            // retry keeps no state and throws at once, so a failed attempt is not repeated and the
            // error reaches the error listener.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // The application context is passed so the queue singleton does not hold on to this
        // activity.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(strRequest);
    }

    /**
     * Fetches the latest videos and fills the horizontal rv_video_list; it runs alongside the
     * other two fetches, and its response may arrive before or after theirs.
     */
    public void getLatestVideoList() {
        // This indicator is also shown and hidden by getTrendingVideoList, so the first of the two
        // responses to finish hides it for both.
        av_loader.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, UrlsAvision.LATEST_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                // LATEST_VIDEO and TRENDING_VIDEO are one address, whose answer
                                // holds both lists; this row takes latest_videos.
                                JSONArray latest_videos = jsonObject.getJSONArray("latest_videos");

                                // A non-200 status skips this clear, so the row keeps the items
                                // from the previous successful load.
                                latestVideoList.clear();
                                for (int i = 0; i < latest_videos.length(); i++) {
                                    JSONObject object = latest_videos.getJSONObject(i);
                                    YoutubeSetterGetter youtubeSetterGetter = new YoutubeSetterGetter();
                                    // Every key below must be present; a missing one throws
                                    // JSONException, which jumps to the catch and leaves the row
                                    // unchanged.
                                    youtubeSetterGetter.setLink(object.getString("video_code"));
                                    youtubeSetterGetter.setName(object.getString("video_name"));
                                    youtubeSetterGetter.setVideo_id(object.getString("video_id"));
                                    youtubeSetterGetter.setSubject_id(object.getString("subject_id"));
                                    youtubeSetterGetter.setType_name(object.getString("type_name"));
                                    youtubeSetterGetter.setTrending_stat(object.getString("trending_stat"));
                                    youtubeSetterGetter.setSeen_status(object.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(object.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object.getString("total_duration"));
                                    latestVideoList.add(youtubeSetterGetter);
                                }
                            } else {
                                Toast.makeText(context, "Videos not found", Toast.LENGTH_SHORT).show();
                            }
                            // The card holding this row is made visible only after a response has
                            // been parsed without a JSON error.
                            cd_view_1.setVisibility(View.VISIBLE);
                            // Unlike the other two adapters, this one takes the list first and the
                            // context second.
                            VideoLatestAdapter videoLatestAdapter = new VideoLatestAdapter(latestVideoList, context);
                            rv_video_list.setAdapter(videoLatestAdapter);
                            av_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();

                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "", Toast.LENGTH_LONG);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values with a NullPointerException, so this request
                // requires a user_id to be stored in ActivityPREF.
                Map<String, String> params = new Hashtable<>();
                SharedPreferences preferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String userId = preferences.getString("user_id", null);
                params.put("student_id", userId);
                return params;
            }
        };
        // Same policy as the subject-wise request: 50 seconds per attempt and a retry method that
        // gives up at once.
        strRequest.setRetryPolicy(new RetryPolicy() {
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

        // Here the queue is obtained with the activity context rather than the application context
        // used by the subject-wise fetch.
        AppWebService.getInstance(context).addToRequestQueue(strRequest);
    }

    /**
     * Fetches trending videos into the vertical rv_trending_list; same request shape, parsing and
     * status handling as getLatestVideoList.
     */
    private void getTrendingVideoList() {
        // Shows the same indicator as the latest fetch; it stays visible until one of the two
        // responses hides it.
        av_loader.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, UrlsAvision.TRENDING_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                // The items for this list are read from the array under the key
                                // trending_videos in the TRENDING_VIDEO response.
                                JSONArray latest_videos = jsonObject.getJSONArray("trending_videos");

                                // As with the other lists, only a 200 status clears and refills
                                // trendingVideoList; any other status leaves the earlier items for
                                // the rebuilt adapter.
                                trendingVideoList.clear();
                                for (int i = 0; i < latest_videos.length(); i++) {
                                    JSONObject object = latest_videos.getJSONObject(i);
                                    YoutubeSetterGetter youtubeSetterGetter = new YoutubeSetterGetter();
                                    youtubeSetterGetter.setLink(object.getString("video_code"));
                                    youtubeSetterGetter.setName(object.getString("video_name"));
                                    youtubeSetterGetter.setVideo_id(object.getString("video_id"));
                                    youtubeSetterGetter.setSubject_id(object.getString("subject_id"));
                                    youtubeSetterGetter.setType_name(object.getString("type_name"));
                                    youtubeSetterGetter.setTrending_stat(object.getString("trending_stat"));
                                    youtubeSetterGetter.setSeen_status(object.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(object.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object.getString("total_duration"));
                                    trendingVideoList.add(youtubeSetterGetter);
                                }
                            } else {
                                Toast.makeText(context, "Videos not found", Toast.LENGTH_SHORT).show();
                            }
                            // The adapter is replaced even when the status was not 200, so it then
                            // shows the unchanged earlier list.
                            TrendingVideoListAdapter trendingVideoListAdapter = new TrendingVideoListAdapter(context, trendingVideoList);
                            rv_trending_list.setAdapter(trendingVideoListAdapter);
                            av_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();

                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "", Toast.LENGTH_LONG);
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // As in getLatestVideoList, a missing user_id makes Hashtable.put throw a
                // NullPointerException when Volley builds the body.
                Map<String, String> params = new Hashtable<>();
                SharedPreferences preferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String userId = preferences.getString("user_id", null);
                params.put("student_id", userId);
                return params;
            }
        };
        // 50 seconds per attempt; retry throws at once, so a failed attempt is not repeated.
        strRequest.setRetryPolicy(new RetryPolicy() {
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

        // Queued last of the three in onResume and onRefresh, but the queue does not order the
        // responses, so this list may fill first.
        AppWebService.getInstance(context).addToRequestQueue(strRequest);
    }

    /**
     * Loads the same subject-wise data as getTopicWiseVideoList through a JsonObjectRequest, so
     * the response arrives already parsed as a JSONObject and only the field handling remains.
     */
    private void getJsonObjList() {
        // Uses av_sub_loader, so its progress shows over the subject list just like the
        // StringRequest version.
        av_sub_loader.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        SharedPreferences preferences1 = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        String userId1 = preferences1.getString("user_id", null);
        params.put("student_id", userId1);

        // The request body comes from the getBody override below, not from the params map built
        // above.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, UrlsAvision.SUBJECT_WISE_VIDEO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Same rules as the StringRequest version: a 200 status refills
                    // subjectWiseList, any other status keeps the old entries and shows a toast.
                    if (response.getString("status").equalsIgnoreCase("200")) {
                        JSONArray subject_wise_videos = response.getJSONArray("subject_wise_videos");
                        subjectWiseList.clear();
                        for (int i = 0; i < subject_wise_videos.length(); i++) {
                            JSONObject object = subject_wise_videos.getJSONObject(i);
                            SubjectWiseVideoListSetGet subjectWiseVideoListSetGet = new SubjectWiseVideoListSetGet();
                            subjectWiseVideoListSetGet.setSubject_id(object.getString("subject_id"));
                            subjectWiseVideoListSetGet.setSubject_name(object.getString("subject_name"));

                            JSONArray videos_list = object.getJSONArray("videos_list");
                            subjectWiseVideoListSetGet.setCount(object.getString("video_count"));
                            // Subjects whose videos_list is empty are skipped, so they never reach
                            // the adapter.
                            if (videos_list.length() != 0) {
                                // A new list per subject, because each subject object keeps a
                                // reference to the list it was given.
                                topicVideoList = new ArrayList<>();

                                topicVideoList.clear();

                                for (int j = 0; j < videos_list.length(); j++) {
                                    JSONObject object1 = videos_list.getJSONObject(j);
                                    YoutubeSetterGetter youtubeSetterGetter = new YoutubeSetterGetter();
                                    youtubeSetterGetter.setLink(object1.getString("video_code"));
                                    youtubeSetterGetter.setName(object1.getString("video_name"));
                                    youtubeSetterGetter.setVideo_id(object1.getString("video_id"));
                                    youtubeSetterGetter.setSubject_id(object1.getString("subject_id"));
                                    youtubeSetterGetter.setType_name(object1.getString("type_name"));
                                    youtubeSetterGetter.setTrending_stat(object1.getString("trending_stat"));
                                    youtubeSetterGetter.setSeen_status(object1.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(object1.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(object1.getString("total_duration"));
                                    topicVideoList.add(youtubeSetterGetter);
                                }

                                subjectWiseVideoListSetGet.setVideo_list(topicVideoList);
                                subjectWiseList.add(subjectWiseVideoListSetGet);
                            }
                        }
                    } else {
                        Toast.makeText(context, "Videos not found", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is rebuilt from subjectWiseList after both a successful and a
                    // non-200 response, but not after a JSON error.
                    av_sub_loader.hide();
                    videoCategoryTopicAdapter = new VideoCategoryTopicAdapter(context, subjectWiseList);
                    rv_subject_list.setAdapter(videoCategoryTopicAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    av_sub_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                av_sub_loader.hide();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            // Sends the student id as a form-encoded body
            @Override
            public byte[] getBody() {
                byte[] body = null;
                try {
                    SharedPreferences preferences1 = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                    String userId1 = preferences1.getString("user_id", null);
                    // The id is inserted as is and not URL-encoded; when no id is stored, string
                    // concatenation produces the text "null", so the body reads
                    // "&student_id=null".
                    String post_params = "&student_id=" + userId1;

                    // If getBytes throws, the exception is swallowed and body stays null, so the
                    // request is sent with no body.
                    body = post_params.getBytes("utf-8");
                } catch (Exception e) {

                }

                return body;
            }

            // Volley reads this value for the Content-Type of the POST body, so it must match the
            // form-encoded format that getBody produces.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // A fixed policy: 50 seconds per attempt, with nothing
        // changed between attempts.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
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
        // Added to the same shared queue as the other fetches and handled on the same terms.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);
    }
}
