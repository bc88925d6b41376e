/*
 * A test series' page, opened by TestSeriesAdapter with the series' details in its extras (and
 * its id and name in Const.TEST_SERIES_ID / TEST_SERIES_SECTION_NAME): the logo, the test counts
 * and validity. Each kind of test (full length, sectional, previous year) opens section_wise_tab
 * with that kind's tests by section; View All Tests opens TestSeriesTestListActivity. A student
 * without a plan (btn_status_code other than "1") is offered the plans screen.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.R;
import com.squareup.picasso.Picasso;

public class ScrollingActivity extends AppCompatActivity {

    private Context context;
    private String test_series_id, test_series_section_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        context = this;

        Bundle info = getIntent().getExtras();
        test_series_id = info.getString("test_series_id");
        test_series_section_name = info.getString("test_series_section_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(info.getString("test_series_name"));

        Picasso.with(context).load(info.getString("icon")).error(R.drawable.placeholder_exam)
                .into((ImageView) findViewById(R.id.iv_series_icon));
        ((TextView) findViewById(R.id.tv_total_test)).setText(info.getString("Total_Test") + " Total Tests");
        ((TextView) findViewById(R.id.tv_validity)).setText("Validity: " + info.getString("Test_series_validity"));

        TextView tv_full_test = findViewById(R.id.tv_full_test);
        TextView tv_sectional_test = findViewById(R.id.tv_sectional_test);
        TextView tv_previous_year_test = findViewById(R.id.tv_previous_year_test);
        tv_full_test.setText(info.getString("Full_Test") + " Full Length Tests");
        tv_sectional_test.setText(info.getString("Sectional_Test") + " Sectional Tests");
        tv_previous_year_test.setText(info.getString("Previous_Year_Test") + " Previous Year Tests");
        tv_full_test.setOnClickListener(v -> openSectionWise("Full Length Test"));
        tv_sectional_test.setOnClickListener(v -> openSectionWise("Sectional Test"));
        tv_previous_year_test.setOnClickListener(v -> openSectionWise("Previous Year Test"));

        findViewById(R.id.btn_all_tests).setOnClickListener(v -> {
            Intent intent = new Intent(context, TestSeriesTestListActivity.class);
            intent.putExtra("test_series_id", test_series_id);
            intent.putExtra("test_series_section_name", test_series_section_name);
            startActivity(intent);
        });

        View btn_buy_series = findViewById(R.id.btn_buy_series);
        btn_buy_series.setVisibility("1".equals(info.getString("btn_status_code")) ? View.GONE : View.VISIBLE);
        btn_buy_series.setOnClickListener(v -> startActivity(new Intent(context, NewPlanActivity.class)));
    }

    /** section_wise_tab shows one kind of the series' tests, a tab per section. */
    private void openSectionWise(String test_type_name) {
        Intent intent = new Intent(context, section_wise_tab.class);
        intent.putExtra("test_series_id", test_series_id);
        intent.putExtra("test_series_section_name", test_series_section_name);
        intent.putExtra("test_type_name", test_type_name);
        startActivity(intent);
    }
}
