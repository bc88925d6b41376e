/*
 * The test series of one exam course (Const.FETCHED_ID_EXAM_COURSE, set by TestSeries_courseAdapter
 * when it shows this fragment in main_fragment), listed by TestSeriesAdapter with their test
 * counts, validity and prices. The list's button status says whether the student holds a plan
 * ("1"); tapping a series opens its page (ScrollingActivity).
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.FullTestQuizActivity;
import com.obvonix.avision.Adapters.TestSeriesAdapter;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps its three views and the series list in fields because the request callback runs after
 * onCreateView has returned and must reach them; each time the view is created, one fetch starts.
 */
public class TestDetailsListFragment extends Fragment {

    private RecyclerView rv_test_series;
    private ProgressBar pb_loading;
    private TextView tv_no_series;
    /**
     * The same list instance is cleared and refilled on each response and then handed to the new
     * adapter, so a repeated response replaces the rows instead of appending duplicates.
     */
    private final ArrayList<PlanSetGet> testSeriesList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_details_list, container, false);
        rv_test_series = view.findViewById(R.id.rv_test_series);
        rv_test_series.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        pb_loading = view.findViewById(R.id.pb_loading);
        tv_no_series = view.findViewById(R.id.tv_no_series);
        // Started only after all three views are bound, since both callbacks use pb_loading, and
        // the success callback also uses tv_no_series and rv_test_series.
        getTestSeries();
        return view;
    }

    private void getTestSeries() {
        Context context = getActivity();
        // If no "user_id" is stored, the request still goes out with an empty student_id.
        String student_id = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", "");
        // The first lambda gets the parsed reply object. The second lambda runs when the request
        // fails, and it only hides the spinner, so no message and no list are shown.
        QuizRequest.post(context, UrlsAvision.URL_TEST_SERIES,
                FullTestQuizActivity.params("course_id", Const.FETCHED_ID_EXAM_COURSE, "student_id", student_id), obj -> {
            pb_loading.setVisibility(View.GONE);
            // The message is set before the status check so a failed reply shows the server's
            // text; on success it stays set but is hidden unless the list comes back empty.
            tv_no_series.setText(obj.getString("message"));
            // The status is compared as the string "200"; any other value shows the message and
            // returns without touching the list or adapter.
            if (!obj.getString("status_code").equals("200")) {
                tv_no_series.setVisibility(View.VISIBLE);
                return;
            }
            JSONArray series = obj.getJSONArray("test_series");
            testSeriesList.clear();
            for (int i = 0; i < series.length(); i++) {
                JSONObject item = series.getJSONObject(i);
                PlanSetGet plan = new PlanSetGet();
                // Each key is read with getString, so a missing key throws JSONException and ends
                // this callback before the adapter is set.
                plan.setTest_series_id(item.getString("test_series_id"));
                plan.setTest_series_name(item.getString("test_series_name"));
                plan.setTest_series_section_name(item.getString("test_series_section_name"));
                plan.setTest_series_image(item.getString("test_series_image"));
                plan.setTest_series_total_test(item.getString("total_test"));
                plan.setFull_test_count(item.getString("full_test"));
                plan.setSectional_test_count(item.getString("sectional_test"));
                plan.setPrevious_year_test_count(item.getString("previous_year_test"));
                plan.setTest_series_validity(item.getString("validity"));
                plan.setTest_series_org_price(item.getString("org_price"));
                plan.setTest_series_offer_price(item.getString("offer_price"));
                testSeriesList.add(plan);
            }
            // A "200" reply with an empty array still shows the message, for example when the
            // course has no series.
            tv_no_series.setVisibility(testSeriesList.isEmpty() ? View.VISIBLE : View.GONE);
            // A new adapter is made per reply, and it gets the list together with the reply's
            // "btn_status" string.
            rv_test_series.setAdapter(new TestSeriesAdapter(context, testSeriesList, obj.getString("btn_status")));
        }, () -> pb_loading.setVisibility(View.GONE));
    }
}
