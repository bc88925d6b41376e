/*
 * A live course, opened by LiveCourseProductAdapter (and home's LiveCoursesAdapter) with course_id,
 * course_validity and product_type, which it also finds in Const. Each time it shows it loads the
 * course (LIVE_COURSE_DETAILS): name, description, validity, prices and the student's buy status,
 * kept in Const.LIVE_COURSE_PAYMENT_STATUS, which the lesson lists check before they play. Its tabs
 * are the preview with the free demo (LiveCoursePreviewFragment), the day-wise study plan
 * (LiveCourseStudyPlanFragment) and the curriculum by subject (LiveCourseContentFragment); below
 * them come the mock tests (MOCK_TEST_SECTION), the student reviews (LIVE_CLASS_REVIEW) and the FAQ
 * (LIVE_CLASS_FAQ). Until the course is bought a Join bar shows its price and opens
 * LiveCourseJoinActivity.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Adapters.LiveCourseFaqAdapter;
import com.obvonix.avision.Adapters.LiveCourseMockTestAdapter;
import com.obvonix.avision.Adapters.PlanStudentReviewsAdapter;
import com.obvonix.avision.Adapters.ViewPagerAdapter;
import com.obvonix.avision.Fragments.LiveCourseContentFragment;
import com.obvonix.avision.Fragments.LiveCoursePreviewFragment;
import com.obvonix.avision.Fragments.LiveCourseStudyPlanFragment;
import com.obvonix.avision.Pojo.LiveCourseFaqGetSet;
import com.obvonix.avision.Pojo.MockTestGetSet;
import com.obvonix.avision.Pojo.StudentReviewGetSet;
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

public class LiveCourseIntroducingActivity extends AppCompatActivity {

    private Context context;
    private ProgressBar pb_live_course_details;
    private TextView toolbar_title, tv_live_course_name, tv_live_course_validity, tv_live_course_about,
            tv_live_offer_price, tv_live_original_price;
    private ImageView iv_live_course_image;
    private LinearLayout ll_join_live_course;
    private RecyclerView rv_live_mock_tests, rv_live_course_faq;
    private ViewPager vp_live_course_reviews;
    /**
     * This id comes from the launching intent. It is sent as course_id to the details, FAQ and
     * review calls, and as product_id to the mock test call.
     */
    private String course_id;
    /**
     * Each list is cleared and refilled only when its call returns status 200; other replies leave
     * the last shown content.
     */
    private ArrayList<MockTestGetSet> mockTestList = new ArrayList<>();
    private ArrayList<LiveCourseFaqGetSet> faqList = new ArrayList<>();
    private ArrayList<StudentReviewGetSet> reviewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_introducing);
        context = this;

        // The launching intent must carry extras with course_id, because the bundle is read
        // without a check.
        Bundle bundle = getIntent().getExtras();
        course_id = bundle.getString("course_id");
        // The id is copied into Const.COURSE_ID so code outside this activity can read which
        // course is open.
        Const.COURSE_ID = course_id;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        // This fixed title is shown until the details response replaces it with the course name.
        toolbar_title.setText("Live Course");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pb_live_course_details = findViewById(R.id.pb_live_course_details);
        iv_live_course_image = findViewById(R.id.iv_live_course_image);
        tv_live_course_name = findViewById(R.id.tv_live_course_name);
        tv_live_course_validity = findViewById(R.id.tv_live_course_validity);
        tv_live_course_about = findViewById(R.id.tv_live_course_about);
        tv_live_offer_price = findViewById(R.id.tv_live_offer_price);
        tv_live_original_price = findViewById(R.id.tv_live_original_price);
        ll_join_live_course = findViewById(R.id.ll_join_live_course);
        rv_live_mock_tests = findViewById(R.id.rv_live_mock_tests);
        rv_live_mock_tests.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_live_course_faq = findViewById(R.id.rv_live_course_faq);
        rv_live_course_faq.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        vp_live_course_reviews = findViewById(R.id.vp_live_course_reviews);

        // Only from_course travels in the intent. The name, image and prices loaded here are left
        // in Const fields instead.
        findViewById(R.id.btn_join_live_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LiveCourseJoinActivity.class);
                Bundle extras = new Bundle();
                extras.putString("from_course", "live course");
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        ViewPager vp_live_course = findViewById(R.id.vp_live_course);
        // Fragments are added in tab order, so position 0 is Preview, 1 Study Plan and 2
        // Curriculum.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LiveCoursePreviewFragment(), "Preview");
        adapter.addFragment(new LiveCourseStudyPlanFragment(), "Study Plan");
        adapter.addFragment(new LiveCourseContentFragment(), "Curriculum");
        vp_live_course.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs_live_course)).setupWithViewPager(vp_live_course);

        // These three sections load once per creation, while the details reload in onResume. Their
        // responses may arrive in any order, and each one writes only to its own views.
        getMockTests();
        getFaq();
        getReviews();
    }

    /**
     * Reloads the course on every return, so a purchase made meanwhile shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLiveCourseDetails();
    }

    /**
     * Shows the progress bar and posts the course and student ids. On status 200 it fills the
     * Const course fields, the header views and the Join bar; otherwise it toasts the server
     * message.
     */
    private void getLiveCourseDetails() {
        pb_live_course_details.setVisibility(View.VISIBLE);
        Map<String, String> params = new Hashtable<>();
        params.put("course_id", course_id);
        // Hashtable does not accept null values, so a user_id must already be saved under
        // ActivityPREF before this call is made.
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        post(UrlsAvision.LIVE_COURSE_DETAILS, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pb_live_course_details.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        // Only the first payment entry is read. An empty array stores "", which
                        // counts as not bought.
                        JSONArray payment_status = jsonObject.getJSONArray("payment_status");
                        if (payment_status.length() > 0) {
                            Const.LIVE_COURSE_PAYMENT_STATUS = payment_status.getJSONObject(0).getString("buy_status");
                        } else {
                            Const.LIVE_COURSE_PAYMENT_STATUS = "";
                        }
                        JSONObject result = jsonObject.getJSONObject("result");
                        Const.LIVE_COURSE_NAME = result.getString("course_title");
                        // The image URL is the live course base URL followed by the file name from
                        // the reply.
                        Const.COURSE_IMAGE = UrlsAvision.IMAGE_BASE_URL_FOR_LIVE_COURSE + result.getString("course_image");
                        String price = result.getString("course_price");
                        String offer_price = result.getString("course_offer_price");
                        Const.LIVE_COURSE_ORIGINAL_PRICE = "₹" + price;
                        // An empty offer price falls back to the normal price. For example, price
                        // 999 with offer "" gives ₹999 for both, while offer 499 gives an offer
                        // price of ₹499 and an original price of ₹999.
                        Const.LIVE_COURSE_OFFER_PRICE = "₹" + (offer_price.equals("") ? price : offer_price);

                        toolbar_title.setText(Const.LIVE_COURSE_NAME);
                        tv_live_course_name.setText(Const.LIVE_COURSE_NAME);
                        tv_live_course_validity.setText("Starts " + result.getString("course_start_date") + " | Valid for " + result.getString("validity") + " days");
                        tv_live_course_about.setText(Html.fromHtml(result.getString("course_description")));
                        Picasso.with(context).load(Const.COURSE_IMAGE).error(R.drawable.placeholder).into(iv_live_course_image);

                        tv_live_offer_price.setText(Const.LIVE_COURSE_OFFER_PRICE);
                        // With no offer, the original price text is cleared so the price is not
                        // shown twice.
                        if (offer_price.equals("")) {
                            tv_live_original_price.setText("");
                        } else {
                            tv_live_original_price.setText(Const.LIVE_COURSE_ORIGINAL_PRICE);
                            // OR-ing the flag adds the strike-through while keeping the view's
                            // other paint flags.
                            tv_live_original_price.setPaintFlags(tv_live_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        // The Join bar is hidden only when buy_status is exactly "1". Any other
                        // value, including "", keeps it visible.
                        ll_join_live_course.setVisibility(Const.LIVE_COURSE_PAYMENT_STATUS.equals("1") ? View.GONE : View.VISIBLE);
                    } else {
                        // On a non-200 reply the views keep whatever an earlier load put there.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Const fields assigned before the failing key keep their new values; only the
                    // progress bar is reset here.
                    pb_live_course_details.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getMockTests() {
        Map<String, String> params = new Hashtable<>();
        // The mock test call names the course id product_id.
        params.put("product_id", course_id);
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        post(UrlsAvision.MOCK_TEST_SECTION, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                        JSONArray mock_test = jsonObject.getJSONArray("mock_test");
                        mockTestList.clear();
                        for (int i = 0; i < mock_test.length(); i++) {
                            JSONObject test = mock_test.getJSONObject(i);
                            MockTestGetSet mockTest = new MockTestGetSet();
                            mockTest.setQuiz_id(test.getString("quiz_id"));
                            mockTest.setQuiz_name(test.getString("quiz_name"));
                            mockTest.setImage(test.getString("image"));
                            mockTestList.add(mockTest);
                        }
                        // A fresh adapter is built for each successful reply, over the same list
                        // object.
                        rv_live_mock_tests.setAdapter(new LiveCourseMockTestAdapter(context, mockTestList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getFaq() {
        Map<String, String> params = new Hashtable<>();
        params.put("course_id", course_id);
        post(UrlsAvision.LIVE_CLASS_FAQ, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        faqList.clear();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object = result.getJSONObject(i);
                            LiveCourseFaqGetSet faq = new LiveCourseFaqGetSet();
                            faq.setQuestion_id(object.getString("question_id"));
                            faq.setFaq_question(object.getString("faq_question"));
                            faq.setFaq_answer(object.getString("faq_answer"));
                            faqList.add(faq);
                        }
                        rv_live_course_faq.setAdapter(new LiveCourseFaqAdapter(context, faqList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getReviews() {
        Map<String, String> params = new Hashtable<>();
        params.put("course_id", course_id);
        post(UrlsAvision.LIVE_CLASS_REVIEW, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        reviewList.clear();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object = result.getJSONObject(i);
                            StudentReviewGetSet review = new StudentReviewGetSet();
                            review.setStudent_name(object.getString("student_name"));
                            review.setRating(object.getString("rating"));
                            review.setReview_details(object.getString("review_details"));
                            review.setImage(object.getString("image"));
                            reviewList.add(review);
                        }
                        // Reviews are paged in a ViewPager rather than listed, one adapter built
                        // per successful reply.
                        vp_live_course_reviews.setAdapter(new PlanStudentReviewsAdapter(context, reviewList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a form POST for all four loads. The single error listener only hides the details
     * progress bar, so a failed FAQ, review or mock test call just leaves its section empty.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb_live_course_details.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The params are logged each time Volley asks for the request body.
                Log.d("LiveCourse", "getParams: " + params);
                return params;
            }
        };
        // Each attempt may take up to 50 seconds. retry rethrows, so a failed call is never
        // retried, whatever the retry count reports.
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
