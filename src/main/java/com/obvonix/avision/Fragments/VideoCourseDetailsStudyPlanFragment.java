/*
 * Fetches and shows a course's study plan as chapters with their topic videos, for the course id
 * held in Const.COURSE_ID. onCreateView sets up a horizontal subject header list and a vertical
 * plan list. It shows or hides the header depending on whether the shared
 * Const.videoCourseStudyPlanTopicList already has entries, and starts the plan request only when
 * InternetCheck reports a connection. The plan response becomes VCStudyPlanGetSet chapters, each
 * holding its own list of VCStudyPlanDetailsGetSet topics, which is handed to
 * VideoCourseStudyPlanAdapter. getStudyPlanSubjectCategory separately refills the shared subject
 * list and then binds VCStudyPlanTopicAdapter, which is built from the context alone.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.VCStudyPlanTopicAdapter;
import com.obvonix.avision.Adapters.VideoCourseStudyPlanAdapter;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.Pojo.VCStudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanGetSet;
import com.obvonix.avision.Pojo.VideoCourseProductGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseDetailsStudyPlanFragment extends Fragment {

    private Context context;
    private TextView tv_no_data;
    private ContentLoadingProgressBar av_loader;
    private RecyclerView rv_topic_header,rv_study_plan;
    /**
     * Created only after a successful subject response, so it stays null until
     * getStudyPlanSubjectCategory has run and succeeded.
     */
    private VCStudyPlanTopicAdapter topicAdapter;

    private ArrayList<VideoCourseProductGetSet> tabOneProductList = new ArrayList<>();
    /**
     * The three study_plan_ fields are overwritten on every pass over course_content_arr, so after
     * parsing they hold the values written last.
     */
    private String course_id, tab_one_id, study_plan_subject_id, study_plan_subject_name,study_plan_videos, course_image;

    private String coupon_code_added = "";
    /**
     * Replaced by a fresh list for every chapter, so each chapter keeps its own topic list even
     * though the field is shared.
     */
    private ArrayList<VCStudyPlanDetailsGetSet> vcStudyPlanDetailsArrayList;
    /**
     * One list object reused across responses; it is cleared rather than replaced, so any adapter
     * already holding it sees the new contents.
     */
    private ArrayList<VCStudyPlanGetSet> vcStudyPlanArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_course_study_plan, container, false);

        // The activity is captured once here and reused later by the asynchronous callbacks and
        // adapters.
        context = getActivity();
        // Copied at view creation only; both request bodies read Const.COURSE_ID again at the
        // moment Volley builds them.
        course_id = Const.COURSE_ID;
        rv_topic_header = view.findViewById(R.id.rv_topic_header);
        av_loader = view.findViewById(R.id.loading);
        rv_study_plan = view.findViewById(R.id.rv_study_plan);

        // Visibility is first decided from what the shared list holds right now; a later subject
        // fetch shows the header on success and hides it on a non-200 status.
        if (Const.videoCourseStudyPlanTopicList.size()>0) {
            rv_topic_header.setVisibility(View.VISIBLE);
        } else {
            rv_topic_header.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rv_topic_header.setLayoutManager(layoutManager);

        LinearLayoutManager vcAllCoursesLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_study_plan.setLayoutManager(vcAllCoursesLayoutManager);

        // With no connection the loader is never shown and no request is queued, so the plan list
        // stays empty until the view is created again.
        if (InternetCheck.isInternetOn(context)) {
            getVideoCourseStudyPlan();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        return view;
    }

    /**
     * POSTs the course id to VIDEO_STUDY_PLAN and, on a "200" status_code, builds the chapter and
     * topic lists and binds them to rv_study_plan.
     */
    private void getVideoCourseStudyPlan() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_STUDY_PLAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing, so the loader is gone whether the status is
                            // 200, another code, or the JSON fails.
                            av_loader.hide();

                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            String message = obj.getString("message");
                            // Compared as a string with equalsIgnoreCase; any other code only
                            // toasts the server's message and leaves the list as it was.
                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray course_content_arr = obj.getJSONArray("course_content_arr");
                                // Cleared once per response, so the list holds the chapters of
                                // every subject read from it.
                                vcStudyPlanArrayList.clear();
                                for (int j = 0; j<course_content_arr.length(); j++) {
                                    JSONObject jsonObject1 = course_content_arr.getJSONObject(j);
                                    study_plan_subject_id = jsonObject1.getString("subject_id");
                                    study_plan_subject_name = jsonObject1.getString("subject_name");
                                    study_plan_videos = jsonObject1.getString("videos");

                                    JSONArray chapter_arr = jsonObject1.getJSONArray("chapter_arr");
                                    for (int k = 0; k<chapter_arr.length(); k++) {
                                        JSONObject jsonObject2 = chapter_arr.getJSONObject(k);
                                        VCStudyPlanGetSet vcStudyPlanGetSet = new VCStudyPlanGetSet();
                                        vcStudyPlanGetSet.setChapter_id(jsonObject2.getString("chapter_id"));
                                        vcStudyPlanGetSet.setChapter_name(jsonObject2.getString("chapter_name"));

                                        vcStudyPlanDetailsArrayList = new ArrayList<>();
                                        vcStudyPlanDetailsArrayList.clear();
                                        // Topics are read from the chapter object's own
                                        // "chapter_arr" key; if that key is missing, a
                                        // JSONException ends the whole parse.
                                        JSONArray topic_arr = jsonObject2.getJSONArray("chapter_arr");
                                        for (int l = 0; l<topic_arr.length(); l++) {
                                            JSONObject jsonObject3 = topic_arr.getJSONObject(l);
                                            VCStudyPlanDetailsGetSet vcStudyPlanDetailsGetSet = new VCStudyPlanDetailsGetSet();
                                            vcStudyPlanDetailsGetSet.setTopic_id(jsonObject3.getString("topic_id"));
                                            vcStudyPlanDetailsGetSet.setTopic_name(jsonObject3.getString("topic_name"));
                                            vcStudyPlanDetailsGetSet.setVideo_url(jsonObject3.getString("video_url"));
                                            // A fixed marker string is stored on every topic built
                                            // here.
                                            vcStudyPlanDetailsGetSet.setFrom_screen("Video details screen");

                                            vcStudyPlanDetailsArrayList.add(vcStudyPlanDetailsGetSet);
                                        }

                                        vcStudyPlanGetSet.setTopic(vcStudyPlanDetailsArrayList);
                                        vcStudyPlanArrayList.add(vcStudyPlanGetSet);
                                    }

                                    // Put ArrayList inside ArrayList into recyclerview
                                    VideoCourseStudyPlanAdapter rvAllCourses = new VideoCourseStudyPlanAdapter(context, vcStudyPlanArrayList,-3,-3);
                                    // A new adapter is set on each subject pass; if
                                    // course_content_arr is empty, no adapter is set and the list
                                    // keeps whatever it showed before.
                                    rv_study_plan.setAdapter(rvAllCourses);
                                }

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // A missing key or malformed body lands here, leaving any earlier
                            // adapter in place and showing nothing new.
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only hide the loader; the user gets no message.
                av_loader.hide();

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so a null Const.COURSE_ID makes put throw a
                // NullPointerException when the body is built.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("course_id", Const.COURSE_ID);
                return params;
            }

        };

        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt is allowed a 50000 ms socket timeout.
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
        };
        stringRequest.setRetryPolicy(policy);
        // Queued on the app-wide AppWebService queue; Volley delivers both listeners on the main
        // thread, so they can touch views directly.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * POSTs the course id as product_id to VIDEO_COURSE_PLAN_CAT and rebuilds the shared subject
     * list that feeds the horizontal header.
     */
    public void getStudyPlanSubjectCategory() {

        av_loader.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_PLAN_CAT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String message = obj.getString("msg");

                            // This endpoint reports its outcome under "status" and "msg", not the
                            // "status_code" and "message" keys used by the plan endpoint.
                            if (status.equalsIgnoreCase("200")){
                                JSONArray vdo_details_sub_data = obj.getJSONArray("vdo_details_sub_data");

                                // Cleared before refilling, so repeated calls replace the shared
                                // subjects rather than appending duplicates.
                                Const.videoCourseStudyPlanTopicList.clear();
                                for (int i = 0; i < vdo_details_sub_data.length(); i++) {
                                    JSONObject subjectCat = vdo_details_sub_data.getJSONObject(i);
                                    CoursesSetterGetter coursesSetterGetter = new CoursesSetterGetter();
                                    // The subject id and name are stored in the course id and
                                    // course name slots of CoursesSetterGetter.
                                    coursesSetterGetter.setCourse_id(subjectCat.getString("subject_id"));
                                    coursesSetterGetter.setCourse_name(subjectCat.getString("subject_name"));

                                    Const.videoCourseStudyPlanTopicList.add(coursesSetterGetter);
                                }

                                // The adapter receives only the context, so the shared list must
                                // be filled before it is created, as the loop above does.
                                topicAdapter = new VCStudyPlanTopicAdapter(context);
                                rv_topic_header.setAdapter(topicAdapter);
                                rv_topic_header.setVisibility(View.VISIBLE);
                            } else {
                                rv_topic_header.setVisibility(View.GONE);
                            }
                            // Reached only when parsing succeeds; a JSONException or a network
                            // error hides the loader in its own handler.
                            av_loader.hide();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                av_loader.hide();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // The server expects the course id under the key product_id here.
                params.put("product_id", Const.COURSE_ID);
                return params;
            }

        };
        RetryPolicy policy = new RetryPolicy() {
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
        };
        stringRequest.setRetryPolicy(policy);
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
