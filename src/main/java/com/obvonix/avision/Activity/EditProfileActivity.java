/*
 * Shows the signed-in student's profile and saves edits to it. onCreate wires Save and then
 * immediately posts URL_GET_PROFILE. Both requests go through post(), whose reply handler tells
 * them apart by URL: the profile reply fills the fields through showProfile, and the edit reply
 * calls saved(), which copies the trimmed fields into preferences and closes the screen. Save
 * sends nothing until the name, e-mail and phone checks all pass, in that order, with one Snackbar
 * naming the first failure.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's profile, opened from the name in home's drawer: name, e-mail, phone and picture
 * as URL_GET_PROFILE gives them. Save sends the name, e-mail and phone to URL_EDIT_PROFILE and, once
 * the server accepts them, stores them in the ActivityPREF user_* keys as sign-in does.
 */
public class EditProfileActivity extends AppCompatActivity {

    EditText et_profile_name, et_profile_email, et_profile_phone;
    CircleImageView civ_profile_image;
    Button btn_save_profile;
    /**
     * Anchors the validation Snackbars.
     */
    LinearLayout constraintLayout;
    AVLoadingIndicatorView avl;
    /**
     * The ActivityPREF store; its user_id identifies the student in both requests.
     */
    SharedPreferences sharedPreferences;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        context = EditProfileActivity.this;
        sharedPreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Profile");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        constraintLayout = findViewById(R.id.constraintLayout);
        civ_profile_image = findViewById(R.id.civ_profile_image);
        et_profile_name = findViewById(R.id.et_profile_name);
        et_profile_email = findViewById(R.id.et_profile_email);
        et_profile_phone = findViewById(R.id.et_profile_phone);
        btn_save_profile = findViewById(R.id.btn_save_profile);
        avl = findViewById(R.id.avl);

        btn_save_profile.setOnClickListener(v -> {
            // A name of only spaces trims to "" and is refused.
            if (text(et_profile_name).equals("")) {
                Snackbar.make(constraintLayout, "Please Enter Your Name", Snackbar.LENGTH_SHORT).show();
            } else if (!text(et_profile_email).matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+")) {
                Snackbar.make(constraintLayout, "Please Enter a Valid Email", Snackbar.LENGTH_SHORT).show();
            } else if (!text(et_profile_phone).matches("[0-9]{10}")) {
                Snackbar.make(constraintLayout, "Please Enter a 10 digit Mobile Number", Snackbar.LENGTH_SHORT).show();
            } else {
                Map<String, String> params = new Hashtable<>();
                // Sends an empty id rather than null when none is stored; Hashtable would reject
                // null.
                params.put("user_id", sharedPreferences.getString("user_id", ""));
                params.put("user_name", text(et_profile_name));
                params.put("user_email", text(et_profile_email));
                params.put("user_phone", text(et_profile_phone));
                post(UrlsAvision.URL_EDIT_PROFILE, params);
            }
        });
        Map<String, String> params = new Hashtable<>();
        params.put("user_id", sharedPreferences.getString("user_id", ""));
        // The profile is fetched on every create, so the fields always start from the server's
        // values.
        post(UrlsAvision.URL_GET_PROFILE, params);
    }

    private static String text(EditText editText) {
        // Every value checked, sent and stored goes through this trim.
        return editText.getText().toString().trim();
    }

    private void showProfile(JSONObject jsonObject) throws JSONException {
        et_profile_name.setText(jsonObject.getString("get_name"));
        et_profile_email.setText(jsonObject.getString("get_email"));
        et_profile_phone.setText(jsonObject.getString("user_phone"));
        String img = jsonObject.getString("user_img");
        // An empty URL keeps the layout's image; a failed load shows icon_profile instead.
        if (!img.isEmpty()) {
            Picasso.with(context).load(img).error(R.drawable.icon_profile).into(civ_profile_image);
        }
    }

    private void saved() {
        // apply() writes to disk in the background, but later reads of these preferences see the
        // new values at once.
        sharedPreferences.edit()
                .putString("user_name", text(et_profile_name))
                .putString("user_email", text(et_profile_email))
                .putString("user_mobile", text(et_profile_phone))
                .apply();
        Toast.makeText(context, "Profile Updated Successfully", Toast.LENGTH_LONG).show();
        finish();
    }

    private void post(final String url, final Map<String, String> params) {
        avl.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            avl.hide();
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-200 status shows the server's message for either request, and
                            // the screen stays open.
                            if (!jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else if (url.equals(UrlsAvision.URL_GET_PROFILE)) {
                                showProfile(jsonObject);
                            } else {
                                saved();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        avl.hide();
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley sends this map as the POST form body.
            protected Map<String, String> getParams() {
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing ends the request at its first failure, so onErrorResponse runs
                // without any retry.
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
