/*
 * The plans, where every locked test, quiz, chapter and the home plan banner lead. Lists the
 * offered plans (URL_PLAN_LIST) and, in TrendingPlanFragment, the trending test series
 * (URL_TRENDING_PLAN), each row with an add-to-cart check box (TrendingPlanAdapter), under a
 * slider of PlanSliderOne and TrendingFragmentTwo. Started with a "plan_id" (a row tapped), it
 * shows that plan instead: its details and student reviews (URL_PLAN_TOPIC_DETAILS), then its
 * topics (URL_PLAN_TOPIC) as a list (PlanTopicAdapter) and as cards (PlanTopicViewPagerAdapter).
 * The cart bar at the bottom opens GotoCartActivity while carts_TB holds anything.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.PlanStudentReviewsAdapter;
import com.obvonix.avision.Adapters.PlanTopicAdapter;
import com.obvonix.avision.Adapters.PlanTopicViewPagerAdapter;
import com.obvonix.avision.Adapters.TrendingPlanAdapter;
import com.obvonix.avision.Fragments.PlanSliderOne;
import com.obvonix.avision.Fragments.TestWebFragment;
import com.obvonix.avision.Fragments.TrendingFragmentTwo;
import com.obvonix.avision.Fragments.TrendingPlanFragment;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.Pojo.PlanTopicSetGet;
import com.obvonix.avision.Pojo.StudentReviewGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen in two modes, chosen once in onCreate by the "plan_id" extra. Without it, the screen
 * shows the plan catalogue. With it, the screen shows one plan's details. plan_id is assigned only
 * in onCreate, so the mode does not change while the activity lives.
 */
