/*
 * Shows a test series as one tab per section, each tab listing that section's tests. onCreate only
 * wires the toolbar and views. onResume starts the fetch, which first checks that a connection is
 * available. getTestSeriesTestList posts to the exam-list endpoint, fills the parallel tab lists
 * and testList from the reply, and then attaches a ViewPagerAdapter. The adapter builds each page
 * by filtering testList on the section id of that tab. The request parameters and the toolbar
 * title come from static Const values rather than from this screen's fields.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Fragments.main_Fragment;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class section_wise_tab extends AppCompatActivity {
    private Toolbar toolbar;
    private Context context;
    private TextView toolbar_title;
    private ProgressBar loading;
    private String test_series_id, test_series_section_name, test_type_name;
    private ArrayList<TestSeriesTestListGetSet> testList;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String course_id,course_name,prelims_id,mains_id;

    /**
     * Both lists are filled in the same loop, so index i of tab_name_list and index i of
     * tab_id_list always describe the same section; getItem relies on this pairing.
     */
    private ArrayList<String> tab_name_list,tab_id_list;


    @Override
    protected void onCreate(Bundle savedInstanceStated) {
        super.onCreate(savedInstanceStated);
        setContentView(R.layout.activity_section_wise_tab);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        loading = findViewById(R.id.loading);



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //getting the information from class through intent
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, because extras is used without a check. test_type_name
        // later decides which JSON array becomes the test list.
        test_series_id = extras.getString("test_series_id");
        test_series_section_name = extras.getString("test_series_section_name");
        test_type_name = extras.getString("test_type_name");
        //setting toolbar title
        toolbar_title.setText(Const.TEST_SERIES_SECTION_NAME);



        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Runs asynchronously through Volley. The spinner is shown now and hidden on every outcome: a
     * parsed reply, a JSON failure or a network error. The tabs are only rebuilt when the status
     * is 200 and the whole reply parses.
     */
    public void getTestSeriesTestList() {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.TEST_SERIES_EXAM_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The spinner is hidden before parsing starts, so a reply that fails to parse
                    // still clears it.
                    loading.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");

                    // status_code is read as a string and compared without regard to case. Any
                    // value other than "200" shows the server's message and leaves the current
                    // tabs unchanged.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONObject article_blog = jsonObject.getJSONObject("article_blog");
                        article_blog.getString("plan_status");
                        // The plan status goes into the shared static Const, where other screens
                        // can read it after this reply.
                        Const.STUDENT_PLAN_STATUS = article_blog.getString("plan_status");
                        article_blog.getString("full_length_cnt");

                        // Fresh lists are made on every successful reply, so a repeated fetch from
                        // onResume replaces the tabs rather than appending to them.
                        tab_name_list = new ArrayList<>();
                        tab_id_list = new ArrayList<>();

                        // For example,
                        // [{section_name:"A",section_id:"3"},{section_name:"B",section_id:"5"}]
                        // gives tabs "A" and "B", with ids "3" and "5" at the same indexes.
                        JSONArray product_sectionArray = article_blog.getJSONArray("product_section");
                        for (int i = 0; i < product_sectionArray.length(); i++){
                            JSONObject product_sectionObject = product_sectionArray.getJSONObject(i);
                            String section_name = product_sectionObject.getString("section_name");
                            String section_id = product_sectionObject.getString("section_id");
                            tab_name_list.add(section_name);
                            tab_id_list.add(section_id);

                        }

                        testList = new ArrayList<>();

                        // Only one array is read, chosen by an exact match on test_type_name. If
                        // none of the three names matches, testList stays empty and every tab gets
                        // an empty page.
                        if (test_type_name.equals("Full Length Test")) {
                            JSONArray full_lengthArray = article_blog.getJSONArray("full_length");
                            for (int i = 0; i < full_lengthArray.length(); i++){
                                JSONObject full_lengthObject = full_lengthArray.getJSONObject(i);
                                TestSeriesTestListGetSet testSeriesExamListGetSet = new TestSeriesTestListGetSet();
                                testSeriesExamListGetSet.setQuiz_name(full_lengthObject.getString("quiz_name"));
                                testSeriesExamListGetSet.setQuiz_id(full_lengthObject.getString("quiz_id"));
                                testSeriesExamListGetSet.setNo_of_qs(full_lengthObject.getString("no_of_qs"));
                                testSeriesExamListGetSet.setChangable(full_lengthObject.getString("changable"));
                                testSeriesExamListGetSet.setDuration(full_lengthObject.getString("duration"));
                                testSeriesExamListGetSet.setCorrect_mark(full_lengthObject.getString("correct_mark"));
                                testSeriesExamListGetSet.setBtn_status(full_lengthObject.getString("btn_status"));
                                testSeriesExamListGetSet.setTest_taken_id(full_lengthObject.getString("test_taken_id"));
                                testSeriesExamListGetSet.setSection_id(full_lengthObject.getString("section_id"));
                                testList.add(testSeriesExamListGetSet);
                            }

                        }
                        else if (test_type_name.equals("Sectional Test")) {
                            JSONArray sectionalArray = article_blog.getJSONArray("sectional");
                            for (int i = 0; i < sectionalArray.length(); i++){
                                JSONObject full_lengthObject = sectionalArray.getJSONObject(i);
                                TestSeriesTestListGetSet testSeriesExamListGetSet = new TestSeriesTestListGetSet();
                                testSeriesExamListGetSet.setQuiz_name(full_lengthObject.getString("quiz_name"));
                                testSeriesExamListGetSet.setQuiz_id(full_lengthObject.getString("quiz_id"));
                                testSeriesExamListGetSet.setNo_of_qs(full_lengthObject.getString("no_of_qs"));
                                testSeriesExamListGetSet.setChangable(full_lengthObject.getString("changable"));
                                testSeriesExamListGetSet.setDuration(full_lengthObject.getString("duration"));
                                testSeriesExamListGetSet.setCorrect_mark(full_lengthObject.getString("correct_mark"));
                                testSeriesExamListGetSet.setBtn_status(full_lengthObject.getString("btn_status"));
                                testSeriesExamListGetSet.setTest_taken_id(full_lengthObject.getString("test_taken_id"));
                                testSeriesExamListGetSet.setSection_id(full_lengthObject.getString("section_id"));
                                testList.add(testSeriesExamListGetSet);
                            }

                        }
                        else if (test_type_name.equals("Previous Year Test")) {
                            JSONArray prev_yrArray = article_blog.getJSONArray("prev_yr");
                            for (int i = 0; i < prev_yrArray.length(); i++){
                                JSONObject full_lengthObject = prev_yrArray.getJSONObject(i);
                                TestSeriesTestListGetSet testSeriesExamListGetSet = new TestSeriesTestListGetSet();
                                testSeriesExamListGetSet.setQuiz_name(full_lengthObject.getString("quiz_name"));
                                testSeriesExamListGetSet.setQuiz_id(full_lengthObject.getString("quiz_id"));
                                testSeriesExamListGetSet.setNo_of_qs(full_lengthObject.getString("no_of_qs"));
                                testSeriesExamListGetSet.setChangable(full_lengthObject.getString("changable"));
                                testSeriesExamListGetSet.setDuration(full_lengthObject.getString("duration"));
                                testSeriesExamListGetSet.setCorrect_mark(full_lengthObject.getString("correct_mark"));
                                testSeriesExamListGetSet.setBtn_status(full_lengthObject.getString("btn_status"));
                                testSeriesExamListGetSet.setTest_taken_id(full_lengthObject.getString("test_taken_id"));
                                testSeriesExamListGetSet.setSection_id(full_lengthObject.getString("section_id"));
                                testList.add(testSeriesExamListGetSet);
                            }
                        }

                        // This must run after both the section lists and testList are filled,
                        // because the adapter reads them when it builds pages.
                        setupViewPager(viewPager);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                    else {
                        Toast.makeText(getApplicationContext(), message,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A missing key or a wrong type anywhere in the reply lands here. Any items
                    // parsed so far are not shown, because setupViewPager is never reached.
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to load tests", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null keys and values. The product id, the section name and the
                // stored user_id must therefore all be set, or put throws before the request is
                // sent.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("product_id", Const.TEST_SERIES_ID);
                params.put("section_name", Const.TEST_SERIES_SECTION_NAME);
                params.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

                Log.d("TAG", "getParams:test_series_id12X "+params);
                return params;
            }
        };
        // getCurrentTimeout gives every attempt a 50000 ms timeout. retry rethrows the error, so a
        // failed attempt is not resent and the error listener runs.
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
        // The request goes through the app's shared queue; the listeners above run on the main
        // thread when it completes.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * The fragments added here only set the tab count and titles. getItem builds the fragments
     * that are actually shown.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i=0;i<tab_name_list.size();i++) {
            adapter.addFragment(new main_Fragment(), tab_name_list.get(i));
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the list again and rebuilds
        // the tabs. With no connection, only an error toast is shown.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(getApplicationContext()))) {
            getTestSeriesTestList();
        }
        else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }



    /**
     * Holds titles and placeholder fragments, one per section tab. It reads the activity's
     * testList and tab_id_list to build each page on demand.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mList = new ArrayList<>();
        private final List<String> mTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // only the tests belonging to this tab's section
            ArrayList<TestSeriesTestListGetSet> test_list_fragment = new ArrayList<>();
            test_list_fragment.clear();
            for (int i=0;i<testList.size();i++){
                if (testList.get(i).getSection_id().equals(tab_id_list.get(position))){
                    test_list_fragment.add(testList.get(i));
                }
            }
            return new main_Fragment(test_list_fragment);
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mList.add(fragment);
            mTitleList.add(title);

        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

}
