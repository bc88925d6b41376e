/*
 * Home's "Exam Info": the exams of the student's course (EXAM_INFO_COURSE for ActivityPREF
 * exam_id) in a grid drawn by SubCoursesAdapter, whose cards open ExamInfoContentActivity.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.SubCoursesAdapter;
import com.obvonix.avision.Pojo.SubCoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the course id saved in shared preferences and turns each entry of the reply's
 * inner_course_list into a SubCoursesSetterGetter row for a two-column grid. One fetch method does
 * all of the loading. It runs when the view is created and again when the retry text is tapped.
 * Each fetch first hides the empty image and the retry text and shows the loader. Every outcome
 * hides the loader and then does one of three things: sets a new adapter over the shared row list,
 * shows the empty image, or, when the request or parsing failed, shows the empty image and the
 * retry text.
 */
public class ExamInfoFragment extends Fragment {

    private Context context;
    private RecyclerView rv_sub_courses;
    private AVLoadingIndicatorView av_list_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Reused for every fetch and handed to each new adapter. It is cleared once a reply parses, so
     * rows never pile up across retries.
     */
    private final ArrayList<SubCoursesSetterGetter> subCoursesSetterGetterArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updates_list, container, false);
        // Captured while the fragment is attached, because the listeners and getParams run later
        // and use this field instead of calling getActivity() again.
        context = getActivity();
        av_list_loader = view.findViewById(R.id.av_list_loader);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        rv_sub_courses = view.findViewById(R.id.rv_updates_list);
        rv_sub_courses.setLayoutManager(new GridLayoutManager(context, 2));
        // A tap reruns the whole fetch, which hides this text again until the next failure.
        tryAgainText.setOnClickListener(v -> fetchExamInfoCourses());
        fetchExamInfoCourses();
        return view;
    }

    private void fetchExamInfoCourses() {
        // Clears anything left from an earlier failure so that only this attempt's result shows.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_list_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.EXAM_INFO_COURSE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_list_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without status_code throws JSONException here and reaches
                            // the catch, which shows both the empty image and the retry text.
                            String status_code = jsonObject.getString("status_code");
                            // Cleared before the status check, so a non-200 reply also empties the
                            // grid once the adapter below is set.
                            subCoursesSetterGetterArrayList.clear();
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("inner_course_list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobject = jsonArray.getJSONObject(i);
                                    SubCoursesSetterGetter subCourse = new SubCoursesSetterGetter();
                                    // Each key is required: one missing field throws, which skips
                                    // the rest of the loop and the adapter below.
                                    subCourse.setSub_course_id(jobject.getString("sub_course_id"));
                                    subCourse.setSub_course_name(jobject.getString("sub_course_name"));
                                    subCourse.setSub_course_img(jobject.getString("sub_course_img"));
                                    subCoursesSetterGetterArrayList.add(subCourse);
                                }
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                            }
                            // Runs on both branches. After a 200 it shows the parsed courses, and
                            // after any other status it shows an empty grid under the no-data
                            // image. A 200 with an empty inner_course_list gives an empty grid and
                            // no image.
                            rv_sub_courses.setAdapter(new SubCoursesAdapter(context, subCoursesSetterGetterArrayList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_list_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the preference is
                // read at send time. A missing exam_id sends the default given here.
                params.put("course_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("exam_id", ""));
                return params;
            }
        };
        // Each attempt may wait up to 50000 ms. retry rethrows the error, so Volley makes no
        // second attempt and goes straight to the error listener after the first failure or
        // timeout.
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
