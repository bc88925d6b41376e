/*
 * A video course's details, opened by VideoCourseProductAdapter with course_id and course_image.
 * It loads the course (VIDEO_COURSE_DETAILS): the name and description go into Const.LIVE_COURSE_NAME
 * and course_description for the Overview tab, the buy status into Const.LIVE_COURSE_PAYMENT_STATUS,
 * and then the Overview (VideoCourseDetailsOverviewFragment) and Study Plan
 * (VideoCourseDetailsStudyPlanFragment) tabs are built. A course not yet bought shows its price and
 * a Buy button: the order is created (CREATE_ORDER) and Razorpay's checkout opened for the offer
 * price; a payment Razorpay reports as made is sent to UPDATE_ORDER and the course reloaded. The
 * free-trial button (or "Start Course" once bought) opens VideoCourseStartFreeTrialActivity at the
 * first lesson.
 */
package com.obvonix.avision.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Adapters.VCStudyPlanDetailsAdapter;
import com.obvonix.avision.Adapters.VideoCourseNeededAdapter;
import com.obvonix.avision.Adapters.ViewPagerAdapter;
import com.obvonix.avision.Fragments.VideoCourseDetailsOverviewFragment;
import com.obvonix.avision.Fragments.VideoCourseDetailsStudyPlanFragment;
import com.obvonix.avision.Pojo.CourseNeededGetSet;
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
 * Keeps one video course's screen in step with the server through three Volley POSTs that share
 * the course_id read from the intent and the course_charge taken from the details answer.
 * videoCourseDetailsApi runs on create and again after a confirmed payment. It fills the price
 * rows, the static Const fields and course_description, and builds the tab pager only the first
 * time. The Buy button runs createOrderForPayment, and only its 200 answer opens checkout through
 * startPayment; Razorpay then reports back through onPaymentSuccess or onPaymentError on this
 * activity. All three requests take the student id from the ActivityPREF preferences and use the
 * same retryPolicy.
 */
public class VideoCourseDetailsTabActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * Static and process-wide, it holds the description of the course loaded last. Each details
     * answer overwrites it, including the reload after payment, and it stays "" until the first
     * answer arrives.
     */
    public static String course_description = "";

    private Context context;
    private ProgressBar loading;
    private TextView tv_offer_price, tv_original_price;
    private Button btn_buy_course, btn_start_free_trial;
    private LinearLayout rl_buy_course;
    private RecyclerView rv_course_needed;
    private TabLayout tabs;
    private ViewPager viewpager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Kept apart from the pager so the page listener can recognise the Study Plan page by
     * identity. It stays null until the first successful details answer builds the tabs.
     */
    private VideoCourseDetailsStudyPlanFragment studyPlanFragment;
    private ArrayList<CourseNeededGetSet> courseNeededList = new ArrayList<>();
    /**
     * course_charge holds the offer price text from the details answer, and startPayment parses
     * it. Until that answer arrives it is null, so the parse fails into startPayment's catch and
     * no checkout opens.
     */
    private String course_id, course_image, course_charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course_details_tab);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Video Course");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loading = findViewById(R.id.loading);
        tv_offer_price = findViewById(R.id.tv_buy_offer_price);
        tv_original_price = findViewById(R.id.tv_buy_original_price);
        // ORs the strike-through flag into the existing paint flags, so the other flags are kept
        // and the original price shows crossed out next to the offer price.
        tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        btn_buy_course = findViewById(R.id.btn_buy_course);
        btn_start_free_trial = findViewById(R.id.btn_start_free_trial);
        rl_buy_course = findViewById(R.id.rl_buy_course);
        rv_course_needed = findViewById(R.id.rv_course_needed);
        rv_course_needed.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        tabs = findViewById(R.id.tabs);
        viewpager = findViewById(R.id.viewpager);

        // The extras must be present, because the screen reads course_id and course_image from
        // them. Const.COURSE_ID is set so that screens started from here, such as the lesson
        // player, load the same course.
        Bundle bundle = getIntent().getExtras();
        course_id = bundle.getString("course_id");
        course_image = bundle.getString("course_image");
        Const.COURSE_ID = course_id;
        Picasso.with(context).load(course_image).error(R.drawable.placeholder).into((ImageView) findViewById(R.id.iv_course_image));

        btn_buy_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrderForPayment();
            }
        });

        btn_start_free_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Const.COURSE_ID is set again on each tap, so it matches this screen's course
                // even if the static was changed after onCreate. An empty video_url with both
                // positions at 0 asks the player screen for the first lesson of the first chapter.
                Intent intent = new Intent(context, VideoCourseStartFreeTrialActivity.class);
                Const.COURSE_ID = course_id;
                Bundle extras = new Bundle();
                extras.putString("course_title", Const.LIVE_COURSE_NAME);
                extras.putString("video_url", "");
                extras.putInt("chapter_position", 0);
                extras.putInt("video_position", 0);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        // Refreshes the study plan each time its page is selected. The getView check skips the
        // call while the fragment has no view yet. pagerAdapter is never null here, because the
        // adapter is attached in the same block that creates it.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter.getItem(position) == studyPlanFragment && studyPlanFragment.getView() != null) {
                    studyPlanFragment.getStudyPlanSubjectCategory();
                }
            }
        });

        // This is the first details request, and the tabs appear only after it succeeds.
        videoCourseDetailsApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the study plan adapter's static change_video_position to -4. It then pauses any
        // player left by VideoCourseStartFreeTrialActivity, so a lesson started there does not
        // keep playing when the user returns here.
        VCStudyPlanDetailsAdapter.change_video_position = -4;
        if (VideoCourseStartFreeTrialActivity.vimeoPlayerView != null) {
            VideoCourseStartFreeTrialActivity.vimeoPlayerView.pause();
        }
    }

    /**
     * Loads the course and applies it to this screen. It is called from onCreate and again after
     * UPDATE_ORDER succeeds, so it must be safe to repeat: the needed list is cleared first and
     * the pager is built only once.
     */
    private void videoCourseDetailsApi() {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The spinner is hidden before parsing, so it goes away on both the
                            // 200 and the non-200 path; the catch hides it as well.
                            loading.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray payment_status = jsonObject.getJSONArray("payment_status");
                                // An empty payment_status array means there is no purchase record.
                                // Setting "" instead of keeping the old value stops an earlier
                                // course's status from carrying over through the static.
                                if (payment_status.length() > 0) {
                                    Const.LIVE_COURSE_PAYMENT_STATUS = payment_status.getJSONObject(0).getString("buy_status");
                                } else {
                                    Const.LIVE_COURSE_PAYMENT_STATUS = "";
                                }
                                // Only buy status "1" counts as bought: the buy row is hidden and
                                // the same button starts the course. Any other value, including
                                // "", shows the price and the Buy button.
                                if (Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {
                                    rl_buy_course.setVisibility(View.GONE);
                                    btn_start_free_trial.setText("Start Course");
                                } else {
                                    rl_buy_course.setVisibility(View.VISIBLE);
                                    btn_start_free_trial.setText("Start Free Trial");
                                }

                                JSONObject result = jsonObject.getJSONObject("result");
                                course_description = result.getString("course_description");
                                course_charge = result.getString("offer_course_price");
                                // The price is formatted two ways, with a space for this screen's
                                // text views and without one for the Const fields. For
                                // offer_course_price "499", the view shows "₹ 499" and
                                // LIVE_COURSE_OFFER_PRICE holds "₹499".
                                tv_original_price.setText("₹ " + result.getString("original_course_price"));
                                tv_offer_price.setText("₹ " + course_charge);
                                Const.LIVE_COURSE_NAME = result.getString("course_title");
                                Const.LIVE_COURSE_DURATION = result.getString("course_duration");
                                Const.LIVE_COURSE_ORIGINAL_PRICE = "₹" + result.getString("original_course_price");
                                Const.LIVE_COURSE_OFFER_PRICE = "₹" + course_charge;

                                JSONArray course_needed_arr = result.getJSONArray("course_needed_arr");
                                // Cleared first, because the reload after payment would otherwise
                                // append to the same list.
                                courseNeededList.clear();
                                for (int k = 0; k < course_needed_arr.length(); k++) {
                                    CourseNeededGetSet courseNeeded = new CourseNeededGetSet();
                                    courseNeeded.setCourse_needed(course_needed_arr.getJSONObject(k).getString("course_needed"));
                                    courseNeededList.add(courseNeeded);
                                }
                                rv_course_needed.setAdapter(new VideoCourseNeededAdapter(context, courseNeededList));

                                // The tabs read the name and description when they are created,
                                // so they are built once, after the first answer.
                                if (pagerAdapter == null) {
                                    pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
                                    studyPlanFragment = new VideoCourseDetailsStudyPlanFragment();
                                    pagerAdapter.addFragment(new VideoCourseDetailsOverviewFragment(), "Overview");
                                    pagerAdapter.addFragment(studyPlanFragment, "Study Plan");
                                    viewpager.setAdapter(pagerAdapter);
                                    tabs.setupWithViewPager(viewpager);
                                }
                            } else {
                                // On a non-200 answer the server message is shown and nothing else
                                // changes. If this happens on the first load, the tabs are not
                                // built until a later load succeeds.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged. If it happens before the pager block
                            // on the first load, the screen has no tabs.
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                // The student id comes from ActivityPREF. Hashtable does not accept null values,
                // so this step needs a stored user_id.
                obj.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("VideoCourse", "getParams: " + obj);
                return obj;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Registers an order for this user and course. Only a 200 answer goes on to checkout; a
     * refused order shows the server message, and a network error just hides the spinner with no
     * message.
     */
    private void createOrderForPayment() {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.CREATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loading.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                startPayment();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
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
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> objects = new Hashtable<>();
                objects.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                objects.put("product_id", course_id);
                Log.d("VideoCourse", "getParams: " + objects);
                return objects;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Opens Razorpay's checkout over this activity. The result comes back through onPaymentSuccess
     * or onPaymentError, because the activity implements PaymentResultListener.
     */
    public void startPayment() {
        Activity activity = this;
        final Checkout co = new Checkout();
        try {
            // For course_charge "499", the amount becomes 49900. A charge with a decimal part,
            // such as "499.50", makes parseInt throw; the catch prints the error and checkout does
            // not open.
            JSONObject options = new JSONObject();
            options.put("name", "Avision Institute");
            options.put("description", "Buy Avision video course ");
            options.put("currency", "INR");
            // amount is sent in paise
            options.put("amount", Integer.parseInt(course_charge) * 100);

            JSONObject preFill = new JSONObject();
            // The customer fields are filled from the email and mobile number held in Const.
            preFill.put("email", Const.EMAILID);
            preFill.put("contact", Const.MOBILENO);
            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // The payment id string Razorpay passes in is not forwarded. UPDATE_ORDER receives only
        // the user id and the course id.
        updateOrderForPayment();
    }

    @Override
    public void onPaymentError(int i, String s) {
        // A failed or cancelled payment only shows a toast. The order created earlier is left as
        // it is, and the buy row stays visible.
        Toast.makeText(getApplicationContext(), "payment failed: " + s, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports the order as paid. The server message is shown either way, and on 200 the details
     * are reloaded, which hides the buy row if the server now returns buy_status "1".
     */
    private void updateOrderForPayment() {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.UPDATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loading.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (status_code.equalsIgnoreCase("200")) {
                                videoCourseDetailsApi();
                            }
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
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> objects = new Hashtable<>();
                objects.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                objects.put("product_id", course_id);
                Log.d("VideoCourse", "getParams: " + objects);
                return objects;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Shared by all three requests. Volley reads the timeout in milliseconds, so each request
     * waits up to 50 seconds. retry rethrows the error it is given, so a failed attempt is not
     * sent again and goes straight to the request's error listener.
     */
    private RetryPolicy retryPolicy() {
        return new RetryPolicy() {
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
    }
}
