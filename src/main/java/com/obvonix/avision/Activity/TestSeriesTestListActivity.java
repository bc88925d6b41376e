/*
 * Shows the tests of one test series as a list that the user can filter by test type. onCreate
 * reads the series id, section name and three status flags from the launching intent, binds the
 * views and wires the back button, the retry text and the filter spinner. Every onResume calls
 * getTestSeriesTestList, which shows a shimmer skeleton and POSTs the series id, section name and
 * stored student id through Volley. The response callback parses three JSON arrays into three
 * lists, joins them into a fourth, builds the spinner labels with counts and picks which list the
 * RecyclerView shows. Spinner selections later swap the RecyclerView adapter between those same
 * four list objects.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.TestSeriesTestListAdapter;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSeriesTestListActivity extends AppCompatActivity {


    private RecyclerView rvTestSeriesExamList;
    private RelativeLayout relativeLayout;
    Spinner spinner_section_topic;
    Toolbar toolbar;
    TextView toolbar_title;


    private Context context;
    private AVLoadingIndicatorView av_loader;
    private SwipeRefreshLayout swipe_container;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Both values come from intent extras in onCreate and are sent unchanged as product_id and
     * section_name in every fetch.
     */
    private String test_series_id;
    private String test_series_section_name;
    /**
     * The defaults are replaced in onCreate by intent extras, and getString gives null for an
     * absent key. The response handler checks only whether each one is null, never its text.
     */
    private String Status1 = "5", Status2 = "6", Status3 = "7";
    private TestSeriesTestListAdapter testSeriesTestListAdapter;
    /**
     * These four lists are cleared and refilled by each successful response; the spinner and the
     * response handler hand them to new adapters rather than copying them.
     */
    private ArrayList<TestSeriesTestListGetSet> testSeriesFullLLengthList = new ArrayList<>();
    private ArrayList<TestSeriesTestListGetSet> testSeriesSectionalList = new ArrayList<>();
    private ArrayList<TestSeriesTestListGetSet> testSeriesPreviousYearList = new ArrayList<>();
    private ArrayList<TestSeriesTestListGetSet> testSeriesAllTestList = new ArrayList<>();
    ArrayAdapter<String> adapter;


    /**
     * The counts are static, so every instance of this activity shares them, and each successful
     * response overwrites them with the strings the server sent.
     */
    private static String full_length_cnt ="";
    private static String prev_yr_cnt ="";
    private static String sectional_cnt ="";
    private static String all_cnt ="";
    /**
     * Set on each spinner selection: positions 1 to 3 give their type label, and position 0 or any
     * other position gives "all".
     */
    private String section_name_tag;


    private String post_id, post_title, article_details;
    private TextView tv_title;
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    public LayoutInflater inflater;
    List<String> sectionTopicList;
    Bundle bundle;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series_test_list);
        context = this;

        skeletonLayout = findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The launching intent must carry extras; if getExtras returns null, the getString calls
        // below throw NullPointerException.
        bundle = getIntent().getExtras();
        test_series_id=bundle.getString("test_series_id");
        test_series_section_name=bundle.getString("test_series_section_name");

        Status1=bundle.getString("Status1");
        Status2=bundle.getString("Status2");

        Status3=bundle.getString("Status3");
        Log.d("TAG","onCreate:Status1 "+Status1);
        Log.d("TAG","onCreate:Status2 "+Status2);
        Log.d("TAG","onCreate:Status3 "+Status3);

        relativeLayout = findViewById(R.id.relativeLayout);
        spinner_section_topic = findViewById(R.id.spinner_section_topic);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Test Series");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish();  }
        });

        av_loader = findViewById(R.id.av_exam_loader);
        rvTestSeriesExamList = findViewById(R.id.free_test_section);
        RecyclerView.LayoutManager examLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvTestSeriesExamList.setLayoutManager(examLayoutManager);
        rvTestSeriesExamList.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(rvTestSeriesExamList, false);

        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches again only when InternetCheck reports a connection, and shows an error
                // toast otherwise. context is set earlier in onCreate, so requireNonNull passes.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) { getTestSeriesTestList(); }
                else { TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR); }
            }
        });


        // Spinner positions must match the order of labels built in the response handler: 0 All, 1
        // Full Length, 2 Sectional, 3 Previous year. Reordering one without the other shows the
        // wrong list under a label.
        spinner_section_topic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {

                if (spinner_section_topic.getSelectedItemPosition() == 0) {
                    section_name_tag = "all";
                    testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesAllTestList);
                    rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);

                }else if (spinner_section_topic.getSelectedItemPosition() == 1) {
                    section_name_tag = "Full Length";
                    testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesFullLLengthList);
                    rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);
                    Log.d("TAG", "onItemSelected:testSeriesFullLLengthList " + testSeriesFullLLengthList);

                }

                else if (spinner_section_topic.getSelectedItemPosition() == 2) {
                    section_name_tag = "Sectional";
                    testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesSectionalList);
                    rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);

                } else if (spinner_section_topic.getSelectedItemPosition() == 3) {
                    section_name_tag = "Previous year";
                    testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesPreviousYearList);
                    rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);

                }else {
                    section_name_tag = "all";
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Hides the no-data views, shows the skeleton, then queues a POST. The success callback hides
     * the skeleton and fills the lists. A malformed body or a network error brings back the
     * no-data image and the retry text, which calls this method again.
     */
    public void getTestSeriesTestList() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        showSkeleton(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.TEST_SERIES_EXAM_LIST, response -> {

            try {
                // The skeleton is hidden before parsing, so it goes away for a 200 reply, a
                // non-200 reply and a malformed body alike.
                showSkeleton(false);
                JSONObject result = new JSONObject(response);
                String status_code = result.getString("status_code");
                String message = result.getString("message");

                // status_code is read as a string and compared with "200" ignoring case, so a
                // numeric 200 in the JSON also matches through getString.
                if (status_code.equalsIgnoreCase("200")) {

                    JSONObject data = result.getJSONObject("article_blog");


                    String plan_status = data.getString("plan_status");
                    // Writes the plan status to a static field on Const, so other screens that
                    // read it see the value from the last successful fetch.
                    Const.STUDENT_PLAN_STATUS = data.getString("plan_status");

                    full_length_cnt =data.getString("full_length_cnt");
                    prev_yr_cnt =data.getString("prev_yr_cnt");
                    sectional_cnt =data.getString("sectional_cnt");
                    // Each count must be a decimal integer string. For example, full_length_cnt
                    // "3", prev_yr_cnt "2" and sectional_cnt "4" give all_cnt "9" and the labels
                    // "All Test (9) ", "Full Length (3) " and so on.
                    all_cnt = String.valueOf(Integer.parseInt(full_length_cnt)+Integer.parseInt(prev_yr_cnt)+Integer.parseInt(sectional_cnt));

                    sectionTopicList = new ArrayList<String>();
                    sectionTopicList.add("All Test ("+all_cnt+") ");
                    sectionTopicList.add("Full Length ("+full_length_cnt+") ");
                    sectionTopicList.add("Sectional ("+sectional_cnt+") ");
                    sectionTopicList.add("Previous year ("+prev_yr_cnt+") ");


                    spinner_section_topic.setVisibility(View.VISIBLE);
                    // The overrides draw the closed spinner text in white and the open dropdown
                    // rows in black, both at size 14.
                    adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,sectionTopicList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            // Builds the dropdown row with the closed-state getView of the base
                            // class, so the plain row layout is recoloured instead of using a
                            // separate dropdown layout.
                            View view = super.getView(position, convertView, parent);
                            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                            ((TextView) view.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER_VERTICAL);
                            ((TextView) view.findViewById(android.R.id.text1)).setTextSize(14);
                            return view;
                        }
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
                            ((TextView) view.findViewById(android.R.id.text1)).setTextSize(14);
                            return view;
                        }
                    };
                    spinner_section_topic.setAdapter(adapter);
                    // The results are discarded. These calls only throw JSONException, and so
                    // reach the no-data path, when a count is non-zero but its array key is
                    // missing.
                    if (!full_length_cnt.equals("0")){
                        data.getJSONArray("full_length");
                    }
                    if (!prev_yr_cnt.equals("0")){
                        data.getJSONArray("prev_yr");
                    }
                    if (!sectional_cnt.equals("0")){
                        data.getJSONArray("sectional");
                    }

                    // Each list is cleared before it is refilled, so the fetch that runs on every
                    // onResume replaces entries instead of appending duplicates.
                    testSeriesFullLLengthList.clear();
                    // The array is read even when its count is "0", so the server must always send
                    // full_length, sectional and prev_yr, even if empty, or the whole response
                    // falls to the JSONException path.
                    JSONArray test_series_full_length = data.getJSONArray("full_length");
                    for (int i = 0; i < test_series_full_length.length(); i++) {
                        JSONObject singleValues = test_series_full_length.getJSONObject(i);

                        TestSeriesTestListGetSet testSeriesTestDetailsGetSet = new TestSeriesTestListGetSet();

                        // All eight fields are read with getString, so a missing field in any one
                        // test rejects the whole response, not just that item.
                        testSeriesTestDetailsGetSet.setQuiz_name(singleValues.getString("quiz_name"));
                        testSeriesTestDetailsGetSet.setQuiz_id(singleValues.getString("quiz_id"));
                        testSeriesTestDetailsGetSet.setNo_of_qs(singleValues.getString("no_of_qs"));
                        testSeriesTestDetailsGetSet.setChangable(singleValues.getString("changable"));
                        testSeriesTestDetailsGetSet.setDuration(singleValues.getString("duration"));
                        testSeriesTestDetailsGetSet.setCorrect_mark(singleValues.getString("correct_mark"));
                        testSeriesTestDetailsGetSet.setBtn_status(singleValues.getString("btn_status"));
                        testSeriesTestDetailsGetSet.setTest_taken_id(singleValues.getString("test_taken_id"));

                        testSeriesFullLLengthList.add(testSeriesTestDetailsGetSet);
                    }

                    testSeriesSectionalList.clear();
                    JSONArray test_series_sectional = data.getJSONArray("sectional");
                    for (int i = 0; i < test_series_sectional.length(); i++) {
                        JSONObject singleValues = test_series_sectional.getJSONObject(i);

                        TestSeriesTestListGetSet testSeriesTestDetailsGetSet = new TestSeriesTestListGetSet();

                        testSeriesTestDetailsGetSet.setQuiz_name(singleValues.getString("quiz_name"));
                        testSeriesTestDetailsGetSet.setQuiz_id(singleValues.getString("quiz_id"));
                        testSeriesTestDetailsGetSet.setNo_of_qs(singleValues.getString("no_of_qs"));

                        testSeriesTestDetailsGetSet.setChangable(singleValues.getString("changable"));
                        testSeriesTestDetailsGetSet.setDuration(singleValues.getString("duration"));
                        testSeriesTestDetailsGetSet.setCorrect_mark(singleValues.getString("correct_mark"));
                        testSeriesTestDetailsGetSet.setBtn_status(singleValues.getString("btn_status"));
                        testSeriesTestDetailsGetSet.setTest_taken_id(singleValues.getString("test_taken_id"));

                        testSeriesSectionalList.add(testSeriesTestDetailsGetSet);
                    }

                    testSeriesPreviousYearList.clear();
                    JSONArray test_series_prev_yr = data.getJSONArray("prev_yr");
                    for (int i = 0; i < test_series_prev_yr.length(); i++) {
                        JSONObject singleValues = test_series_prev_yr.getJSONObject(i);

                        TestSeriesTestListGetSet testSeriesTestDetailsGetSet = new TestSeriesTestListGetSet();

                        testSeriesTestDetailsGetSet.setQuiz_name(singleValues.getString("quiz_name"));
                        testSeriesTestDetailsGetSet.setQuiz_id(singleValues.getString("quiz_id"));
                        testSeriesTestDetailsGetSet.setNo_of_qs(singleValues.getString("no_of_qs"));

                        testSeriesTestDetailsGetSet.setChangable(singleValues.getString("changable"));
                        testSeriesTestDetailsGetSet.setDuration(singleValues.getString("duration"));
                        testSeriesTestDetailsGetSet.setCorrect_mark(singleValues.getString("correct_mark"));
                        testSeriesTestDetailsGetSet.setBtn_status(singleValues.getString("btn_status"));
                        testSeriesTestDetailsGetSet.setTest_taken_id(singleValues.getString("test_taken_id"));

                        testSeriesPreviousYearList.add(testSeriesTestDetailsGetSet);

                    }

                    // The combined list keeps the order full length, then sectional, then previous
                    // year, and holds the same item objects as the three typed lists.
                    testSeriesAllTestList.clear();
                    if(testSeriesFullLLengthList!=null){
                        testSeriesAllTestList.addAll(testSeriesFullLLengthList);
                    }
                    if(testSeriesSectionalList!=null){
                        testSeriesAllTestList.addAll(testSeriesSectionalList);
                    }
                    if(testSeriesPreviousYearList!=null){
                        testSeriesAllTestList.addAll(testSeriesPreviousYearList);
                    }



                    Log.d("TAG", "onResponse:Status1 "+Status1);

                    // Each non-null flag replaces the adapter set by the previous one, so the last
                    // non-null flag wins. With only Status1 and Status2 present the sectional list
                    // shows; with all three the previous-year list shows; with none, the adapter
                    // is not changed here.
                    try {
                        if (Status1!=null) {
                            testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesFullLLengthList);
                            rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);
                        }
                        if (Status2!=null) {
                            testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesSectionalList);
                            rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);
                        }
                        if (Status3!=null) {
                            testSeriesTestListAdapter = new TestSeriesTestListAdapter(context, testSeriesPreviousYearList);
                            rvTestSeriesExamList.setAdapter(testSeriesTestListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // On a non-200 status the server message is toasted, and the lists, spinner
                    // and RecyclerView keep whatever they held before.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body leaves the lists as the last successful parse filled them, and
                // shows the retry text so the user can fetch again.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                showSkeleton(false);
            }

        }, error -> {
            // Network errors, including timeouts that the retry policy passes on, show the same
            // no-data state as a malformed body.
            noDataImage.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.VISIBLE);
            showSkeleton(false);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("product_id", test_series_id);
                params.put("section_name", test_series_section_name);
                SharedPreferences getID = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

                // user_id is read from the "ActivityPREF" preferences at send time, so a value
                // written to them after this activity started is still picked up.
                String user_id = getID.getString("user_id", null);
                params.put("student_id", user_id);
                Log.d("TAG", "getParams:test_series_id12 " + params);
                return params;
            }
        };
        // Each attempt may wait 50000 ms. retry() rethrows the error, so Volley does not try the
        // request again and passes the error to the error callback.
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
        // Requests go through the shared AppWebService queue, and Volley delivers both callbacks
        // on the main thread, so they can touch views directly.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume () {
        super.onResume();
        getTestSeriesTestList();
    }

    //skeleton
    public void showSkeleton(boolean show) {
        if (show) {
            skeletonLayout.removeAllViews();
            // The loop bound is inclusive, so 21 placeholder rows are inflated on each call,
            // whatever the screen height.
            for (int i = 0; i <= 20; i++) {
                ViewGroup skeletonView = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_test_list_details, null);
                skeletonLayout.addView(skeletonView);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            skeletonLayout.bringToFront();
        } else {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the given view from alpha 0 to 1 and skeletonLayout from its current alpha to 0, both
     * over 1000 ms.
     */
    public void animateReplaceSkeleton(View ActualView) {
        ActualView.setVisibility(View.VISIBLE);
        ActualView.setAlpha(0f);
        ActualView.animate()
                .alpha(1f)
                .setDuration(1000)
                .start();
        skeletonLayout.animate()
                .alpha(0f)
                .setDuration(1000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // After the fade, this removes the rows and stops the shimmer.
                        showSkeleton(false);

                    }
                }).start();
    }

    /**
     * Divides the screen height by the spacing_20dp dimension, converted to pixels and truncated
     * to int. A dimension that truncates to 0 would throw ArithmeticException.
     */
    public int getSkeletonRowCount(Context context) {
        int spacing = (int) getResources().getDimension(R.dimen.spacing_20dp);
        int screenHeight = getDeviceHeight(context);
        int widgetHeight = spacing;//equals to layout height
        // The division is done on ints before Math.ceil sees it, so the result is already rounded
        // down. For example, 1920 / 55 gives 34, not 35.
        int noOfRow = (int) Math.ceil(screenHeight / widgetHeight);
        return noOfRow;
    }

    /**
     * Returns the height in pixels from the display metrics of the given context's resources.
     */
    public int getDeviceHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

}
