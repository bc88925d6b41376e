/*
 * The buy screen of the live course in Const.COURSE_ID, opened with from_course ("live course") by
 * a locked lesson, class or the course's Join bar. It loads the course (LIVE_COURSE_DETAILS) for its
 * name, validity, price and the student's buy status. A coupon is checked with LIVE_COUPON_APPLIED,
 * which answers the amount to pay. Paying creates the order (CREATE_ORDER, with the coupon) and opens
 * Razorpay's checkout for the order's amount; a payment Razorpay reports as made is sent to
 * UPDATE_ORDER and the course reloaded, a failed one only shows its reason.
 */
package com.obvonix.avision.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener because Razorpay's Checkout, opened in startPayment with this
 * activity, reports the outcome back through onPaymentSuccess or onPaymentError on this same
 * instance.
 */
public class LiveCourseJoinActivity extends AppCompatActivity implements PaymentResultListener {

    private Context context;
    private ProgressBar pb_join;
    private TextView tv_join_course_name, tv_join_validity, tv_join_price, tv_join_original_price,
            tv_join_coupon_message, tv_join_payable;
    private EditText et_join_coupon_code;
    private LinearLayout ll_join_buy;
    /**
     * course_price is the price before any coupon (the offer price when the course has one) and is
     * what the payable line falls back to when a coupon is refused. coupon_code holds only a code
     * the server accepted, else "", and is sent unchanged with the order.
     */
    private String from_course, course_price = "", coupon_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_join);
        context = this;
        // Needs a start intent with extras; if getExtras() is null this throws and the screen
        // never loads. from_course only feeds the toolbar title, so "live course" gives "Join the
        // live course".
        from_course = getIntent().getExtras().getString("from_course");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Join the " + from_course);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pb_join = findViewById(R.id.pb_join);
        tv_join_course_name = findViewById(R.id.tv_join_course_name);
        tv_join_validity = findViewById(R.id.tv_join_validity);
        tv_join_price = findViewById(R.id.tv_join_price);
        tv_join_original_price = findViewById(R.id.tv_join_original_price);
        tv_join_coupon_message = findViewById(R.id.tv_join_coupon_message);
        tv_join_payable = findViewById(R.id.tv_join_payable);
        et_join_coupon_code = findViewById(R.id.et_join_coupon_code);
        ll_join_buy = findViewById(R.id.ll_join_buy);

        findViewById(R.id.btn_join_apply_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is sent even when empty; the server's answer alone decides
                // whether a coupon applies.
                applyCoupon(et_join_coupon_code.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_join_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Can run before the course details arrive; coupon_code is then still "", so the
                // order goes without a coupon.
                createOrderForPayment();
            }
        });

        // The first load; a successful payment calls this again so that the buy status is read
        // afresh.
        getCourseDetails();
    }

    private void getCourseDetails() {
        Map<String, String> params = new Hashtable<>();
        params.put("course_id", Const.COURSE_ID);
        // Reads the user_id that LogInActivity stored. Hashtable rejects null values, so put
        // throws when no student is signed in; the other requests here need the same.
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        post(UrlsAvision.LIVE_COURSE_DETAILS, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // post() showed the spinner, so every success listener hides it first, before
                    // any parsing that might fail.
                    pb_join.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        String original_price = result.getString("course_price");
                        String offer_price = result.getString("course_offer_price");
                        // An empty offer price means no offer. Price "999" with offer "499" gives
                        // course_price "499" and a struck-through "₹999"; offer "" leaves
                        // course_price "999" and the original-price line untouched.
                        course_price = offer_price.equals("") ? original_price : offer_price;
                        tv_join_course_name.setText(result.getString("course_title"));
                        tv_join_validity.setText("Valid for " + result.getString("validity") + " days");
                        tv_join_price.setText("₹" + course_price);
                        if (!offer_price.equals("")) {
                            tv_join_original_price.setText("₹" + original_price);
                            tv_join_original_price.setPaintFlags(tv_join_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        // The payable line starts at the course price until a coupon changes it.
                        showPayable(course_price);

                        // getJSONArray throws when payment_status is absent, which lands in the
                        // catch after the price and title are already shown. An empty array makes
                        // optJSONObject(0) null and the status "".
                        JSONObject payment_status = jsonObject.getJSONArray("payment_status").optJSONObject(0);
                        // Kept in the shared Const field, so it outlives this screen; only "1"
                        // counts as bought.
                        Const.LIVE_COURSE_PAYMENT_STATUS = payment_status == null ? "" : payment_status.getString("buy_status");
                        if (Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {
                            // A bought course hides the buy row and reuses the coupon message line
                            // for the joined note.
                            ll_join_buy.setVisibility(View.GONE);
                            tv_join_coupon_message.setText("You have joined this course");
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyCoupon(final String code) {
        Map<String, String> params = new Hashtable<>();
        params.put("course_id", Const.COURSE_ID);
        params.put("coupon_code", code);
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        post(UrlsAvision.LIVE_COUPON_APPLIED, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pb_join.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The stored code is the one the server returns in result, not the typed
                        // text, and it is what createOrderForPayment sends.
                        coupon_code = result.getString("coupon_code");
                        tv_join_coupon_message.setText("Coupon " + coupon_code + " applied: you save ₹" + result.getString("discount"));
                        // For display only: the amount actually charged comes from CREATE_ORDER's
                        // answer, not from this figure.
                        showPayable(result.getString("payable_amount"));
                    } else {
                        // A refused code clears any coupon accepted earlier, so the order goes
                        // without a coupon and the payable line returns to course_price.
                        coupon_code = "";
                        tv_join_coupon_message.setText(message);
                        showPayable(course_price);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPayable(String amount) {
        tv_join_payable.setText("Payable: ₹" + amount);
    }

    private void createOrderForPayment() {
        Map<String, String> params = new Hashtable<>();
        params.put("user_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        params.put("product_id", Const.COURSE_ID);
        params.put("coupon_code", coupon_code);
        post(UrlsAvision.CREATE_ORDER, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pb_join.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    if (status_code.equalsIgnoreCase("200")) {
                        // The server, not the payable line, sets the charge. The amount must be a
                        // whole-rupee integer string for startPayment to accept it.
                        startPayment(jsonObject.getString("amount"));
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void startPayment(String amount) {
        Activity activity = this;
        // A new Checkout is made for each payment; Razorpay calls back into this activity as its
        // PaymentResultListener.
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Avision Institute");
            options.put("description", "Join " + tv_join_course_name.getText());
            options.put("currency", "INR");
            // amount is sent in paise
            options.put("amount", Integer.parseInt(amount) * 100);

            JSONObject preFill = new JSONObject();
            // Prefills the checkout form from the contact details held in Const.
            preFill.put("email", Const.EMAILID);
            preFill.put("contact", Const.MOBILENO);
            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            // Any failure while building the options or opening checkout is only logged; the
            // student sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // Called by Razorpay after checkout reports a payment as made; the request carries user_id
        // and product_id.
        Map<String, String> params = new Hashtable<>();
        params.put("user_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        params.put("product_id", Const.COURSE_ID);
        post(UrlsAvision.UPDATE_ORDER, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pb_join.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whatever the status.
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                        // Reloading reads buy_status again, which hides the buy row once the
                        // server reports "1".
                        getCourseDetails();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Shows Razorpay's description s. Nothing is sent to the server, and the Pay button stays
        // available for another try.
        Toast.makeText(getApplicationContext(), "payment failed: " + s, Toast.LENGTH_LONG).show();
    }

    /**
     * Shared POST helper: shows the spinner and sends params as form fields. Hiding the spinner is
     * left to the caller's listener on success, or to this helper's own error listener on failure.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener) {
        pb_join.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb_join.setVisibility(View.GONE);
                // A network or HTTP failure gives the same generic toast, whatever the request.
                Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the logged map is exactly
                // what is sent.
                Log.d("LiveCourseJoin", "getParams: " + params);
                return params;
            }
        };
        // 50-second timeout. retry rethrows, so the first timeout or error goes straight to the
        // error listener and the request is not resent, whatever getCurrentRetryCount reports.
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
