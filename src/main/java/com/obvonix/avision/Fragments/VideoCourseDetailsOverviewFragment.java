/*
 * Shows the overview tab of a video course: the course name and HTML description with a read
 * more/less toggle, then four sections loaded from the server. onCreateView binds the views and
 * reads the course id and description from static fields. When the device is online it fires four
 * POST requests, each sending course_id; on a "200" status each one refills its list and attaches
 * an adapter. Teacher and student review results feed ViewPagers that get a row of dot indicators
 * and a Timer that auto-advances the pager every four seconds through a main-thread Handler. The
 * one progress indicator is shown when each request starts and hidden when a response or error
 * arrives.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.facebook.FacebookSdk;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.VideoCourseDetailsTabActivity;
import com.obvonix.avision.Adapters.LiveCourseFaqAdapter;
import com.obvonix.avision.Adapters.PlanStudentReviewsAdapter;
import com.obvonix.avision.Adapters.VideoCourseTeacherSliderAdapter;
import com.obvonix.avision.Adapters.WhyTakeVideoCourseAdapter;
import com.obvonix.avision.Pojo.CourseNeededGetSet;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.Pojo.LiveCourseFaqGetSet;
import com.obvonix.avision.Pojo.StudentReviewGetSet;
import com.obvonix.avision.Pojo.TeachersDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanGetSet;
import com.obvonix.avision.Pojo.VideoCourseProductGetSet;
import com.obvonix.avision.Pojo.WhyThisCourseGetSet;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseDetailsOverviewFragment extends Fragment {

    private Context context;

    private Toolbar toolbar;
    private TextView toolbar_title;

    private TextView tv_course_name, tv_about_course, tv_offer_price, tv_original_price, tv_read_more, tv_teacher_details, tv_subject_videos;
    private Button btn_buy_course, btn_start_free_trial;
    private AVLoadingIndicatorView av_loader;
    private ImageView iv_course_image;
    private ArrayList<VideoCourseProductGetSet> tabOneProductList = new ArrayList<>();

    private String course_id, study_plan_subject_id, study_plan_subject_name, study_plan_videos;
    private RecyclerView rv_video_course, rv_study_plan, rv_why_take_course, rv_course_needed, rv_faq, rv_teacher;

    private ArrayList<VCStudyPlanDetailsGetSet> vcStudyPlanDetailsArrayList;

    private ArrayList<VCStudyPlanGetSet> vcStudyPlanArrayList = new ArrayList<>();

    private ArrayList<WhyThisCourseGetSet> whyThisCourseArrayList = new ArrayList<>();

    private ArrayList<CourseNeededGetSet> courseNeededList = new ArrayList<>();
    /**
     * One dot view per pager page; each array is sized from its adapter's getCount() just before
     * its indicator setup method fills it.
     */
    private ImageView[] teacher_dots, st_review_dots;
    private LinearLayout SliderDots_teacher, SliderDots__student_review;
    private ViewPager viewpager_teacher, viewpager_student_review;
    private int dotsCountForTeacher, dotsCountFor_st_review;
    /**
     * Holds only teachers whose teacher_app_image is non-empty, so its size, not the raw JSON
     * array length, decides the page count and the auto-advance wrap point.
     */
    private ArrayList<TeachersDetailsGetSet> teachersDetailsList = new ArrayList<>();
    private PagerAdapter teacher_pager_adapter, st_review_pager_adapter;
    private ArrayList<StudentReviewGetSet> studentReviewList = new ArrayList<>();
    private ArrayList<LiveCourseFaqGetSet> faqList = new ArrayList<>();
    private String coupon_code_added = "";
    private View view_teacher;
    private ContentLoadingProgressBar loading;
    private HashMap<String, String> HashMapForLocalRes;
    private int i;
    private RecyclerView rv_student_review;
    private SliderLayout sliderLayout;
    private ArrayList<CoursesSetterGetter> bannerList = new ArrayList<>();
    private String course_image;
    public VideoCourseDetailsOverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer_teacher != null) {
            timer_teacher.cancel();
        }
        if (timer_st_review != null) {
            timer_st_review.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because every findViewById below, and the request callbacks
        // that touch these views, depend on it.
        final View view = inflater.inflate(R.layout.fragment_video_course_overview, container, false);
        context = getActivity();
        // Captured once here; every request's getParams reads this field when Volley builds the
        // POST body, so it must be set before any request is queued.
        course_id = Const.COURSE_ID;
        av_loader = view.findViewById(R.id.av_loader);

        tv_course_name = view.findViewById(R.id.tv_course_name);
        tv_about_course = view.findViewById(R.id.tv_about_course);
        tv_offer_price = view.findViewById(R.id.tv_offer_price);
        tv_original_price = view.findViewById(R.id.tv_original_price);
        tv_read_more = view.findViewById(R.id.tv_read_more);
        tv_teacher_details = view.findViewById(R.id.tv_teacher_details);
        view_teacher = view.findViewById(R.id.view_teacher);
        SliderDots_teacher = view.findViewById(R.id.SliderDots_teacher);
        viewpager_teacher = view.findViewById(R.id.viewpager_teacher);
        viewpager_student_review = view.findViewById(R.id.viewpager_student_review);
        SliderDots__student_review = view.findViewById(R.id.SliderDots__student_review);
        
        // The label text itself holds the toggle state: while it reads "Read more" a click expands
        // the description to unlimited lines, otherwise it collapses the description back to 4
        // lines with a trailing ellipsis.
        tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_read_more.getText().equals("Read more")) {
                    tv_read_more.setText("Read less");
                    tv_about_course.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tv_read_more.setText("Read more");
                    tv_about_course.setMaxLines(4);
                    tv_about_course.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        // Html.fromHtml turns the stored markup into styled text, so tags in the name or
        // description are rendered rather than shown literally.
        tv_course_name.setText(Html.fromHtml(Const.LIVE_COURSE_NAME));
        tv_about_course.setText(Html.fromHtml(VideoCourseDetailsTabActivity.course_description));
        // An empty description leaves nothing to expand, so the toggle is hidden; any other value
        // shows it.
        if (VideoCourseDetailsTabActivity.course_description.equals("")) {
            tv_read_more.setVisibility(View.GONE);
        } else {
            tv_read_more.setVisibility(View.VISIBLE);
        }

        rv_why_take_course = view.findViewById(R.id.rv_why_take_course);
        LinearLayoutManager whyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_why_take_course.setLayoutManager(whyLayoutManager);

        rv_faq = view.findViewById(R.id.rv_faq);
        LinearLayoutManager faqLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_faq.setLayoutManager(faqLayoutManager);

        // All four requests are queued together and answer in any order, since each fills only its
        // own list and view; offline, only the toast appears and every section stays unfilled.
        if (InternetCheck.isInternetOn(context)) {
            whyTakeThisCourseApi();
            teachersDetailsApiCall();
            studentReviewsApiCall();
            faqApiCall();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        return view;
    }

    /**
     * Loads the "why take this course" items for course_id and shows them in rv_why_take_course as
     * a vertical list.
     */
    private void whyTakeThisCourseApi() {
        av_loader.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, UrlsAvision.WHY_TAKE_THIS_VIDEO_COURSE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    av_loader.hide();
                    JSONObject jsonObject1 = new JSONObject(response);
                    String status_code = jsonObject1.getString("status_code");
                    String message = jsonObject1.getString("message");
                    // The status arrives as a string and is compared without regard to case; only
                    // "200" fills the list, anything else shows the server's message as a toast.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("course_content_arr");
                        // Clearing first means a repeated response replaces the items instead of
                        // appending duplicates.
                        whyThisCourseArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            WhyThisCourseGetSet whyThisCourseGetSet = new WhyThisCourseGetSet();
                            whyThisCourseGetSet.setContent(object.getString("content"));
                            whyThisCourseGetSet.setContent_details(object.getString("content_details"));
                            whyThisCourseGetSet.setContent_image(object.getString("content_image"));
                            whyThisCourseArrayList.add(whyThisCourseGetSet);

                        }
                        // A new adapter is built over the refilled list on every successful
                        // response rather than notifying an existing one.
                        WhyTakeVideoCourseAdapter whyTakeLiveCourseAdapter = new WhyTakeVideoCourseAdapter(context, whyThisCourseArrayList);
                        rv_why_take_course.setAdapter(whyTakeLiveCourseAdapter);
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A missing key or malformed body lands here part way through the loop, so the
                    // adapter is never attached and the list may hold only the items parsed before
                    // the failure.
                    e.printStackTrace();
                    av_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                av_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null keys and values, so a null course_id throws a
                // NullPointerException while the body is built.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + params);
                return params;
            }

        };
        // Each attempt of this request is given a fixed 50000 ms timeout.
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
        strReq.setRetryPolicy(policy);
        AppWebService.getInstance(context).addToRequestQueue(strReq);
    }


    /**
     * Loads the course's teachers and shows the teacher section, its header, divider and pager,
     * only when at least one teacher with an app image comes back.
     */
    private void teachersDetailsApiCall() {
        av_loader.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_TEACHERS_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    av_loader.hide();

                    JSONObject jsonObject1 = new JSONObject(response);
                    String status_code = jsonObject1.getString("status_code");
                    // The message is read only for its side effect: if the key is missing,
                    // getString throws and the whole response is abandoned in the catch block.
                    jsonObject1.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("result");
                        teachersDetailsList.clear();

                        // Visibility is set here from the raw array length and may be overridden
                        // below once teachers without images have been filtered out.
                        if (jsonArray.length() > 0) {
                            tv_teacher_details.setVisibility(View.VISIBLE);
                            view_teacher.setVisibility(View.VISIBLE);
                            viewpager_teacher.setVisibility(View.VISIBLE);
                        } else {
                            tv_teacher_details.setVisibility(View.GONE);
                            view_teacher.setVisibility(View.GONE);
                            viewpager_teacher.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            TeachersDetailsGetSet teachersDetailsGetSet = new TeachersDetailsGetSet();
                            teachersDetailsGetSet.setId(object.getString("id"));
                            teachersDetailsGetSet.setTeacher_name(object.getString("teacher_name"));
                            teachersDetailsGetSet.setQualification(object.getString("qualification"));
                            teachersDetailsGetSet.setTeacher_specialization(object.getString("teacher_specialization"));
                            teachersDetailsGetSet.setTeacher_experience(object.getString("teacher_experience"));
                            // teachers without an app image are left out of the slider
                            if (!object.getString("teacher_app_image").equals("")) {
                                teachersDetailsGetSet.setTeacher_image(object.getString("teacher_app_image"));

                                teachersDetailsList.add(teachersDetailsGetSet);
                            }
                        }
                        // Final decision on the filtered list; for example 3 teachers of which one
                        // has an empty teacher_app_image give 2 pages, 2 dots and a wrap back to
                        // page 0 after page 1.
                        if (teachersDetailsList.size() > 0) {
                            tv_teacher_details.setVisibility(View.VISIBLE);
                            view_teacher.setVisibility(View.VISIBLE);
                            viewpager_teacher.setVisibility(View.VISIBLE);

                            teacher_pager_adapter = new VideoCourseTeacherSliderAdapter(context, teachersDetailsList);
                            viewpager_teacher.setAdapter(teacher_pager_adapter);

                            // The dot count follows the adapter rather than the list, so dots and
                            // pages stay equal in number.
                            dotsCountForTeacher = teacher_pager_adapter.getCount();
                            teacher_dots = new ImageView[dotsCountForTeacher];
                            setIndicatorForTeacher();
                        } else {
                            tv_teacher_details.setVisibility(View.GONE);
                            view_teacher.setVisibility(View.GONE);
                            viewpager_teacher.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 status hides the teacher section without showing any message,
                        // unlike the other three requests.
                        tv_teacher_details.setVisibility(View.GONE);
                        view_teacher.setVisibility(View.GONE);
                        viewpager_teacher.setVisibility(View.GONE);
                    }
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + params);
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
        strReq.setRetryPolicy(policy);
        AppWebService.getInstance(context).addToRequestQueue(strReq);
    }

    /**
     * Builds the teacher dot row and starts the auto-advance timer; it indexes teacher_dots[0], so
     * it needs dotsCountForTeacher above zero, which the caller guarantees by checking the list
     * size first.
     */
    private void setIndicatorForTeacher() {
        for (int i = 0; i < dotsCountForTeacher; i++) {
            teacher_dots[i] = new ImageView(context);
            teacher_dots[i].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot is added with 8 pixels of left and right margin inside SliderDots_teacher.
            params.setMargins(8, 0, 8, 0);
            SliderDots_teacher.addView(teacher_dots[i], params);
        }
        teacher_dots[0].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.active_dot));
        // On every page change all dots are reset to non_active_dot and only the dot at the
        // selected position gets active_dot, so exactly one dot is highlighted.
        viewpager_teacher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotsCountForTeacher; i++) {
                    teacher_dots[i].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.non_active_dot));
                }
                teacher_dots[position].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The Handler binds to the thread running this method, the main thread that delivers
        // Volley responses, so the posted Update runnable touches the ViewPager on the UI thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps before moving: with 3 teachers the pages go 0, 1, 2, then currentPage
                // reaches 3, is reset to 0 and the cycle repeats.
                if (currentPage == teachersDetailsList.size()) {
                    currentPage = 0;
                }
                viewpager_teacher.setCurrentItem(currentPage++, true);
            }
        };

        // The TimerTask runs on the timer's own thread and only posts Update to the handler; the
        // first post comes after DELAY_MS (1000 ms), then one every PERIOD_MS (4000 ms).
        timer_teacher = new Timer(); // This will create a new Thread
        timer_teacher.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Student review counterpart of setIndicatorForTeacher; it also reads st_review_dots[0], so it
     * relies on the caller's check that at least one review exists.
     */
    private void setIndicatorForStudentReview() {
        for (int i = 0; i < dotsCountFor_st_review; i++) {
            st_review_dots[i] = new ImageView(context);
            st_review_dots[i].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            SliderDots__student_review.addView(st_review_dots[i], params);
        }
        st_review_dots[0].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.active_dot));
        // Same highlighting as the teacher pager: clear every dot, then mark the one at the
        // selected position as active.
        viewpager_student_review.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotsCountFor_st_review; i++) {
                    st_review_dots[i].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.non_active_dot));
                }
                st_review_dots[position].setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps on the review list size; for example 2 reviews show pages 0, 1, 0, 1 and
                // so on, one step every four seconds.
                if (currentPageStReview == studentReviewList.size()) {
                    currentPageStReview = 0;
                }
                viewpager_student_review.setCurrentItem(currentPageStReview++, true);
            }
        };

        timer_st_review = new Timer(); // This will create a new Thread
        timer_st_review.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }


    /**
     * Index of the next teacher page to show; the Update runnable post-increments it after each
     * setCurrentItem call.
     */
    int currentPage = 0;
    Timer timer_teacher;
    Timer timer_st_review;
    /**
     * DELAY_MS and PERIOD_MS drive both pagers, so teacher and review sliders advance on the same
     * 1 second start and 4 second step.
     */
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 4000; // time in milliseconds between successive task executions.

    /**
     * Next page index for the student review pager, kept apart from currentPage so the two sliders
     * wrap independently.
     */
    int currentPageStReview = 0;


    /**
     * Loads student reviews for course_id into the review pager and sets up its dots and
     * auto-advance when the list is not empty.
     */
    private void studentReviewsApiCall() {
        av_loader.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, UrlsAvision.STUDENT_REVIEWS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    av_loader.hide();
                    JSONObject jsonObject1 = new JSONObject(response);
                    String status_code = jsonObject1.getString("status_code");
                    String message = jsonObject1.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("result");
                        // Clearing before the loop keeps a repeated response from stacking reviews
                        // in the pager.
                        studentReviewList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            StudentReviewGetSet studentReviewGetSet = new StudentReviewGetSet();
                            studentReviewGetSet.setStudent_name(object.getString("student_name"));
                            studentReviewGetSet.setRating(object.getString("rating"));
                            studentReviewGetSet.setReview_details(object.getString("review_details"));
                            studentReviewGetSet.setImage(object.getString("image"));
                            studentReviewList.add(studentReviewGetSet);

                        }
                        st_review_pager_adapter = new PlanStudentReviewsAdapter(context, studentReviewList);
                        viewpager_student_review.setAdapter(st_review_pager_adapter);

                        // The dot array is created even for zero reviews, but the indicator setup
                        // runs only when there is at least one page to index.
                        dotsCountFor_st_review = st_review_pager_adapter.getCount();
                        st_review_dots = new ImageView[dotsCountFor_st_review];
                        if (dotsCountFor_st_review > 0) {
                            setIndicatorForStudentReview();
                        }
                    } else {
                        // A non-200 status leaves the pager untouched and shows the server's
                        // message as a long toast.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + params);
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
        strReq.setRetryPolicy(policy);
        AppWebService.getInstance(context).addToRequestQueue(strReq);
    }


    /**
     * Loads the course FAQ entries and shows them through LiveCourseFaqAdapter in the vertical
     * rv_faq list set up in onCreateView.
     */
    private void faqApiCall() {
        av_loader.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_FAQ, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    av_loader.hide();

                    JSONObject jsonObject1 = new JSONObject(response);
                    String status_code = jsonObject1.getString("status_code");
                    String message = jsonObject1.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("result");
                        // Emptied before parsing so each successful response shows exactly the
                        // entries it returned.
                        faqList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            LiveCourseFaqGetSet liveCourseFaqGetSet = new LiveCourseFaqGetSet();
                            liveCourseFaqGetSet.setQuestion_id(object.getString("question_id"));
                            liveCourseFaqGetSet.setFaq_question(object.getString("faq_question"));
                            liveCourseFaqGetSet.setFaq_answer(object.getString("faq_answer"));
                            faqList.add(liveCourseFaqGetSet);
                        }
                        // The adapter is attached only after the loop finishes, so a parse failure
                        // part way through leaves rv_faq without an adapter.
                        LiveCourseFaqAdapter liveCourseFaqAdapter = new LiveCourseFaqAdapter(context, faqList);
                        rv_faq.setAdapter(liveCourseFaqAdapter);
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + params);
                return params;
            }

        };
        // The same fixed 50000 ms timeout used by the other three requests applies to each FAQ
        // attempt.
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
        strReq.setRetryPolicy(policy);
        AppWebService.getInstance(context).addToRequestQueue(strReq);
    }
}
