/*
 * Runs a two-step password reset. Pressing verify checks the email against a pattern and, when the
 * device is online, POSTs it to the verify-email endpoint. A "200" status hides the email row and
 * reveals the new-password fields and their button. Pressing that button validates the two
 * passwords and POSTs them with the same email to the change-password endpoint; on success the
 * user is sent to the login screen. Both requests share one loading indicator, which is shown
 * before sending and hidden on every listener path.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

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
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements  View.OnClickListener{

    EditText editText_email, editText_password, editText_confirmPassword;
    Button button_password;
    CircularProgressButton button_verify;
    /**
     * The anchor view for every validation Snackbar on this screen.
     */
    LinearLayout constraintLayout;
    String emailPattern;
    /**
     * The loading indicator, shown while either request is in flight.
     */
    AVLoadingIndicatorView avl;
    ImageView back;
    Context context;
    /**
     * These rows are shown or hidden together with button_password as the second step of the flow.
     */
    RelativeLayout ll_new_pwd, ll_con_new_pwd;
    LinearLayout ll_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = ForgotPasswordActivity.this;

        ll_email = findViewById(R.id.ll_email);
        ll_new_pwd = findViewById(R.id.ll_new_pwd);
        ll_con_new_pwd = findViewById(R.id.ll_con_new_pwd);
        editText_email = findViewById(R.id.editText_email);
        editText_password = findViewById(R.id.editText_password);
        editText_confirmPassword = findViewById(R.id.editText_confirmPassword);
        button_verify = findViewById(R.id.button_verify);
        button_password = findViewById(R.id.button_password);
        constraintLayout = findViewById(R.id.constraintLayout);
        back = findViewById(R.id.back);

        avl = findViewById(R.id.avl);
        // The pattern allows a run of letters, digits, dot, underscore or hyphen, then @, then a
        // domain label, and then one or more dot-prefixed labels. A value with no dot-separated
        // label after the domain part is therefore rejected.
        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+";

        // The activity itself handles both button clicks and tells them apart by view id in
        // onClick.
        button_password.setOnClickListener(this);
        button_verify.setOnClickListener(this);

        // The on-screen back arrow only finishes this activity. The hardware back key, handled in
        // onKeyDown, opens login instead.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_password:
                // Checks run in order and stop at the first failure: empty password, under 6
                // characters, empty confirmation, confirmation under 6 characters, and then a
                // mismatch. All checks use trimmed text, so "  abc12 " counts as 5 characters and
                // fails the length check.
                if(editText_password.getText().toString().trim().equals("")){
                    Snackbar.make(constraintLayout,"Please Enter New Password",Snackbar.LENGTH_SHORT).show();
                    return;
                } else if(editText_password.getText().toString().trim().length()<6){
                    Snackbar.make(constraintLayout,"Password must be atleast 6 characters",Snackbar.LENGTH_SHORT).show();
                    return;
                }  else if(editText_confirmPassword.getText().toString().trim().equals("")){
                    Snackbar.make(constraintLayout,"Please Enter Confirm Password",Snackbar.LENGTH_SHORT).show();
                    return;
                } else if(editText_confirmPassword.getText().toString().trim().length()<6){
                    Snackbar.make(constraintLayout,"Confirm Password must be atleast 6 characters",Snackbar.LENGTH_SHORT).show();
                    return;
                }else if (!editText_password.getText().toString().trim().equals(editText_confirmPassword.getText().toString().trim())) {
                    Snackbar.make(constraintLayout, "New Password and Confirm Password not matched", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                       // This is reached only after every check passes. When InternetCheck reports
                       // no connection, an error toast is shown and no request is sent.
                       if(InternetCheck.isInternetOn(context)){

                            changePassword();

                        }
                        else{

                            TastyToast.makeText(getApplicationContext(), "No Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                        }
                break;
            case R.id.button_verify:
                // matches() requires the whole trimmed string to fit the pattern, not just a part
                // of it.
                if (!editText_email.getText().toString().trim().matches(emailPattern)) {
                    Snackbar.make(constraintLayout, "Please Enter a Valid Email", Snackbar.LENGTH_SHORT).show();
                return;
                    }

               else {
                    if(InternetCheck.isInternetOn(context)){
                       verifyEmail();
                   }
                   else{

                       TastyToast.makeText(getApplicationContext(), "No Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                   }}
                    break;
        }

    }

    /**
     * Sends the trimmed email. The response decides whether the password step is revealed or the
     * email step stays.
     */
    private void verifyEmail() {
        avl.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VERIFY_EMAIL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The indicator is hidden first, so a malformed response that falls
                            // into the catch does not leave it spinning.
                            avl.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when status_code or message is
                            // missing, and the catch then leaves the visible step unchanged.
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // On success the screen switches to step two: the password fields
                                // and their button appear, and the email row and verify button
                                // disappear.
                                ll_new_pwd.setVisibility(View.VISIBLE);
                                ll_con_new_pwd.setVisibility(View.VISIBLE);
                                button_password.setVisibility(View.VISIBLE);
                                button_verify.setVisibility(View.GONE);
                                ll_email.setVisibility(View.GONE);
                            } else {
                                // Any other status restores step one and shows the server's
                                // message.
                                ll_new_pwd.setVisibility(View.GONE);
                                ll_con_new_pwd.setVisibility(View.GONE);
                                button_password.setVisibility(View.GONE);
                                button_verify.setVisibility(View.VISIBLE);
                                ll_email.setVisibility(View.VISIBLE);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            avl.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        avl.hide();
                        // Timeouts get their own message, and every other Volley error gets the
                        // generic one.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // The field is read when Volley builds the body, so the email sent is whatever the
            // field holds at that moment.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new Hashtable<String, String>();
                MyData.put("student_email", editText_email.getText().toString().trim());
                return MyData;
            }
        };

        // Each attempt may take up to 50 seconds. retry rethrows, so the first timeout or failure
        // goes straight to the error listener with no further attempt.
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
        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the email that passed verification together with the trimmed new password. The email
     * field is hidden during this step, so its value stays as verified.
     */
    private void changePassword() {
        avl.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.CHANGE_PASSWORD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            avl.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {

                                // On success the login screen opens and this activity finishes, so
                                // pressing back does not return to the reset flow.
                                Toast.makeText(context, "Password Updated Successfully...", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(context, LogInActivity.class));
                                finish();

                            } else {

                                // On failure the password step stays visible, so the user can
                                // correct the input and submit again.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            avl.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        avl.hide();
                        if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new Hashtable<String, String>();
                MyData.put("student_email", editText_email.getText().toString().trim());
                MyData.put("student_password", editText_password.getText().toString().trim());
                return MyData;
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
        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the login screen and finishes this activity. Returning true
        // stops the default back handling, and every other key falls through to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(ForgotPasswordActivity.this,LogInActivity.class);
                startActivity(intent);
                finish();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
