/*
 * Scholarship test enrolment, opened from home's first-launch pop-up. Enroll Now enrols the signed-in
 * student (ENROLLMENT_API); the enrolment status (Const.TEST_ENROLL_STATUS, the profile's status)
 * becomes "1" and the scholarship tests open (EnrolledTestListActivity).
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;

public class TestEnrollActivity extends AppCompatActivity {

    private Context context;
    private ProgressBar pb_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_enroll);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("Scholarship Test");

        // user_name and user_email fill the student card, with absent keys shown as empty lines.
        SharedPreferences pref = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_enroll_student)).setText(pref.getString("user_name", "") + "\n" + pref.getString("user_email", ""));
        pb_loading = findViewById(R.id.pb_loading);
        // user_id is read when the button is tapped, and is sent as an empty string if none is
        // stored.
        findViewById(R.id.btn_enroll).setOnClickListener(v -> enroll(pref.getString("user_id", "")));
    }

    private void enroll(String student_id) {
        pb_loading.setVisibility(View.VISIBLE);
        // The progress bar stays visible until one of the two callbacks runs.
        QuizRequest.post(context, UrlsAvision.ENROLLMENT_API, FullTestQuizActivity.params("student_id", student_id), obj -> {
            pb_loading.setVisibility(View.GONE);
            // The server's message is shown for every reply, whether or not enrolment succeeded.
            Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
            // Only the exact text "200" counts as success. Any other status keeps the student on
            // this screen to try again.
            if (obj.getString("status_code").equals("200")) {
                // Setting the static value here makes the in-memory status match the enrolment
                // without reloading the profile.
                Const.TEST_ENROLL_STATUS = "1";
                startActivity(new Intent(context, EnrolledTestListActivity.class));
                // Finished so that Back from the test list does not return to this screen.
                finish();
            }
        }, () -> {
            // On failure, the progress bar is hidden and a generic message is shown; the enrolment
            // status is left unchanged.
            pb_loading.setVisibility(View.GONE);
            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
        });
    }
}
