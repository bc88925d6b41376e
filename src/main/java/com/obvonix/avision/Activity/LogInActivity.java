/*
 * Signs the student in and routes to the home screen. onCreate first checks the stored
 * activity_executed flag and, when it is set, goes straight to openHome without building a layout.
 * Otherwise onClick checks that both fields are non-blank and that a connection exists before
 * logIn posts the credentials. A 200 answer writes the ActivityPREF session keys in one apply and
 * calls openHome, which copies user_id into Const.USER_ID and finishes this screen. The
 * forgot-password and sign-up links only start their screens.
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
 * The launcher. A student already signed in (ActivityPREF activity_executed) goes straight to
 * HomeNewActivity; otherwise e-mail and password are posted to URL_LOGIN, and on success the
 * ActivityPREF keys that the rest of the app reads are stored before home opens.
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    EditText editText_email, editText_password;
    Button button_login;
    TextView tv_forgot_password, tv_sign_up;
    LinearLayout constraintLayout;
    AVLoadingIndicatorView avl;
    Context context;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = LogInActivity.this;
        sharedPreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        // The flag is written by a successful login below; once it is true, later launches skip
        // this form.
        if (sharedPreferences.getBoolean("activity_executed", false)) {
            openHome();
            // Returning before setContentView leaves every view field null; nothing else here
            // runs, since openHome finishes the activity.
            return;
        }
        setContentView(R.layout.activity_log_in);

        constraintLayout = findViewById(R.id.constraintLayout);
        editText_email = findViewById(R.id.editText_email);
        editText_password = findViewById(R.id.editText_password);
        button_login = findViewById(R.id.button_login);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        tv_sign_up = findViewById(R.id.tv_sign_up);
        avl = findViewById(R.id.avl);

        button_login.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                // Email is checked before password, so with both blank only the email prompt
                // shows. Whitespace-only input counts as blank because of trim.
                if (editText_email.getText().toString().trim().equals("")) {
                    Snackbar.make(constraintLayout, "Please Enter Email", Snackbar.LENGTH_SHORT).show();
                    return;
                } else if (editText_password.getText().toString().trim().equals("")) {
                    Snackbar.make(constraintLayout, "Please Enter Password", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Offline, no request is made; the error toast is the only feedback.
                if (InternetCheck.isInternetOn(context)) {
                    logIn();
                } else {
                    TastyToast.makeText(getApplicationContext(), "No Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(context, ForgotPasswordActivity.class));
                break;
            case R.id.tv_sign_up:
                startActivity(new Intent(context, SelectCourseActivity.class));
                break;
        }
    }

    private void logIn() {
        avl.show();
        StringRequest login = new StringRequest(Request.Method.POST, UrlsAvision.URL_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hides the loader before parsing, so it also goes away when the body
                            // is malformed.
                            avl.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // getString("user_id") throws when the key is missing, before
                                // apply runs, so nothing is saved and the catch shows the generic
                                // error. The other keys use optString and store "" when absent.
                                sharedPreferences.edit()
                                        .putBoolean("activity_executed", true)
                                        .putString("user_id", jsonObject.getString("user_id"))
                                        .putString("user_name", jsonObject.optString("user_name"))
                                        .putString("user_mobile", jsonObject.optString("user_mobile"))
                                        .putString("user_email", jsonObject.optString("user_email"))
                                        .putString("user_pic", jsonObject.optString("user_pic"))
                                        .putString("exam_id", jsonObject.optString("exam_id"))
                                        .putString("exam_name", jsonObject.optString("exam_name"))
                                        .apply();
                                // Runs right after apply, which writes to disk asynchronously;
                                // openHome reads user_id back from the same SharedPreferences,
                                // which already holds the edit in memory.
                                openHome();
                            } else {
                                // A non-200 answer shows the server's message and leaves the form
                                // filled for another try.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            avl.hide();
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        avl.hide();
                        // Timeouts get their own message; every other Volley error shares the
                        // generic one.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Volley calls this when it builds the body, so the fields are read at send time. The
            // password is trimmed too, so leading or trailing spaces are never sent.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new Hashtable<String, String>();
                MyData.put("student_email", editText_email.getText().toString().trim());
                MyData.put("student_password", editText_password.getText().toString().trim());
                return MyData;
            }
        };

        // 50-second timeout. retry rethrows, so a failed attempt goes straight to the error
        // listener and is not repeated.
        login.setRetryPolicy(new RetryPolicy() {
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
        AppWebService.getInstance(this).addToRequestQueue(login);
    }

    private void openHome() {
        // Const.USER_ID is refilled from storage on both paths into home, the launch skip and a
        // fresh login; it is "" if no id was stored.
        Const.USER_ID = sharedPreferences.getString("user_id", "");
        startActivity(new Intent(context, HomeNewActivity.class));
        // Finishing removes this screen from the back stack, so pressing back from home does not
        // return to the login form.
        finish();
    }
}