public class NewPlanActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * rv_plan_list is set up only in catalogue mode and rv_plan_topic only in details mode; the
     * other one gets no adapter.
     */
    RecyclerView rv_plan_list, rv_plan_topic;
    /**
     * vp_plan_slider belongs to catalogue mode; vp_plan_topic and vp_plan_review belong to details
     * mode.
     */
    ViewPager vp_plan_slider, vp_plan_topic, vp_plan_review;
    RelativeLayout rl_plan_cart;
    AVLoadingIndicatorView av_plan_loader;
    TextView tv_plan_details_name, tv_plan_details_offer_price, tv_plan_details_price, tv_plan_details_validity, tv_plan_details_total_test;
    /**
     * Null means catalogue mode; otherwise it is the value posted to both detail endpoints.
     */
    String plan_id;
    /**
     * Each list is cleared before it is refilled, so a repeated fetch does not duplicate rows; the
     * adapters built from them hold these same list objects.
     */
    ArrayList<PlanSetGet> planList = new ArrayList<>();
    ArrayList<PlanTopicSetGet> topicList = new ArrayList<>();
    ArrayList<StudentReviewGetSet> reviewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_plan);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Plans");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        av_plan_loader = findViewById(R.id.av_plan_loader);
        // Hidden at start; each fetch shows it, and its listeners hide it.
        av_plan_loader.hide();
        rl_plan_cart = findViewById(R.id.rl_plan_cart);
        // The cart screen hides this bar when its last item is removed (CartAdapter).
        TestWebFragment.rl_cart = rl_plan_cart;
        // The bar can be tapped in both modes; onResume decides whether it is visible.
        rl_plan_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, GotoCartActivity.class));
            }
        });

        rv_plan_list = findViewById(R.id.rv_plan_list);
        rv_plan_topic = findViewById(R.id.rv_plan_topic);
        vp_plan_slider = findViewById(R.id.vp_plan_slider);
        vp_plan_topic = findViewById(R.id.vp_plan_topic);
        vp_plan_review = findViewById(R.id.vp_plan_review);
        tv_plan_details_name = findViewById(R.id.tv_plan_details_name);
        tv_plan_details_offer_price = findViewById(R.id.tv_plan_details_offer_price);
        tv_plan_details_price = findViewById(R.id.tv_plan_details_price);
        tv_plan_details_validity = findViewById(R.id.tv_plan_details_validity);
        tv_plan_details_total_test = findViewById(R.id.tv_plan_details_total_test);

        // getStringExtra returns null when the extra is absent, which selects catalogue mode
        // below.
        plan_id = getIntent().getStringExtra("plan_id");
        if (plan_id == null) {
            // Two fixed pages: position 0 is PlanSliderOne and position 1 is TrendingFragmentTwo;
            // a fragment is created only when the pager asks for that page.
            vp_plan_slider.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? new PlanSliderOne() : new TrendingFragmentTwo();
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            rv_plan_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // Nested scrolling is off, so the list moves with the enclosing scroll layout instead
            // of scrolling on its own.
            rv_plan_list.setNestedScrollingEnabled(false);
            // replace() rather than add(), so the container holds a single TrendingPlanFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_trending_plan, new TrendingPlanFragment()).commit();
            getPlanList();
        } else {
            // Both blocks live in the same layout; details mode hides the catalogue block and
            // shows the details block.
            findViewById(R.id.ll_plan_list).setVisibility(View.GONE);
            findViewById(R.id.ll_plan_details).setVisibility(View.VISIBLE);
            // Topics are laid out two per row.
            rv_plan_topic.setLayoutManager(new GridLayoutManager(context, 2));
            rv_plan_topic.setNestedScrollingEnabled(false);
            // Starts a chain: the details come first, and the topics are requested only after the
            // details succeed.
            getPlanDetails();
        }
    }

    /**
     * Runs after onCreate and again on each return to this screen, e.g. back from
     * GotoCartActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Back from the cart: the bar and the check boxes follow what carts_TB holds now.
        rl_plan_cart.setVisibility(GotoCartActivity.loadCart(context) > 0 ? View.VISIBLE : View.GONE);
        // The adapter is null in details mode, and in catalogue mode until getPlanList succeeds,
        // hence the check.
        if (rv_plan_list.getAdapter() != null) {
            rv_plan_list.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * POSTs the student id and fills the catalogue from "plan_list". A non-"200" status only shows
     * the server message. A parse failure is only logged, leaving the list as it was.
     */
    private void getPlanList() {
        av_plan_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PLAN_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_plan_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("plan_list");
                                planList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    PlanSetGet planSetGet = new PlanSetGet();
                                    planSetGet.setPlan_id(object.getString("plan_id"));
                                    planSetGet.setPlan_name(object.getString("plan_name"));
                                    planSetGet.setPlan_image(object.getString("plan_image"));
                                    planSetGet.setPlan_price(object.getString("plan_price"));
                                    planSetGet.setPlan_offer_price(object.getString("plan_offer_price"));
                                    planSetGet.setPlan_duration(object.getString("plan_duration"));
                                    planList.add(planSetGet);
                                }
                                // Each success builds a new adapter over the same planList, and
                                // also passes it the cart bar.
                                rv_plan_list.setAdapter(new TrendingPlanAdapter(context, planList, rl_plan_cart));
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable throws NullPointerException on a null key or value, so every value put
                // here must be non-null.
                Map<String, String> params = new Hashtable<>();
                // The student id is read from the "ActivityPREF" preferences; an empty string is
                // sent when no "user_id" is stored.
                params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", ""));
                return params;
            }
        };
        send(stringRequest);
    }

    /**
     * POSTs plan_id, fills the header and the reviews pager, then requests the topics. A non-"200"
     * status shows the server message and bad JSON is only logged; in both cases getPlanTopics is
     * not called.
     */
    private void getPlanDetails() {
        av_plan_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PLAN_TOPIC_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_plan_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                // Unlike the list answers, "plan_details" is a single object, not
                                // an array.
                                JSONObject plan = jsonObject.getJSONObject("plan_details");
                                toolbar_title.setText(plan.getString("plan_name"));
                                tv_plan_details_name.setText(plan.getString("plan_name"));
                                // Prices show the server's text behind a rupee sign, e.g. "499"
                                // becomes "₹499".
                                tv_plan_details_offer_price.setText("₹" + plan.getString("plan_offer_price"));
                                tv_plan_details_price.setText("₹" + plan.getString("plan_price"));
                                // ORing keeps the view's existing paint flags and adds
                                // strike-through, so the full price appears crossed out beside the
                                // offer price.
                                tv_plan_details_price.setPaintFlags(tv_plan_details_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_plan_details_validity.setText("Validity: " + plan.getString("plan_duration"));
                                // e.g. a total_test of "120" reads "120+ Tests".
                                tv_plan_details_total_test.setText(plan.getString("total_test") + "+ Tests");
                                // The topic cards show the plan's picture.
                                Const.TYPE_IMAGE = plan.getString("plan_image");

                                // A missing key from here on sends the response to the catch
                                // branch after the header is already filled, so the header can
                                // show without reviews or topics.
                                JSONArray jsonArray = jsonObject.getJSONArray("student_reviews");
                                reviewList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    StudentReviewGetSet review = new StudentReviewGetSet();
                                    review.setStudent_name(object.getString("student_name"));
                                    review.setRating(object.getString("rating"));
                                    review.setReview_details(object.getString("review_details"));
                                    review.setImage(object.getString("image"));
                                    reviewList.add(review);
                                }
                                // An empty review array gives an empty pager, not an error.
                                vp_plan_review.setAdapter(new PlanStudentReviewsAdapter(context, reviewList));
                                // This is the only call site, and it runs after Const.TYPE_IMAGE
                                // is set, so the value is in place before the topic cards are
                                // built.
                                getPlanTopics();
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("plan_id", plan_id);
                return params;
            }
        };
        send(stringRequest);
    }

    /**
     * Shows no loader of its own; getPlanDetails hid its loader before this call.
     */
    private void getPlanTopics() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PLAN_TOPIC,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                // The topic array arrives under "course_count"; each item is one
                                // course with its test count.
                                JSONArray jsonArray = jsonObject.getJSONArray("course_count");
                                topicList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    PlanTopicSetGet topic = new PlanTopicSetGet();
                                    topic.setPlan_topic_courses_id(object.getString("courses_id"));
                                    topic.setPlan_topic_courses_name(object.getString("courses_name"));
                                    topic.setPlan_topic_courses_icon(object.getString("courses_icon"));
                                    topic.setPlan_topic_test_count(object.getString("test_count"));
                                    topicList.add(topic);
                                }
                                // Both views share topicList: the grid uses PlanTopicAdapter, and
                                // the cards use a fragment pager adapter on the activity's
                                // FragmentManager.
                                rv_plan_topic.setAdapter(new PlanTopicAdapter(context, topicList));
                                vp_plan_topic.setAdapter(new PlanTopicViewPagerAdapter(getSupportFragmentManager(), topicList));
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("plan_id", plan_id);
                return params;
            }
        };
        send(stringRequest);
    }

    /**
     * Builds a fresh listener for each request. A network failure hides the loader and shows the
     * same generic message, and this screen offers no retry.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                av_plan_loader.hide();
                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Common tail of all three requests: it applies the retry policy and enqueues the request on
     * the shared AppWebService queue.
     */
    private void send(StringRequest stringRequest) {
        // Each attempt waits up to 50000 ms; retry() rethrows, so a failed attempt is not repeated
        // and the error goes to errorListener().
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
