/*
 * Shows the details of one video course and sells it. onCreate reads course_id and course_image
 * from the intent extras and wires the views. When a connection is detected it sends six
 * independent POST requests, and their responses fill the header, the prices and six lists, all
 * sharing one loading indicator. The course name, duration, prices and buy status are copied into
 * static Const fields that other screens read, and the Const.COURSE_ID set by the free-trial
 * button drives the study-plan request. The buy button runs a create-order request, then the
 * Razorpay checkout, then an update-order request that reloads the details and hides the buy
 * section. A second purchase path goes from the coupon dialogs through openPaymentMethod and
 * sendBuyPlanData to Instamojo, and it keeps its buyer data in fields filled before each request.
 */
package com.obvonix.avision.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Adapters.LiveCourseFaqAdapter;
import com.obvonix.avision.Adapters.StudentReviewAdapter;
import com.obvonix.avision.Adapters.TeachersDetailsAdapter;
import com.obvonix.avision.Adapters.VCStudyPlanDetailsAdapter;
import com.obvonix.avision.Adapters.VideoCourseNeededAdapter;
import com.obvonix.avision.Adapters.VideoCourseStudyPlanAdapter;
import com.obvonix.avision.Adapters.WhyTakeVideoCourseAdapter;
import com.obvonix.avision.Pojo.CourseNeededGetSet;
import com.obvonix.avision.Pojo.LiveCourseFaqGetSet;
import com.obvonix.avision.Pojo.StudentReviewGetSet;
import com.obvonix.avision.Pojo.TeachersDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanGetSet;
import com.obvonix.avision.Pojo.WhyThisCourseGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener, so the Razorpay Checkout opened in startPayment reports its
 * outcome back through onPaymentSuccess and onPaymentError on this activity.
 */
