/*
 * The directions of a mock test before it starts: the question count, time and marking, the test's
 * sections and its instructions from the direction endpoint. Start opens the timed test, the
 * screen that lets answers change when "changable" is "1" and the one that keeps them otherwise,
 * and records that mode under "mode_change" in the "testModeValue" preferences as the test lists
 * do. The lists set Const.TEST_ID and END_TIME_STATUS before opening this screen.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.FullLengthTopicAdapter;
import com.obvonix.avision.Pojo.TabSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class TestInstructionActivity extends AppCompatActivity {

    private Context context;
    /**
     * Every value comes from an intent extra, and an absent extra is read as null.
     */
    private String quiz_id, quiz_name, total_time, changable, total_question;
    /**
     * Passed through unchanged to the test screen, and false when not given.
     */
    private boolean was_paused;
    private TextView tv_test_details, tv_marking;
    private WebView wv_direction;
    private RecyclerView rv_sections;
    private ProgressBar pb_loading;
    ArrayList<TabSetGet> sectionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instruction);
        context = this;

        Intent intent = getIntent();
        quiz_id = intent.getStringExtra("quiz_id");
        quiz_name = intent.getStringExtra("quiz_name");
        total_time = intent.getStringExtra("total_time");
        changable = intent.getStringExtra("changable");
        total_question = intent.getStringExtra("total_question");
        was_paused = intent.getBooleanExtra("was_paused", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(quiz_name);

        tv_test_details = findViewById(R.id.tv_test_details);
        tv_marking = findViewById(R.id.tv_marking);
        wv_direction = findViewById(R.id.wv_direction);
        pb_loading = findViewById(R.id.pb_loading);
        rv_sections = findViewById(R.id.rv_sections);
        rv_sections.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // String concatenation turns a missing extra into the text "null", for example "null
        // Questions  30 minutes".
        tv_test_details.setText(total_question + " Questions  " + total_time + " minutes");

        Button btn_start_test = findViewById(R.id.btn_start_test);
        btn_start_test.setOnClickListener(v -> startTest());

        // The directions are fetched once, with no internet check. Start does not depend on them,
        // because startTest uses only the intent's values.
        getDirection();
    }

    private void startTest() {
        // Only the exact string "1" opens the changeable screen. A null or any other value, such
        // as "0", opens the fixed-answer screen, and putting the literal first keeps a null from
        // throwing.
        boolean canChange = "1".equals(changable);
        Intent intent = new Intent(context, canChange ? FullTestQuizActivity.class : FullNotChangeTestQuizActivity.class);
        intent.putExtra("quiz_id", quiz_id);
        intent.putExtra("was_paused", was_paused);
        intent.putExtra("quiz_name", quiz_name);
        // Some outgoing keys differ from the incoming ones: total_time is sent as time, and
        // total_question as total_quiz_question.
        intent.putExtra("time", total_time);
        intent.putExtra("changable", changable);
        intent.putExtra("total_quiz_question", total_question);
        // The mode is stored before the test starts. apply writes to disk in the background, but
        // the in-memory value is updated at once for readers of the same preferences.
        SharedPreferences.Editor editor = getSharedPreferences("testModeValue", Context.MODE_PRIVATE).edit();
        editor.putString("mode_change", canChange ? "modeChangable" : "modeNotchangable");
        editor.apply();
        startActivity(intent);
        // Finished so that leaving the test does not return to its directions.
        finish();
    }

    private void getDirection() {
        pb_loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_TEST_DIRECTION, response -> {
            pb_loading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status_code = jsonObject.getString("status_code");
                // message is read before the status check. A reply without it therefore counts as
                // malformed even with status 200, and nothing is shown.
                String message = jsonObject.getString("message");
                if (status_code.equals("200")) {
                    // The directions arrive as HTML and are rendered with no base URL.
                    wv_direction.loadDataWithBaseURL(null, jsonObject.getString("direction"), "text/html", "utf-8", null);
                    // For example, total_marks "100", correct_mark "1" and negative_mark "0.25"
                    // give "100 Marks  +1 for a right answer, -0.25 for a wrong one". The minus
                    // sign is added here, so a negative_mark sent with its own sign would show
                    // two.
                    tv_marking.setText(jsonObject.getString("total_marks") + " Marks  +" + jsonObject.getString("correct_mark")
                            + " for a right answer, -" + jsonObject.getString("negative_mark") + " for a wrong one");
                    JSONArray sections = jsonObject.getJSONArray("section_arr");
                    // Steps run in order, so a failure while reading the sections still leaves the
                    // directions and marking shown, but attaches no section list.
                    sectionList.clear();
                    for (int i = 0; i < sections.length(); i++) {
                        JSONObject section = sections.getJSONObject(i);
                        TabSetGet tab = new TabSetGet();
                        tab.setFull_length_type_id(section.getString("section_id"));
                        tab.setFull_length_duration(section.getString("duration"));
                        tab.setFull_length_total_question(section.getString("total_question"));
                        // For example, "Reasoning", "25" and "20" give "Reasoning  (25 Questions,
                        // 20 minutes)". The id, duration and count are also kept in their own
                        // fields.
                        tab.setFull_length_type_name(section.getString("section_name") + "  (" + section.getString("total_question")
                                + " Questions, " + section.getString("duration") + " minutes)");
                        sectionList.add(tab);
                    }
                    rv_sections.setAdapter(new FullLengthTopicAdapter(context, sectionList));
                } else {
                    // A non-200 status toasts the server's message and leaves the directions and
                    // sections empty.
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> pb_loading.setVisibility(View.GONE)) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so a missing quiz_id extra makes put throw when
                // Volley builds the request body.
                Map<String, String> params = new Hashtable<>();
                params.put("quiz_id", quiz_id);
                return params;
            }
        };
        // Uses a 50,000 ms timeout. retry rethrows, so a failed request is not resent.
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
