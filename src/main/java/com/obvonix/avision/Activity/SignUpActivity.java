/*
 * Runs sign-up as a chain of form posts that all go through post(), which shows the loader, runs
 * the next step only when status_code is "200" and otherwise shows the server's message. Every tap
 * is refused while InternetCheck reports no connection. Send OTP checks the fields and posts the
 * e-mail and number, and the OTP row appears on success. Verify posts the typed OTP, and only its
 * success calls register(). A successful register saves the session in the ActivityPREF
 * preferences and Const.USER_ID and opens HomeNewActivity as the new task.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up for the course picked in SelectCourseActivity (extras course_name, course_id). SEND_OTP
 * refuses an e-mail or number already registered and sends an OTP to the number, URL_GETTING_OTP
 * sends another, URL_CHECKING_OTP checks the one typed, and URL_REGISTER then adds the student,
 * who is signed in as LogInActivity does (exam_id = the chosen course) and taken home.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    EditText et_name, et_email, et_mobile, et_password, et_otp;
    TextView tv_course_name, tv_resend_otp;
    Button btn_send_otp, btn_verify_otp;
    /**
     * Parent view on which the Snackbars for field errors are shown.
     */
    LinearLayout constraintLayout, ll_otp;
    AVLoadingIndicatorView avl;
    String course_id, emailPattern;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        context = SignUpActivity.this;
        course_id = getIntent().getStringExtra("course_id");
        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+";

        constraintLayout = findViewById(R.id.constraintLayout);
        tv_course_name = findViewById(R.id.tv_course_name);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        btn_send_otp = findViewById(R.id.btn_send_otp);
        ll_otp = findViewById(R.id.ll_otp);
        et_otp = findViewById(R.id.et_otp);
        btn_verify_otp = findViewById(R.id.btn_verify_otp);
        tv_resend_otp = findViewById(R.id.tv_resend_otp);
        avl = findViewById(R.id.avl);

        tv_course_name.setText("Course: " + getIntent().getStringExtra("course_name"));
        btn_send_otp.setOnClickListener(this);
        btn_verify_otp.setOnClickListener(this);
        tv_resend_otp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checked before the switch, so offline taps get no field messages either.
        if (!InternetCheck.isInternetOn(context)) {
            TastyToast.makeText(getApplicationContext(), "No Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send_otp:
                // Checks run in this order and stop at the first failure, so only one message
                // shows per tap. text() trims, so a name of only spaces counts as empty.
                if (text(et_name).equals("")) {
                    Snackbar.make(constraintLayout, "Please Enter Your Name", Snackbar.LENGTH_SHORT).show();
                } else if (!text(et_email).matches(emailPattern)) {
                    Snackbar.make(constraintLayout, "Please Enter a Valid Email", Snackbar.LENGTH_SHORT).show();
                } else if (!text(et_mobile).matches("[0-9]{10}")) {
                    Snackbar.make(constraintLayout, "Please Enter a 10 digit Mobile Number", Snackbar.LENGTH_SHORT).show();
                } else if (text(et_password).length() < 6) {
                    Snackbar.make(constraintLayout, "Password must be atleast 6 characters", Snackbar.LENGTH_SHORT).show();
                } else {
                    sendOtp(UrlsAvision.SEND_OTP);
                }
                break;
            case R.id.tv_resend_otp:
                // Resend posts the current e-mail and number without rerunning the field checks.
                sendOtp(UrlsAvision.URL_GETTING_OTP);
                break;
            case R.id.btn_verify_otp:
                if (text(et_otp).equals("")) {
                    Snackbar.make(constraintLayout, "Please Enter the OTP", Snackbar.LENGTH_SHORT).show();
                } else {
                    checkOtp();
                }
                break;
        }
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** SEND_OTP checks the e-mail and number first; URL_GETTING_OTP only sends a new OTP. */
    private void sendOtp(String url) {
        Map<String, String> params = new Hashtable<>();
        params.put("student_email", text(et_email));
        params.put("student_mobile", text(et_mobile));
        post(url, params, jsonObject -> {
            // Runs only on a "200" reply, so a refused e-mail or number keeps the OTP row hidden
            // and the fields editable. Locking e-mail and mobile keeps the number the OTP went to
            // the same one that is checked and registered.
            ll_otp.setVisibility(View.VISIBLE);
            et_mobile.setEnabled(false);
            et_email.setEnabled(false);
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
        });
    }

    private void checkOtp() {
        Map<String, String> params = new Hashtable<>();
        params.put("student_mobile", text(et_mobile));
        params.put("otp", text(et_otp));
        // Registration is sent only after the OTP check returns "200"; a wrong OTP shows the
        // server's message and registers nothing.
        post(UrlsAvision.URL_CHECKING_OTP, params, jsonObject -> register());
    }

    private void register() {
        Map<String, String> params = new Hashtable<>();
        params.put("student_name", text(et_name));
        params.put("student_email", text(et_email));
        params.put("student_mobile", text(et_mobile));
        params.put("student_password", text(et_password));
        params.put("course_id", course_id);
        post(UrlsAvision.URL_REGISTER, params, jsonObject -> {
            SharedPreferences sharedPreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
            // user_id is read with getString inside the chain, so a reply without it throws before
            // apply(); nothing is saved and the screen stays. The other user fields fall back to
            // "" when absent.
            sharedPreferences.edit()
                    .putBoolean("activity_executed", true)
                    .putString("user_id", jsonObject.getString("user_id"))
                    .putString("user_name", jsonObject.optString("user_name"))
                    .putString("user_mobile", jsonObject.optString("user_mobile"))
                    .putString("user_email", jsonObject.optString("user_email"))
                    .putString("user_pic", jsonObject.optString("user_pic"))
                    .putString("exam_id", course_id)
                    .putString("exam_name", getIntent().getStringExtra("course_name"))
                    .apply();
            // Set alongside the stored user_id so both hold the same id.
            Const.USER_ID = jsonObject.getString("user_id");
            Intent intent = new Intent(context, HomeNewActivity.class);
            // NEW_TASK with CLEAR_TASK drops this screen and the ones under it from the back
            // stack, so Back from home does not return to sign-up.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Lets the success steps throw JSONException, so the single catch in post() handles failures
     * of both parsing and the step itself.
     */
    private interface OnSuccess {
        void run(JSONObject jsonObject) throws JSONException;
    }

    /** Posts the form; a "200" status_code runs onSuccess, any other shows the server's message. */
    private void post(String url, final Map<String, String> params, final OnSuccess onSuccess) {
        avl.show();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing, so an unreadable reply, which is only logged,
                            // does not leave the loader spinning.
                            avl.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            // The comparison ignores case. An absent status_code throws and is
                            // only logged, with no message shown.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                onSuccess.run(jsonObject);
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        avl.hide();
                        // A TimeoutError gets its own message; it comes after the 50000 ms wait
                        // set below.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Supplies the form fields Volley sends as the POST body, using the map each caller
            // built.
            protected Map<String, String> getParams() {
                return params;
            }
        };

        // Same policy as the course list: it waits 50000 ms, and retry rethrows at once, so
        // nothing is resent and the failure goes to onErrorResponse.
        request.setRetryPolicy(new RetryPolicy() {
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
        AppWebService.getInstance(this).addToRequestQueue(request);
    }
}