public class VideoCourseDetailsActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Set to this activity in onCreate and used afterwards for toasts, shared preferences,
     * adapters and the Volley queue, so no request may be built before onCreate has run.
     */
    private Context context;
    /**
     * One indicator is shared by every request. Each request shows it, and each response or error
     * hides it, so the first of the six startup requests to finish hides it while the others may
     * still be loading.
     */
    private AVLoadingIndicatorView av_loader;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * The coupon-dialog views among these (tv_save_amount, tv_payable_amount, tv_error_msg) stay
     * null until addCouponCodeAlert inflates that dialog.
     */
    private TextView tv_course_name, tv_about_course, tv_read_more, tv_offer_price, tv_original_price,
            tv_save_amount, tv_payable_amount, tv_error_msg, tv_subject_videos, tv_teacher_details;
    private Button btn_buy_course, btn_apply, btn_proceed, btn_start_free_trial;
    private ImageView iv_course_image;
    private RecyclerView rv_why_take_course, rv_study_plan, rv_course_needed, rv_faq, rv_teacher,
            rv_student_review;
    private RelativeLayout rl_buy_course, rl_after_apply_code;
    /**
     * Cleared and rebuilt on every study-plan response, then handed to a new adapter, so it always
     * reflects the latest response only.
     */
    private ArrayList<VCStudyPlanGetSet> vcStudyPlanArrayList = new ArrayList<>();
    /**
     * Replaced by a fresh list for each chapter while the study plan is parsed, so after parsing
     * it holds only the last chapter's topics.
     */
    private ArrayList<VCStudyPlanDetailsGetSet> vcStudyPlanDetailsArrayList;
    private ArrayList<WhyThisCourseGetSet> whyThisCourseArrayList = new ArrayList<>();
    private ArrayList<CourseNeededGetSet> courseNeededList = new ArrayList<>();
    private ArrayList<TeachersDetailsGetSet> teachersDetailsList = new ArrayList<>();
    private ArrayList<StudentReviewGetSet> studentReviewList = new ArrayList<>();
    private ArrayList<LiveCourseFaqGetSet> faqList = new ArrayList<>();
    private View view_teacher;
    /**
     * Assigned only in addCouponCodeAlert. couponApplyApi's response writes to this field and to
     * the other dialog views, so that request must only run after the coupon dialog has been
     * built.
     */
    private EditText et_coupon_code;

    /**
     * coupon_code_added starts empty and holds the last text submitted with Apply. course_duration
     * starts empty but is overwritten in onCreate before any purchase can read it.
     */
    private String course_image, course_id, coupon_code_added = "", study_plan_subject_id, study_plan_subject_name,
            study_plan_videos, course_duration = "";
    /**
     * course_charge is the raw offer price string from the details response and is null until that
     * response arrives. payable_amount is set only by a successful coupon response.
     */
    String course_charge, payable_amount;

    /**
     * Holds the most recent buyer-details popup, so the back button in either popup variant
     * dismisses whichever one openPaymentMethod created last.
     */
    PopupWindow popupWindow;

    /**
     * Filled by openPaymentMethod before sendBuyPlanData runs, and read later by that request's
     * response and by the Instamojo listener, so they always carry the values of the latest
     * purchase attempt.
     */
    String purpose, buyername, plan_id, amount;
    String coupon_code, coupon_id, course_price;
    String email, phone, validity;
    /**
     * Both patterns are assigned inside openPaymentMethod right before the popup's validation uses
     * them.
     */
    String emailPattern;
    String mobilePattern;
    /**
     * Starts as "4" in onCreate and is replaced by the product_type of a successful coupon
     * response. The buy, success and fail requests all send whatever value it holds at that
     * moment.
     */
    String product_type;

    /**
     * Built by initListener and passed to InstamojoPay.start, so it must be assigned before each
     * start call.
     */
    InstapayListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);

        // course_duration is later copied into validity and sent with the buy request.
        // product_type keeps this value unless a coupon replaces it.
        course_duration = "50";
        product_type = "4";

        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom toolbar_title text "Video Course"
        // shows in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Video Course");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        av_loader = (AVLoadingIndicatorView) findViewById(R.id.av_loader);
        iv_course_image = (ImageView) findViewById(R.id.iv_course_image);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_about_course = (TextView) findViewById(R.id.tv_about_course);
        btn_start_free_trial = (Button) findViewById(R.id.btn_start_free_trial);
        tv_subject_videos = (TextView) findViewById(R.id.tv_subject_videos);

        btn_buy_course = (Button) findViewById(R.id.btn_buy_course);
        tv_offer_price = (TextView) findViewById(R.id.tv_offer_price);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        rl_buy_course = (RelativeLayout) findViewById(R.id.rl_buy_course);
        tv_read_more = (TextView) findViewById(R.id.tv_read_more);
        tv_teacher_details = (TextView) findViewById(R.id.tv_teacher_details);
        view_teacher = findViewById(R.id.view_teacher);


        tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the current label exactly. Any text other than "Read more" falls into
                // the else branch, which collapses the description to four lines ending in an
                // ellipsis.
                if (tv_read_more.getText().equals("Read more")) {
                    tv_read_more.setText("Read less");
                    // Integer.MAX_VALUE removes the line limit so the whole description shows.
                    tv_about_course.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tv_read_more.setText("Read more");
                    tv_about_course.setMaxLines(4);
                    tv_about_course.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });

        // OR-ing the flag keeps the existing paint flags and adds the strike-through to the
        // original price.
        tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        btn_buy_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startPayment parses course_price, so it is refreshed from course_charge here.
                // This relies on the details response having already set course_charge.
                course_price = course_charge;
                createOrderForPayment();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry course_id, because nearly every request here sends it as
        // a parameter.
        course_id = bundle.getString("course_id");
        course_image = bundle.getString("course_image");
        // Picasso loads the image asynchronously and shows the placeholder drawable if loading
        // fails.
        Picasso.with(context)
                .load(course_image)
                .error(R.drawable.placeholder)
                .into(iv_course_image);

        rv_why_take_course = (RecyclerView) findViewById(R.id.rv_why_take_course);
        // Each RecyclerView gets its own layout manager instance, because one manager cannot be
        // attached to two lists. Only the student reviews list scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_why_take_course.setLayoutManager(layoutManager);

        rv_study_plan = (RecyclerView) findViewById(R.id.rv_study_plan);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_study_plan.setLayoutManager(layoutManager1);

        rv_faq = (RecyclerView) findViewById(R.id.rv_faq);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_faq.setLayoutManager(layoutManager2);

        rv_teacher = (RecyclerView) findViewById(R.id.rv_teacher);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_teacher.setLayoutManager(layoutManager3);

        rv_student_review = (RecyclerView) findViewById(R.id.rv_student_review);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_student_review.setLayoutManager(layoutManager4);

        rv_course_needed = (RecyclerView) findViewById(R.id.rv_course_needed);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_course_needed.setLayoutManager(layoutManager5);


        // When offline, none of the six requests is sent and only an error toast shows. onResume
        // still requests the study plan regardless of this check.
        if (InternetCheck.isInternetOn(context)) {
            // All six requests are queued at once and may complete in any order. Each response
            // touches only its own views and lists, apart from the shared loader.
            videoCourseDetailsApi();
            whyTakeThisCourseApi();
            getVideoCourseStudyPlan();
            teachersDetailsApiCall();
            studentReviewsApiCall();
            faqApiCall();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        btn_start_free_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoCourseStartFreeTrialActivity.class);
                // Stored in the static Const so the free-trial screen can read it, and so later
                // study-plan requests, which send Const.COURSE_ID, target this course.
                Const.COURSE_ID = course_id;
                Bundle bundle = new Bundle();
                // Const.LIVE_COURSE_NAME is filled by the details response. If that response has
                // not arrived yet, it still holds whatever an earlier screen stored.
                bundle.putString("course_title", Const.LIVE_COURSE_NAME);
                // Sends an empty video_url and zero for both positions.
                bundle.putString("video_url", "");
                bundle.putInt("chapter_position", 0);
                bundle.putInt("video_position", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Posts course_id and the stored student id, then fills the title, description, prices,
     * buy-status controls, the shared Const course fields and the course-needed list.
     * updateOrderForPayment calls it again after a payment to refresh the buy status.
     */
    private void videoCourseDetailsApi() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The loader is hidden before parsing, and the catch hides it too, so
                            // a malformed body still leaves it hidden.
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {

                                // Only the first element's buy_status is read, and an empty array
                                // resets the shared status to "". For example,
                                // [{"buy_status":"1"}] stores "1", which hides the buy box and
                                // relabels the trial button "Start Course".
                                JSONArray payment_status_array = jsonObject.optJSONArray("payment_status");
                                if (payment_status_array.length() > 0) {
                                    JSONObject jsonObject_status = payment_status_array.getJSONObject(0);
                                    Const.LIVE_COURSE_PAYMENT_STATUS = jsonObject_status.getString("buy_status");
                                } else {
                                    Const.LIVE_COURSE_PAYMENT_STATUS = "";
                                }

                                if (Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {
                                    rl_buy_course.setVisibility(View.GONE);
                                    // The same button opens the free-trial screen in both states;
                                    // only its label changes.
                                    btn_start_free_trial.setText("Start Course");
                                } else {
                                    rl_buy_course.setVisibility(View.VISIBLE);
                                    btn_start_free_trial.setText("Start Free Trial");
                                }

                                String price;
                                JSONObject jsonObject_view = jsonObject.getJSONObject("result");
                                tv_course_name.setText(jsonObject_view.getString("course_title"));
                                // Html.fromHtml renders the markup for display, while the raw
                                // string is compared with "" so the read-more toggle is hidden
                                // when there is no description.
                                tv_about_course.setText(Html.fromHtml(jsonObject_view.getString("course_description")));
                                if (jsonObject_view.getString("course_description").equals("")) {
                                    tv_read_more.setVisibility(View.GONE);
                                } else {
                                    tv_read_more.setVisibility(View.VISIBLE);
                                }

                                // The offer price is kept unformatted for payment and coupon
                                // arithmetic. For example, "499" shows as "₹ 499" on screen, is
                                // stored as "₹499" in Const, and becomes course_charge "499".
                                price = jsonObject_view.getString("offer_course_price");
                                tv_original_price.setText("₹ " + Html.fromHtml(jsonObject_view.getString("original_course_price")));
                                tv_offer_price.setText("₹ " + Html.fromHtml(jsonObject_view.getString("offer_course_price")));

                                course_charge = price;

                                // These static values are read by other screens, such as the
                                // free-trial title passed from the button in onCreate.
                                Const.LIVE_COURSE_NAME = jsonObject_view.getString("course_title");
                                Const.LIVE_COURSE_DURATION = jsonObject_view.getString("course_duration");
                                Const.LIVE_COURSE_ORIGINAL_PRICE = "₹" + jsonObject_view.getString("original_course_price");
                                Const.LIVE_COURSE_OFFER_PRICE = "₹" + price;

                                JSONArray course_needed_arr = jsonObject_view.getJSONArray("course_needed_arr");

                                // Clearing first keeps a repeated call, such as the one after a
                                // payment update, from duplicating the entries.
                                courseNeededList.clear();
                                for (int k = 0; k < course_needed_arr.length(); k++) {
                                    JSONObject object = course_needed_arr.getJSONObject(k);
                                    CourseNeededGetSet courseNeededGetSet = new CourseNeededGetSet();
                                    courseNeededGetSet.setCourse_needed(object.getString("course_needed"));
                                    courseNeededList.add(courseNeededGetSet);
                                }

                                // A new adapter is attached on every response instead of notifying
                                // an existing one.
                                VideoCourseNeededAdapter videoCourseNeededAdapter = new VideoCourseNeededAdapter(context, courseNeededList);
                                rv_course_needed.setAdapter(videoCourseNeededAdapter);

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // If any expected key is missing, getString throws and parsing stops.
                            // Views updated before the failing field keep their new values, and
                            // later ones keep their old values.
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_loader.hide();
                        // Only this request shows a toast on a network error; the other five list
                        // requests only hide the loader.
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so course_id and the stored user_id must be
                // non-null when Volley reads the parameters.
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                // The student id comes from the "ActivityPREF" preferences and is null when the
                // key has never been stored.
                obj.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("FullTest", "getParams: " + obj);
                return obj;
            }
        };
        // Each request waits up to 50000 ms. Because retry() rethrows the error, Volley gives up
        // after the first failure, and the returned retry count is only reported, never consumed.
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
        // The request goes to the queue held by the AppWebService singleton, and the callbacks run
        // later on the main thread.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Posts course_id, then rebuilds the FAQ entries from the "result" array and attaches a fresh
     * adapter. A network error only hides the loader, leaving the list as it was.
     */
    private void faqApiCall() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_FAQ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // The list is emptied before refilling so that repeated calls do
                                // not accumulate entries.
                                faqList.clear();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject object = jsonArray.getJSONObject(k);
                                    LiveCourseFaqGetSet faq = new LiveCourseFaqGetSet();
                                    // Every entry needs all three keys. A missing one aborts the
                                    // loop in the catch before the adapter is attached.
                                    faq.setQuestion_id(object.getString("question_id"));
                                    faq.setFaq_question(object.getString("faq_question"));
                                    faq.setFaq_answer(object.getString("faq_answer"));
                                    faqList.add(faq);
                                }
                                LiveCourseFaqAdapter faqListAdapter = new LiveCourseFaqAdapter(context, faqList);
                                rv_faq.setAdapter(faqListAdapter);

                            } else {
                                // A non-"200" status shows the server's message for long duration,
                                // and the list keeps its previous contents.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + obj);
                return obj;
            }
        };
        // Uses the same single-attempt, 50-second policy as the details request.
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
     * Posts course_id and fills the horizontal review list from the "result" array, with four
     * fields for each review.
     */
    private void studentReviewsApiCall() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.STUDENT_REVIEWS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Cleared before refilling. If a later entry lacks a key, the list
                                // is left partly filled and no new adapter is attached.
                                studentReviewList.clear();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject object = jsonArray.getJSONObject(k);
                                    StudentReviewGetSet r = new StudentReviewGetSet();
                                    r.setStudent_name(object.getString("student_name"));
                                    r.setRating(object.getString("rating"));
                                    r.setReview_details(object.getString("review_details"));
                                    r.setImage(object.getString("image"));
                                    studentReviewList.add(r);
                                }
                                // A fresh adapter per response binds the rebuilt list to the
                                // horizontal RecyclerView.
                                StudentReviewAdapter studentReviewAdapter = new StudentReviewAdapter(context, studentReviewList);
                                rv_student_review.setAdapter(studentReviewAdapter);

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only hide the loader, with no message.
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + obj);
                return obj;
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
     * Posts course_id and fills the teacher list. It also controls whether the teacher heading and
     * its divider view are shown.
     */
    private void teachersDetailsApiCall() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_TEACHERS_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                teachersDetailsList.clear();
                                // The heading and divider show only when at least one teacher is
                                // returned. An empty array hides both and still attaches an empty
                                // adapter.
                                if (jsonArray.length() > 0) {
                                    tv_teacher_details.setVisibility(View.VISIBLE);
                                    view_teacher.setVisibility(View.VISIBLE);
                                } else {
                                    tv_teacher_details.setVisibility(View.GONE);
                                    view_teacher.setVisibility(View.GONE);
                                }

                                for (int r = 0; r < jsonArray.length(); r++) {
                                    JSONObject obj = jsonArray.getJSONObject(r);
                                    TeachersDetailsGetSet t = new TeachersDetailsGetSet();
                                    // Every teacher entry must carry all six keys. Otherwise the
                                    // JSONException stops the loop before the adapter is replaced.
                                    t.setId(obj.getString("id"));
                                    t.setTeacher_name(obj.getString("teacher_name"));
                                    t.setQualification(obj.getString("qualification"));
                                    t.setTeacher_specialization(obj.getString("teacher_specialization"));
                                    t.setTeacher_experience(obj.getString("teacher_experience"));
                                    t.setTeacher_image(obj.getString("teacher_image"));
                                    teachersDetailsList.add(t);
                                }
                                TeachersDetailsAdapter teachersDetailsAdapter = new TeachersDetailsAdapter(context, teachersDetailsList);
                                rv_teacher.setAdapter(teachersDetailsAdapter);


                            } else {
                                // A non-"200" status also hides the heading and divider, so no
                                // empty section remains on screen.
                                tv_teacher_details.setVisibility(View.GONE);
                                view_teacher.setVisibility(View.GONE);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the heading keeps whatever visibility its layout or a
                        // previous response gave it.
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + obj);
                return obj;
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
     * Posts course_id and fills the "why take this course" list. Unlike the FAQ, review and
     * teacher requests, it reads the "course_content_arr" key rather than "result".
     */
    private void whyTakeThisCourseApi() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.WHY_TAKE_THIS_VIDEO_COURSE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("course_content_arr");
                                // Cleared first so a repeated response replaces the entries
                                // instead of appending to them.
                                whyThisCourseArrayList.clear();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject object = jsonArray.getJSONObject(k);
                                    WhyThisCourseGetSet whyThisCourse = new WhyThisCourseGetSet();
                                    whyThisCourse.setContent(object.getString("content"));
                                    whyThisCourse.setContent_details(object.getString("content_details"));
                                    whyThisCourse.setContent_image(object.getString("content_image"));
                                    whyThisCourseArrayList.add(whyThisCourse);
                                }

                                // A new adapter is attached for each response containing the
                                // rebuilt list.
                                WhyTakeVideoCourseAdapter whyTakeCourseAdapter = new WhyTakeVideoCourseAdapter(context, whyThisCourseArrayList);
                                rv_why_take_course.setAdapter(whyTakeCourseAdapter);

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the loader.
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                Log.d("FullTest", "getParams: " + obj);
                return obj;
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
     * Loads the subject and chapter/topic tree for the study plan. It is called from onCreate and
     * again from onResume, so at startup the request is sent twice and the list is rebuilt by
     * whichever response arrives last.
     */
    private void getVideoCourseStudyPlan() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_STUDY_PLAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Both the response and each chapter use the key "chapter_arr": at
                                // subject level it lists chapters, and inside a chapter it lists
                                // topics.
                                JSONArray jsonArray = jsonObject.getJSONArray("course_content_arr");
                                for (int a = 0; a < jsonArray.length(); a++) {
                                    JSONObject jsonObject_1 = jsonArray.getJSONObject(0);
                                    // These subject values are kept in fields and combined into
                                    // the heading. For example, subject_name "Physics" with videos
                                    // "12" reads "Physics - 12 videos".
                                    study_plan_subject_id = jsonObject_1.getString("subject_id");
                                    study_plan_subject_name = jsonObject_1.getString("subject_name");
                                    study_plan_videos = jsonObject_1.getString("videos");

                                    tv_subject_videos.setText(study_plan_subject_name + " - " + study_plan_videos + " videos");

                                    // Emptied before chapters are appended, so only the chapters
                                    // parsed in this pass are shown.
                                    vcStudyPlanArrayList.clear();
                                    JSONArray jsonArray_chapter = jsonObject_1.getJSONArray("chapter_arr");
                                    for (int i = 0; i < jsonArray_chapter.length(); i++) {
                                        JSONObject jsonObject_chapter = jsonArray_chapter.getJSONObject(i);
                                        VCStudyPlanGetSet vcStudyPlanGetSet = new VCStudyPlanGetSet();
                                        vcStudyPlanGetSet.setChapter_id(jsonObject_chapter.getString("chapter_id"));
                                        vcStudyPlanGetSet.setChapter_name(jsonObject_chapter.getString("chapter_name"));


                                        // A fresh list for each chapter is required because the
                                        // field is reused. Appending every chapter's topics to one
                                        // shared list would make every chapter show all topics.
                                        vcStudyPlanDetailsArrayList = new ArrayList<>();
                                        vcStudyPlanDetailsArrayList.clear();
                                        JSONArray jsonArray_2 = jsonObject_chapter.getJSONArray("chapter_arr");
                                        for (int k = 0; k < jsonArray_2.length(); k++) {
                                            JSONObject object = jsonArray_2.getJSONObject(k);
                                            VCStudyPlanDetailsGetSet vcStudyPlanDetailsGetSet = new VCStudyPlanDetailsGetSet();
                                            vcStudyPlanDetailsGetSet.setTopic_id(object.getString("topic_id"));
                                            vcStudyPlanDetailsGetSet.setTopic_name(object.getString("topic_name"));
                                            vcStudyPlanDetailsGetSet.setVideo_url(object.getString("video_url"));
                                            // Every topic built here carries the same from_screen
                                            // text, which is passed on to the study-plan adapters.
                                            vcStudyPlanDetailsGetSet.setFrom_screen("Video details screen");
                                            vcStudyPlanDetailsArrayList.add(vcStudyPlanDetailsGetSet);
                                        }
                                        vcStudyPlanGetSet.setTopic(vcStudyPlanDetailsArrayList);
                                        vcStudyPlanArrayList.add(vcStudyPlanGetSet);
                                    }

                                    // The adapter is recreated each time the loop runs, including
                                    // on every onResume reload.
                                    VideoCourseStudyPlanAdapter videoCourseStudyPlanAdapter = new VideoCourseStudyPlanAdapter(context, vcStudyPlanArrayList, -3, -3);
                                    rv_study_plan.setAdapter(videoCourseStudyPlanAdapter);
                                }
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> objects = new Hashtable<>();
                // Sends the static Const.COURSE_ID instead of this screen's course_id. In this
                // file only the free-trial button sets it, so until then the request carries
                // whatever value an earlier screen stored.
                objects.put("course_id", Const.COURSE_ID);
                return objects;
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
     * Shows a two-button dialog. Yes opens the coupon entry dialog, and No pays the full course
     * charge through openPaymentMethod.
     */
    private void showAlertForCoupon() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content root is passed only to resolve layout parameters, with attach set to false,
        // since the dialog supplies the real parent.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_two_button_dialog, viewGroup, false);
        builder.setView(dialogView);

        Button btn_yes = dialogView.findViewById(R.id.btn_yes);
        Button btn_no = dialogView.findViewById(R.id.btn_no);

        // The dialog is created and shown before the listeners are set. Each listener dismisses it
        // before moving on.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                addCouponCodeAlert();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // On the full-price path course_price is reset to course_charge, discarding any
                // earlier coupon amount.
                course_price = course_charge;
                openPaymentMethod(course_price);
            }
        });
    }

    /**
     * Builds the coupon dialog and stores its views in fields, because the asynchronous coupon
     * response has to update them after this method returns.
     */
    private void addCouponCodeAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_coupon_added_dialog, viewGroup, false);
        builder.setView(dialogView);

        et_coupon_code = dialogView.findViewById(R.id.et_coupon_code);
        btn_apply = dialogView.findViewById(R.id.btn_apply);
        tv_save_amount = dialogView.findViewById(R.id.tv_save_amount);
        tv_payable_amount = dialogView.findViewById(R.id.tv_payable_amount);
        btn_proceed = dialogView.findViewById(R.id.btn_proceed);
        rl_after_apply_code = dialogView.findViewById(R.id.rl_after_apply_code);
        tv_error_msg = dialogView.findViewById(R.id.tv_error_msg);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The code field is re-enabled each time the dialog opens; only a successful coupon
        // response disables it.
        et_coupon_code.setEnabled(true);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_error_msg.setVisibility(View.GONE);
                // The typed text is sent as entered, so an empty field still produces a request
                // whose failure message is shown in tv_error_msg.
                coupon_code_added = et_coupon_code.getText().toString();
                couponApplyApi(coupon_code_added);
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceed relies on a successful coupon response, since that is the only place
                // payable_amount is assigned.
                course_price = payable_amount;
                // A zero payable amount marks the shared status as "1" and closes the dialog
                // without opening any payment or sending a request. For example, a charge of 500
                // with a coupon worth 500 gives "0".
                if (course_price.equals("0")) {
                    Const.LIVE_COURSE_PAYMENT_STATUS = "1";
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    // Any non-zero amount goes through openPaymentMethod, which picks a popup or
                    // direct purchase from the stored contact data.
                    openPaymentMethod(course_price);
                }
            }
        });
    }

    /**
     * Posts course_id and the coupon code. On success it shows the saving and the remaining
     * payable amount and switches product_type to the one returned. On failure it shows the server
     * message inside the dialog.
     */
    private void couponApplyApi(final String coupon_code_added) {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.LIVE_COUPON,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Each key read below must be present, because getString throws on
                                // a missing key and the catch then skips every dialog update.
                                JSONObject jsonObject_result = jsonObject.optJSONObject("result");
                                String course_id = jsonObject_result.getString("course_id");
                                String course_title = jsonObject_result.getString("course_title");
                                String course_image = jsonObject_result.getString("course_image");
                                String course_start_date = jsonObject_result.getString("course_start_date");
                                String course_price_value = jsonObject_result.getString("course_price");
                                String validity = jsonObject_result.getString("validity");
                                String ptype = jsonObject_result.getString("product_type");
                                String coupon_apllied = jsonObject_result.getString("coupon_apllied");


                                // Success reveals the result section, hides any earlier error and
                                // locks the code field so the applied code cannot be edited.
                                rl_after_apply_code.setVisibility(View.VISIBLE);
                                tv_error_msg.setVisibility(View.GONE);

                                et_coupon_code.setEnabled(false);

                                // The coupon result's course_price is shown as the saving and
                                // subtracted from the full charge. For example, course_charge
                                // "999" minus "200" shows " ₹200" saved and " ₹799" payable.
                                tv_save_amount.setText(" ₹" + course_price_value);
                                // Integer.valueOf needs whole-number strings on both sides. A
                                // value such as "499.00" throws NumberFormatException, which the
                                // JSONException catch does not handle.
                                int payable_amount_value = Integer.valueOf(course_charge) - Integer.valueOf(course_price_value);
                                payable_amount = String.valueOf(payable_amount_value);
                                tv_payable_amount.setText(" ₹" + payable_amount);

                                // Later buy, success and fail requests send the coupon's product
                                // type instead of the default.
                                product_type = ptype;

                            } else {
                                // On failure the message is shown both in the dialog and as a
                                // toast, the result section is hidden and the field is cleared for
                                // another try.
                                tv_error_msg.setText(message);
                                tv_error_msg.setVisibility(View.VISIBLE);
                                rl_after_apply_code.setVisibility(View.GONE);
                                et_coupon_code.setText("");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                            // The loader is hidden after either branch, and only inside the try,
                            // so the catch hides it separately.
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
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("course_id", course_id);
                obj.put("coupon_code", coupon_code_added);
                Log.d("FullTest", "getParams: " + obj);
                return obj;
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
        // The application context is used for the queue here, unlike the other requests, which
        // pass the activity.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Chooses how to collect buyer contact data from the stored profile. If both an email and a
     * mobile are needed, a popup asks for both. If only the mobile is missing, a popup asks for
     * it. Otherwise it goes straight to sendBuyPlanData with the stored values.
     */
    private void openPaymentMethod(String course_p) {
        // The first case applies when the stored user_email consists only of digits and the stored
        // user_mobile is empty. Both keys are read without null checks, so they must exist in the
        // preferences.
        if (context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_email", null).matches("[0-9]+") && context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_mobile", null).equalsIgnoreCase("")) {
            // amount, purpose and buyername are set before the popup opens, and set again in the
            // Start handler right before the request.
            amount = course_p;
            purpose = "Buy Video Course";
            buyername = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_name", null);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.buy_plan_login_view, null, false);
            // The popup sizes itself to its content and is positioned at the screen centre below.
            popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            Button btn_back = (Button) customView.findViewById(R.id.btn_back);
            Button btn_start = (Button) customView.findViewById(R.id.btn_start);
            final EditText et_email = (EditText) customView.findViewById(R.id.et_email);
            final EditText et_mobile = (EditText) customView.findViewById(R.id.et_mobile);
            et_email.setVisibility(View.VISIBLE);
            // Exactly ten digits: "9876543210" passes, while "98765 43210" or an eleven-digit
            // number fails.
            mobilePattern = "[0-9]{10}";
            emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // A non-null background is set, so dimBehind takes its background branch when it looks
            // for the popup's window view.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking Email Validation
                    if (!et_email.getText().toString().trim().matches(emailPattern)) {
                        Toast.makeText(context, "Please enter correct email address", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Checking Mobile Validation
                    if (!et_mobile.getText().toString().trim().matches(mobilePattern)) {
                        Toast.makeText(context, "Please enter correct mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Values go into fields because sendBuyPlanData and its response read fields,
                    // not arguments. validity takes course_duration, which is "50" after onCreate.
                    validity = course_duration;
                    email = et_email.getText().toString().trim();
                    phone = et_mobile.getText().toString().trim();
                    buyername = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_name", null);
                    plan_id = course_id;
                    purpose = "Buy Video Course";
                    amount = course_p;

                    // The popup stays open while the buy request runs. Each tap of Start sends
                    // another request.
                    sendBuyPlanData();
                }
            });
            // Dimming is applied after showAtLocation, because the popup's window layout
            // parameters exist only once it is shown.
            dimBehind(popupWindow);
        } else if (context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_mobile", null).equalsIgnoreCase("")) {
            email = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_email", null);
            amount = course_p;
            purpose = "Buy Video Course";
            buyername = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_name", null);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.buy_plan_login_view, null, false);
            popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            Button btn_back = (Button) customView.findViewById(R.id.btn_back);
            Button btn_start = (Button) customView.findViewById(R.id.btn_start);
            final EditText et_email = (EditText) customView.findViewById(R.id.et_email);
            final EditText et_mobile = (EditText) customView.findViewById(R.id.et_mobile);
            // Hiding the field keeps the shared layout usable for the mobile-only case.
            et_email.setVisibility(View.GONE);
            mobilePattern = "[0-9]{10}";
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking Mobile Validation
                    if (!et_mobile.getText().toString().trim().matches(mobilePattern)) {
                        Toast.makeText(context, "Please enter correct mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    validity = course_duration;

                    // The email is read again from preferences at tap time rather than from the
                    // earlier assignment.
                    email = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_email", null);
                    phone = et_mobile.getText().toString().trim();
                    buyername = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_name", null);
                    plan_id = course_id;
                    purpose = "Buy Video Course";
                    amount = course_p;

                    sendBuyPlanData();
                }
            });
            dimBehind(popupWindow);
        } else {

            // The third case applies when a mobile is already stored: no popup is shown, and every
            // buyer field comes from preferences before the request is sent directly.
            validity = course_duration;

            email = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_email", null);
            phone = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_mobile", null);
            buyername = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_name", null);
            plan_id = course_id;
            purpose = "Buy Video Course";
            amount = course_p;

            sendBuyPlanData();
        }
    }

    /**
     * Posts the student, product, validity and product type to the buy-plan endpoint. A "203"
     * status launches Instamojo with the buyer fields; any other status is reported as an earlier
     * purchase. No loader is shown for this request.
     */
    private void sendBuyPlanData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_BUY_PLAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            // Only "203" continues to payment, so every other status, including
                            // "200", produces the already-purchased toast.
                            if (status_code.equalsIgnoreCase("203")) {
                                // The buyer fields are read when the response arrives, so a newer
                                // purchase attempt in between would replace them.
                                callInstamojoPay(email, phone, amount, purpose, buyername);
                            } else {
                                Toast.makeText(context, "You have already purchased the plan", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // A malformed body is only logged, and the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored silently, and no message appears.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> obj = new Hashtable<>();
                obj.put("student_id", context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_id", null));
                // plan_id was set to course_id by openPaymentMethod, so the product is always this
                // screen's course.
                obj.put("product_id", plan_id);
                obj.put("validity", validity);
                obj.put("product_type", product_type);
                Log.d("PlanPermission", "getParams: " + obj);
                return obj;
            }
        };

        // Like the other requests, it makes a single attempt with a 50-second timeout.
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
     * Darkens the screen behind a shown popup. It finds the view that owns the popup's window
     * layout parameters, adds the dim-behind flag with a 0.3 dim amount, and pushes the change
     * through the WindowManager.
     */
    private static void dimBehind(PopupWindow popupWindow) {
        View container;
        // How far to climb from the content view depends on whether a background was set and on
        // API level 23 or later. Each of those adds a wrapping parent around the content.
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cast holds only for the popup window's root view, which is why the parent walk above
        // must stop at exactly that level.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.3 darkens the content behind the popup by 30 percent, on a scale from 0 (no dim) to 1
        // (fully dark).
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Registers an InstamojoPay receiver, packs the buyer and amount into the JSON the library
     * expects, builds a fresh listener and starts the payment flow on this activity.
     */
    private void callInstamojoPay(String email, String phone, String amount, String purpose, String buyername) {
        final Activity activity = this;
        InstamojoPay instamojoPay = new InstamojoPay();
        // The receiver listens for this action string so the library can deliver its result. A new
        // receiver is registered on each call.
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        context.registerReceiver(instamojoPay, filter);
        JSONObject pay = new JSONObject();
        try {
            // The amount goes in as the same string the purchase used, for example "799" after a
            // coupon or the full charge otherwise. Both SMS and email notices are requested.
            pay.put("email", email);
            pay.put("phone", phone);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", buyername);
            pay.put("send_sms", true);
            pay.put("send_email", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initListener must run before start, because start receives the listener field, which is
        // null until then.
        initListener();
        instamojoPay.start(activity, pay, listener);
    }

    /**
     * Creates the Instamojo callback. Success and failure each post the student, product and
     * product type to their own endpoint, and a "203" reply leads to the matching toast.
     */
    private void initListener() {
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {

                // The success callback only reports to the server; the screen is not reloaded, so
                // the buy box stays until the details are fetched again.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_BUY_PLAN_SUCCESS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status_code = jsonObject.getString("status_code");
                                    // "203" shows the success toast; any other status shows a
                                    // generic error.
                                    if (status_code.equalsIgnoreCase("203")) {
                                        Toast.makeText(context, "Payment Successfully...", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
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
                        Map<String, String> obj = new Hashtable<>();
                        obj.put("student_id", context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_id", null));
                        // plan_id and product_type are read when Volley builds the request, so
                        // they carry the values of the latest purchase attempt.
                        obj.put("product_id", plan_id);
                        obj.put("product_type", product_type);
                        Log.d("PlanSuccess", "getParams: " + obj);
                        return obj;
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

            @Override
            public void onFailure(int code, String reason) {

                // The failure callback posts the same three parameters to the failure endpoint.
                // The library's reason text is shown only when that endpoint answers "203".
                StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_BUY_PLAN_FAIL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status_code = jsonObject.getString("status_code");
                                    if (status_code.equalsIgnoreCase("203")) {
                                        // The reason parameter is captured by the inner listener,
                                        // which Java allows because it is effectively final.
                                        Toast.makeText(context, "Failed: " + reason, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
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
                        Map<String, String> obj = new Hashtable<>();
                        obj.put("student_id", context.getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_id", null));
                        obj.put("product_id", plan_id);
                        obj.put("product_type", product_type);
                        Log.d("PlanFail", "getParams: " + obj);
                        return obj;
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
        };
    }

    /**
     * Runs after onCreate and every time the screen returns to the foreground, for example after
     * the free-trial screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resets a static shared with the study-plan details adapter before the plan is reloaded
        // below.
        VCStudyPlanDetailsAdapter.change_video_position = -4;
        // The free-trial screen's static player exists only if that screen was opened, so it is
        // paused only when present.
        if (VideoCourseStartFreeTrialActivity.vimeoPlayerView != null) {
            VideoCourseStartFreeTrialActivity.vimeoPlayerView.pause();
        }
        // Reloading here refreshes the study plan on every return and also makes the second
        // startup request.
        getVideoCourseStudyPlan();
    }

    /**
     * Builds the Razorpay checkout options from course_price and the contact values in Const, then
     * opens the checkout. The result comes back through onPaymentSuccess or onPaymentError.
     */
    public void startPayment() {
        Activity activity = this;

        // This parse sits outside the try, so course_price must be a whole-number string set by
        // the buy button. For example, "499" becomes 49900 in the options.
        int course_p = Integer.parseInt(course_price);
        /*
         *  You need to pass current activity in order to let razorpay create CheckoutActivity
         */
        final Checkout co = new Checkout();

        try {
            // The name, description and currency are fixed; only the amount and the prefilled
            // contact values vary.
            JSONObject options = new JSONObject();
            options.put("name", "Avision Institute");
            options.put("description", "Buy Avision video course ");
            options.put("currency", "INR");
            // amount is sent in paise
            options.put("amount", course_p * 100);

            JSONObject preFill = new JSONObject();
            // Prefill uses the static Const.EMAILID and Const.MOBILENO, not the preference values
            // used by the Instamojo path.
            preFill.put("email", Const.EMAILID);
            preFill.put("contact", Const.MOBILENO);

            options.put("prefill", preFill);

            // Opening is the last step. Any exception while building or opening the options is
            // only logged, and no checkout appears.
            co.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // Runs the order update first, which reloads the details and hides the buy section, then
        // shows the success toast.
        updateOrderForPayment();
        Toast.makeText(getApplicationContext(), "payment successful", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentError(int i, String s) {
        // A failed or cancelled payment only shows the message; the order is not updated and the
        // buy box stays visible.
        Toast.makeText(getApplicationContext(), "payment failed: " + s, Toast.LENGTH_LONG).show();
    }


    /**
     * Posts user_id and product_id to the create-order endpoint. Only a "200" reply opens the
     * checkout, and any other reply shows the server's message.
     */
    private void createOrderForPayment() {
        av_loader.show();
        StringRequest loadInstituteBannerRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.CREATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // startPayment runs only after the order request succeeds, so a
                                // network error or non-"200" reply never opens the checkout.
                                startPayment();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> objects = new Hashtable<>();
                // This endpoint takes the student id under the key "user_id", whereas the course
                // requests send it as "student_id".
                objects.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                objects.put("product_id", course_id);
                Log.d("FullTest", "getParams: " + objects);
                return objects;
            }
        };
        loadInstituteBannerRequest.setRetryPolicy(new RetryPolicy() {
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
        AppWebService.getInstance(context).addToRequestQueue(loadInstituteBannerRequest);
    }

    /**
     * Posts the same user and product ids to the update-order endpoint after a successful Razorpay
     * payment. A "200" reply reloads the course details so the new buy status takes effect.
     */
    private void updateOrderForPayment() {
        av_loader.show();
        StringRequest loadInstituteBannerRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.UPDATE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            av_loader.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Reloading details re-reads buy_status. A "1" there hides the buy
                                // box and relabels the trial button "Start Course".
                                videoCourseDetailsApi();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors and non-"200" replies only hide the loader, so the screen keeps
                        // showing the buy option until the details are fetched again.
                        av_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> objects = new Hashtable<>();
                objects.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                objects.put("product_id", course_id);
                Log.d("FullTest", "getParams: " + objects);
                return objects;
            }
        };
        loadInstituteBannerRequest.setRetryPolicy(new RetryPolicy() {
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
        AppWebService.getInstance(context).addToRequestQueue(loadInstituteBannerRequest);
    }
}
