/*
 * Shows a course's day-by-day study plan. On creation it checks connectivity and posts the course
 * and student ids to the study plan endpoint. It turns the returned day_arr into StudyPlanGetSet
 * items, each holding its own list of StudyPlanDetailsGetSet entries, and hands them to the
 * horizontal dates adapter together with the vertical list and the date, day and floating-button
 * views. Separately, onViewCreated builds a horizontal calendar spanning two months either side of
 * today. onResume writes the latest playback progress from Const back into the loaded plan, so it
 * only has an effect after a successful load.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.LiveCourseStudyPlanAdapter;
import com.obvonix.avision.Adapters.LiveCourseStudyPlanAdapter_dates;
import com.obvonix.avision.Pojo.StudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.StudyPlanGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.CommonMethodClass;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseStudyPlanFragment extends Fragment {
    private RecyclerView rv_study_plan;
    private RecyclerView hr_recyler;
    /**
     * Days parsed from the latest response, rebuilt on every successful load and null until the
     * first one; onResume checks it for null to tell whether there is anything to update.
     */
    private ArrayList<StudyPlanGetSet> studyPlanList;
    /**
     * Reassigned for each day while parsing, so after a load it refers to the last day's content
     * list; each day keeps its own list object.
     */
    private ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsList;
    private LiveCourseStudyPlanAdapter fullTestTopicAdapter;
    private LiveCourseStudyPlanAdapter_dates fullTestTopicAdapter_dates;
    private TextView textDate;
    private ProgressBar loading;
    private HorizontalCalendar horizontalCalendar;
    private LinearLayout fab;
    /**
     * Index the date strip scrolls to after loading, also passed to the dates adapter; it starts
     * at 0 and the parsing loop can only ever set it to 10.
     */
    private int scroll_position = 0;
    private TextView class_date, class_day;
    private String total_day;
    private LinearLayout buy_now;
    FloatingActionButton flt_btn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_course_study_plan, container, false);
        loading = (ProgressBar) view.findViewById(R.id.loading);

        hr_recyler = view.findViewById(R.id.hr_recyler);
        rv_study_plan = view.findViewById(R.id.rv_study_plan);
        textDate = view.findViewById(R.id.textDate);
        fab = view.findViewById(R.id.fab);
        class_date = view.findViewById(R.id.class_date);
        class_day = view.findViewById(R.id.class_day);
        buy_now = view.findViewById(R.id.buy_now);
        flt_btn = view.findViewById(R.id.flt_btn);

        // The plan content scrolls vertically and the date strip horizontally; both need a layout
        // manager before getStudyPlanList sets an adapter.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_study_plan.setLayoutManager(llm);

        LinearLayoutManager llm1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        hr_recyler.setLayoutManager(llm1);

        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The load starts here, before onViewCreated builds the calendar; with no connection only
        // a toast is shown and studyPlanList stays null.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(FacebookSdk.getApplicationContext())))
            getStudyPlanList();
        else
            TastyToast.makeText(getActivity(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new_cal_view();
    }

    //study plan section
    void getStudyPlanList() {
        // The spinner is hidden on every path back: at the top of onResponse, again on a JSON
        // error, and in the error listener.
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.STUDY_PLAN_SECTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loading.setVisibility(View.GONE);

                            JSONObject jsonObj = new JSONObject(response);
                            // getString throws JSONException when status_code or message is
                            // missing, which jumps to the catch and leaves the current list
                            // untouched.
                            String status = jsonObj.getString("status_code");
                            String message = jsonObj.getString("message");

                            // Only a status_code of "200", compared ignoring case, is parsed; any
                            // other code shows the server's message in a toast.
                            if (status.equalsIgnoreCase("200")) {
                                JSONObject study_plan_section = jsonObj.getJSONObject("study_plan_section");
                                // optString is used, so a response without total_day does not
                                // abort parsing, unlike the getString reads elsewhere.
                                total_day = study_plan_section.optString("total_day");
                                JSONArray jsonArray = study_plan_section.getJSONArray("day_arr");


                                // A new list per response, so a reload never appends to the
                                // previous days.
                                studyPlanList = new ArrayList<>();
                                studyPlanList.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject obj_day = jsonArray.getJSONObject(i);

                                    StudyPlanGetSet studyPlanGetSet = new StudyPlanGetSet();

                                    studyPlanGetSet.setDay_number(obj_day.getString("day_number"));
                                    studyPlanGetSet.setDay_date(obj_day.getString("day_date"));
                                    // The argument is fixed rather than taken from obj_day, so
                                    // every iteration makes the same comparison. When the result
                                    // equals the constant below, scroll_position becomes 10;
                                    // otherwise it keeps its earlier value.
                                    long cdiff = CommonMethodClass.compareDate("2021-06-11");
                                    Log.d("TAG", "onResponse:difference " + cdiff);
                                    if (cdiff == Long.parseLong("11923200000")) {
                                        scroll_position = 10;
                                    }
                                    JSONArray jsonArray1 = obj_day.getJSONArray("content");

                                    // A fresh list for each day, so days never share their content
                                    // entries.
                                    studyPlanDetailsList = new ArrayList<>();
                                    studyPlanDetailsList.clear();

                                    for (int j = 0; j < jsonArray1.length(); j++) {

                                        JSONObject obj_content = jsonArray1.getJSONObject(j);

                                        StudyPlanDetailsGetSet studyPlanDetailsGetSet = new StudyPlanDetailsGetSet();
                                        // Every content key is read with getString, so one missing
                                        // field in any entry throws and abandons the whole
                                        // response, and no adapter is set.
                                        studyPlanDetailsGetSet.setTopic_name(obj_content.getString("topic_name"));
                                        studyPlanDetailsGetSet.setSubject_name(obj_content.getString("subject_name"));
                                        studyPlanDetailsGetSet.setChapter_name(obj_content.getString("chapter_name"));
                                        studyPlanDetailsGetSet.setVideo_url(obj_content.getString("video_url"));
                                        studyPlanDetailsGetSet.setClass_time(obj_content.getString("class_time"));
                                        studyPlanDetailsGetSet.setVideo_pdf(obj_content.getString("video_pdf"));
                                        studyPlanDetailsGetSet.setVdo_banner(obj_content.getString("vdo_banner"));
                                        studyPlanDetailsGetSet.setVideo_id(obj_content.getString("video_id"));
                                        studyPlanDetailsGetSet.setSeen_status(obj_content.getString("seen_status"));
                                        studyPlanDetailsGetSet.setEllapsed_time(obj_content.getString("ellapsed_time"));
                                        studyPlanDetailsGetSet.setTotal_duration(obj_content.getString("total_duration"));
                                        studyPlanDetailsGetSet.setZoom_status(obj_content.getString("zoom_status"));

                                        studyPlanDetailsList.add(studyPlanDetailsGetSet);
                                    }
                                    studyPlanGetSet.setStudyPlanDetailsArrayList(studyPlanDetailsList);

                                    studyPlanList.add(studyPlanGetSet);
                                }

                                // Along with the days and start index, the dates adapter receives
                                // the vertical list and the date, day and button views, so what
                                // fills rv_study_plan is decided there, not in this fragment.
                                fullTestTopicAdapter_dates = new LiveCourseStudyPlanAdapter_dates(getContext(), studyPlanList, scroll_position, rv_study_plan, class_date, class_day, flt_btn);
                                hr_recyler.setAdapter(fullTestTopicAdapter_dates);

                                // Scrolling after setAdapter brings the chosen day into view; with
                                // scroll_position 0 the strip stays at its start.
                                hr_recyler.scrollToPosition(scroll_position);
                            } else
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        loading.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // Hashtable rejects null values, so a null Const.COURSE_ID or a missing user_id
                // preference makes put throw a NullPointerException when Volley builds the request
                // body.
                params.put("product_id", Const.COURSE_ID);
                params.put("student_id", FacebookSdk.getApplicationContext().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("TAG", "getParams:Const.COURSE_ID" + "getApplicationContext " + FacebookSdk.getApplicationContext().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                return params;
            }
        };

        // Each attempt may wait up to 50000 ms, far longer than Volley's default timeout.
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the first successful load there is nothing to update. Any failure, such as a
        // position outside the loaded lists, is caught and printed so it does not escape onResume.
        if (studyPlanList != null)
            try {
                // Copies Const.VIDEO_SEEN_SECOND into the entry's elapsed time and marks it seen
                // with "1", keeping both as strings like the values parsed from the server.
                studyPlanList.get(Const.SELECT_DAY_POSITION).getStudyPlanDetailsArrayList().get(Const.PLAYING_VIDEO_POSITION).setEllapsed_time(String.valueOf(Const.VIDEO_SEEN_SECOND));
                studyPlanList.get(Const.SELECT_DAY_POSITION).getStudyPlanDetailsArrayList().get(Const.PLAYING_VIDEO_POSITION).setSeen_status("1");
                rv_study_plan.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void new_cal_view() {

        /*****************.   Horizontal Calendar    *************************/
        final Calendar startDate = Calendar.getInstance();
        // The calendar covers two months before through two months after today; Calendar.add rolls
        // across year ends, so starting in January reaches back into November.
        startDate.add(Calendar.MONTH, -2);

        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 2);

        // Today is both the calendar's default selection and, formatted as "MMM, dd", the text
        // shown in textDate.
        final Calendar defaultSelectedDate = Calendar.getInstance();
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM, dd", Locale.getDefault());
        String todayString = sdf.format(today);
        textDate.setText(todayString);

        // The calendar view is looked up in the activity passed to the builder. It shows five
        // dates at once in month, day-number and weekday rows, and the selected date's middle text
        // switches from light grey to a highlight colour.
        try {
            // Default Date set to Today.

            horizontalCalendar = new HorizontalCalendar.Builder(getActivity(), R.id.calendarView)
                    .range(startDate, endDate)
                    .datesNumberOnScreen(5)   //limit screen date
                    .configure()
                    .formatTopText("MMM")
                    .formatMiddleText("dd")
                    .formatBottomText("EEE")
                    .showTopText(true)
                    .showBottomText(true)
                    .textColor(Color.LTGRAY, Color.WHITE)
                    .textSize(10f, 15f, 10f)
                    .sizeTopText(10f)
                    .sizeMiddleText(15f)
                    .sizeBottomText(10f)
                    .colorTextMiddle(Color.LTGRAY, Color.parseColor("#ffd54f"))

                    .end()
                    .defaultSelectedDate(defaultSelectedDate)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("Default Date", DateFormat.format("EEE, MMM d, yyyy", defaultSelectedDate).toString());

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                // The selected date is only logged and toasted; the plan list is not changed by
                // it.
                String selectedDateStr = DateFormat.format("yyy-MM-dd", date).toString();
                Log.i("onDateSelected", selectedDateStr + " - Position = " + position);

                Toast.makeText(getActivity(), selectedDateStr + " selected!", Toast.LENGTH_SHORT).show();
                String date_check = DateFormat.format("MMM, dd", date).toString();
            }
        });


        // The fab returns the calendar to today, passing false to goToday.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                horizontalCalendar.goToday(false);
            }
        });


    }
}
