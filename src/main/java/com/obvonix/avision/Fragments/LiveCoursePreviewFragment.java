/*
 * Shows a live course preview screen. On creation it checks connectivity, posts the user id and
 * course id to the preview endpoint, and fills a greeting, a featured demo card and a list of demo
 * videos from the JSON reply. The first demo entry drives the card and its watched-progress bar,
 * while every demo entry becomes a row in the recycler adapter. Tapping the card opens the video
 * player with the demo's url, id and resume position, and onResume applies playback progress left
 * in Const to either the card or the matching list row. Views must be bound in onCreateView before
 * the request runs, because the callbacks write to them.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.LiveCourseVideoPlayingActivity;
import com.obvonix.avision.Adapters.LiveCoursePreviewAdapter;
import com.obvonix.avision.Pojo.LiveCoursePreviewGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCoursePreviewFragment extends Fragment {

    private ProgressBar loading;
    private ImageView iv_product_image;
    private RelativeLayout rl_content;
    private RecyclerView rv_live_course_preview;

    /**
     * Of these, user_name, demo_vdo_id and demo_vdo_url are filled from the response. The id and
     * url stay null until a successful reply with a non-empty demo array, and both the card click
     * and onResume depend on that.
     */
    private String user_name, demo_vdo_id, demo_vdo_date, demo_time, demo_province, demo_vdo_url, demo_vdo_banner,
            demo_vdo_title, demo_subject, demo_chapter, demo_day_id, payment_status;
    private TextView tv_welcome_text, tv_demo_date, tv_topic_name, tv_subject_name, video_title;
    private LiveCoursePreviewAdapter liveCoursePreviewAdapter;
    /**
     * Created once and cleared before each refill, so the adapter built from it and the
     * position-based update in onResume refer to the same rows.
     */
    private ArrayList<LiveCoursePreviewGetSet> liveCoursePreviewList = new ArrayList<>();
    private CardView cardView;
    private ProgressBar pb_video_watched;
    /**
     * total_duration starts at 1 so the percentage division still has a nonzero divisor when the
     * server sends "null" for the duration.
     */
    private long total_duration = 1, elapsed_time = 0;
    /**
     * Whole-number percentage of the featured demo already watched, computed with integer
     * division.
     */
    private int progress_percentage = 0;

    public LiveCoursePreviewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_course_preview, container, false);
        cardView = view.findViewById(R.id.cardView);
        loading = view.findViewById(R.id.loading);
        tv_welcome_text = view.findViewById(R.id.tv_welcome_text);
        tv_demo_date = view.findViewById(R.id.tv_demo_date);
        tv_topic_name = view.findViewById(R.id.tv_topic_name);
        tv_subject_name = view.findViewById(R.id.tv_subject_name);
        video_title = view.findViewById(R.id.video_title);
        iv_product_image = view.findViewById(R.id.iv_product_image);
        rl_content = view.findViewById(R.id.rl_content);
        rv_live_course_preview = view.findViewById(R.id.rv_live_course_preview);
        pb_video_watched = view.findViewById(R.id.pb_video_watched);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rv_live_course_preview.setLayoutManager(layoutManager);

        // Connectivity is checked through the Facebook SDK's application context. Without a
        // connection only a toast appears, the content area stays as inflated, and nothing
        // retries.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(FacebookSdk.getApplicationContext()))) {
            getPreviewData();
        } else {
            TastyToast.makeText(getActivity(), "No internet", Toast.LENGTH_LONG, TastyToast.ERROR);
        }

        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extras are read at tap time, so they carry whatever the last response or
                // onResume left. Before any demo loads, the url and id are null and the elapsed
                // time is "0". After a near-complete watch it is also "0" because of the reset.
                Intent i = new Intent(getActivity(), LiveCourseVideoPlayingActivity.class);
                Bundle extras = new Bundle();
                extras.putString("video_url", demo_vdo_url);
                extras.putString("video_id", demo_vdo_id);
                extras.putString("video_elapsed_time", String.valueOf(elapsed_time));
                i.putExtras(extras);
                getActivity().startActivity(i);
            }
        });

        return view;
    }

    /**
     * Shows the spinner and posts the form parameters. On reply it hides the spinner; a 200 status
     * fills the content area, while any other status hides it and shows the server's message. JSON
     * parse errors and network errors only hide the spinner.
     */
    void getPreviewData() {
        loading.setVisibility(View.VISIBLE);

        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PREVIEW_SECTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    loading.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(response);

                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");

                    // getString turns a numeric status into text, so both "200" and 200 in the
                    // reply match here.
                    if (status_code.equalsIgnoreCase("200")) {
                        rl_content.setVisibility(View.VISIBLE);

                        JSONObject previous_sectionJSONObject = jsonObject.getJSONObject("previous_section");
                        // Only the first user_name element is used, and an empty array leaves the
                        // welcome text unchanged.
                        JSONArray user_nameJSONArray = previous_sectionJSONObject.getJSONArray("user_name");
                        if (user_nameJSONArray.length() > 0) {
                            JSONObject user_nameJSONObject = user_nameJSONArray.getJSONObject(0);
                            user_name = user_nameJSONObject.getString("user_name");
                            tv_welcome_text.setText("Hi, " + user_name);
                        }

                        JSONArray payment_statusJSONArray = previous_sectionJSONObject.getJSONArray("payment_status");
                        if (payment_statusJSONArray.length() > 0) {
                            JSONObject payment_statusJSONObject = payment_statusJSONArray.getJSONObject(0);
                            // Stored in a shared static for other screens to read. An empty
                            // payment array resets it to "" so an earlier course's value does not
                            // linger.
                            Const.LIVE_COURSE_PAYMENT_STATUS = payment_statusJSONObject.getString("buy_status");
                        } else {
                            Const.LIVE_COURSE_PAYMENT_STATUS = "";
                        }

                        JSONArray demoJSONArray = previous_sectionJSONObject.getJSONArray("demo");
                        if (demoJSONArray.length() == 0) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Free demo not found!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The first demo entry becomes the featured card; the later entries
                            // appear only in the list below.
                            JSONObject demoJSONObject = previous_sectionJSONObject.getJSONArray("demo").getJSONObject(0);
                            tv_demo_date.setText(demoJSONObject.getString("vdo_date"));
                            tv_topic_name.setText(demoJSONObject.getString("vdo_title"));
                            tv_subject_name.setText(demoJSONObject.getString("subject") + " - " + demoJSONObject.getString("chapter"));
                            video_title.setText(demoJSONObject.getString("vdo_title"));
                            demo_vdo_url = demoJSONObject.getString("vdo_url");
                            demo_vdo_id = demoJSONObject.getString("vdo_id");
                            Picasso.with(getActivity()).load(demoJSONObject.getString("vdo_banner")).error(R.drawable.icon_profile).into(iv_product_image);

                            // org.json returns the text "null" for a JSON null, so that literal is
                            // checked before parsing. A null elapsed time restarts at 0, while a
                            // null duration keeps the previous value (1 on the first load).
                            if (!demoJSONObject.getString("ellapsed_time").equals("null")) {
                                elapsed_time = Long.parseLong(demoJSONObject.getString("ellapsed_time"));
                            } else {
                                elapsed_time = 0;
                            }
                            if (!demoJSONObject.getString("total_duration").equals("null")) {
                                total_duration = Long.parseLong(demoJSONObject.getString("total_duration"));
                            }
                            // Unwatched demos, marked "null" or "0", hide the bar. Otherwise the
                            // elapsed time is shown as a share of the total: for example, 45 of 60
                            // gives 75 percent.
                            if (demoJSONObject.getString("seen_status").equals("null") || demoJSONObject.getString("seen_status").equals("0")) {
                                pb_video_watched.setVisibility(View.GONE);
                            } else {
                                // Multiplying before dividing keeps precision in long arithmetic.
                                // For example, 119 of 120 gives 11900 / 120 = 99 after truncation,
                                // which triggers the restart below.
                                progress_percentage = (int) ((elapsed_time * 100) / total_duration);
                                pb_video_watched.setProgress(progress_percentage);

                                // A (nearly) finished video restarts from the beginning
                                if (progress_percentage == 99 || progress_percentage == 100) {
                                    elapsed_time = 0;
                                }

                                // At 0 percent the bar keeps whatever visibility it already had.
                                if (progress_percentage >= 1) {
                                    pb_video_watched.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The demo array is read again here to build one list row per entry,
                        // including the featured one.
                        if (previous_sectionJSONObject.getJSONArray("demo").length() > 0) {
                            JSONArray jsonArray = previous_sectionJSONObject.getJSONArray("demo");
                            liveCoursePreviewList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                LiveCoursePreviewGetSet getSet = new LiveCoursePreviewGetSet();
                                getSet.setVdo_id(obj.getString("vdo_id"));
                                getSet.setVdo_title(obj.getString("vdo_title"));
                                getSet.setVdo_date(obj.getString("vdo_date"));
                                getSet.setTime(obj.getString("time"));
                                getSet.setProvince(obj.getString("province"));
                                getSet.setVdo_url(obj.getString("vdo_url"));
                                getSet.setSubject(obj.getString("subject"));
                                getSet.setVdo_banner(obj.getString("vdo_banner"));
                                getSet.setChapter(obj.getString("chapter"));
                                getSet.setDay_id(obj.getString("day_id"));
                                // Overwritten on every row, so the shared current day ends up as
                                // the day_id of the last demo entry.
                                Const.LIVE_COURSE_CURRENT_DAY = obj.getString("day_id");
                                getSet.setSeen_status(obj.getString("seen_status"));
                                getSet.setEllapsed_time(obj.getString("ellapsed_time"));
                                getSet.setTotal_duration(obj.getString("total_duration"));
                                liveCoursePreviewList.add(getSet);
                            }

                            // A fresh adapter is attached on each successful load instead of
                            // notifying the previous one.
                            liveCoursePreviewAdapter = new LiveCoursePreviewAdapter(getContext(), liveCoursePreviewList);
                            rv_live_course_preview.setAdapter(liveCoursePreviewAdapter);
                        }
                    } else {
                        rl_content.setVisibility(View.GONE);
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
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
                Map<String, String> stringMap = new Hashtable<>();
                // The user id comes from the "ActivityPREF" preferences and the product id from
                // Const.COURSE_ID. Both are read when Volley builds the request body.
                stringMap.put("user_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("TAG", "getParams:getSharedPreferences " + appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                stringMap.put("product_id", Const.COURSE_ID);
                Log.d("TAG", "getParams: Const.COURSE_ID " + Const.COURSE_ID);
                return stringMap;
            }
        };

        // Volley uses getCurrentTimeout for each attempt, so each attempt here waits up to 50000
        // ms.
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
            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        });

        // The request goes on the app-wide queue, and Volley delivers the callbacks later on the
        // main thread, after onCreateView has returned.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Progress is applied only when Const.VIDEO_ID is set and a featured demo has loaded. If
        // it matches that demo, the card uses Const's seen seconds and duration with the same
        // percentage and 99/100 restart rules as the response handler.
        if (Const.VIDEO_ID != null) {
            if (!(demo_vdo_id == null)) {
                if (Const.VIDEO_ID.equals(demo_vdo_id)) {
                    elapsed_time = Const.VIDEO_SEEN_SECOND;
                    total_duration = Const.TOTAL_VIDEO_DURATION;
                    progress_percentage = (int) ((elapsed_time * 100) / total_duration);
                    pb_video_watched.setProgress(progress_percentage);

                    if (progress_percentage == 99 || progress_percentage == 100) {
                        elapsed_time = 0;
                    }

                    if (progress_percentage >= 1) {
                        pb_video_watched.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For any other video id, the row at Const.PLAYING_VIDEO_POSITION is marked
                    // seen with the new elapsed seconds, and the adapter redraws every row. An
                    // empty list is left untouched.
                    if (!(liveCoursePreviewList == null) && liveCoursePreviewList.size() > 0) {
                        liveCoursePreviewList.get(Const.PLAYING_VIDEO_POSITION).setEllapsed_time(String.valueOf(Const.VIDEO_SEEN_SECOND));
                        liveCoursePreviewList.get(Const.PLAYING_VIDEO_POSITION).setSeen_status("1");
                        liveCoursePreviewAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
