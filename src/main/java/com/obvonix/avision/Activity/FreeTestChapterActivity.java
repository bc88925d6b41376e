/*
 * The tests of one category (extras category_id and category_name, with Const.CATEGORY_ID set by
 * FullTestTopicAdapter and NotificationAdapter), one tab per section from URL_FREE_TEST_SECTION.
 * SectionFreeTestAdapter puts a SectionTopicFragment in each tab, which lists that section's tests
 * and sends question_year_stat with its fetch; the "previous year papers only" box switches it and
 * builds the tabs again. A notification's section (Const.SECTION_ID) opens on its own tab.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Adapters.SectionFreeTestAdapter;
import com.obvonix.avision.Pojo.SectionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * The static question_year_stat outlives this screen. It is also read by the tab fragments, so it
 * has to hold the right value before each set of tabs is built.
 */
public class FreeTestChapterActivity extends AppCompatActivity {
    /**
     * "1" lists each section's previous-year papers, "0" its other tests.
     */
    public static String question_year_stat = "";

    Context context;
    ViewPager vp_sections;
    TabLayout tab_sections;
    TextView tv_list_message;
    AVLoadingIndicatorView av_section_loader;
    /**
     * The sections of the last successful fetch. This list is cleared and refilled on each fetch,
     * and the checkbox rebuilds the tabs from it without fetching again.
     */
    ArrayList<SectionSetGet> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_test_chapter);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("category_name"));
        vp_sections = findViewById(R.id.vp_sections);
        tab_sections = findViewById(R.id.tab_sections);
        tv_list_message = findViewById(R.id.tv_list_message);
        av_section_loader = findViewById(R.id.av_section_loader);
        // A new screen starts in the "other tests" mode, whatever value an earlier screen left in
        // the static field.
        question_year_stat = "0";
        ((CheckBox) findViewById(R.id.cb_previous_year)).setOnCheckedChangeListener((button, checked) -> {
            question_year_stat = checked ? "1" : "0";
            // A new adapter is built over the same sections, so each tab's list is created again
            // under the new value.
            showSections();
        });
        getSections();
    }

    private void getSections() {
        av_section_loader.show();
        Map<String, String> params = new Hashtable<>();
        params.put("category_id", getIntent().getStringExtra("category_id"));
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        QuizRequest.post(context, UrlsAvision.URL_FREE_TEST_SECTION, params, obj -> {
            av_section_loader.hide();
            // Any status other than "200" shows the server's message and builds no tabs. The
            // loader is hidden before either branch runs.
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                tv_list_message.setText(obj.getString("message"));
                tv_list_message.setVisibility(View.VISIBLE);
                return;
            }
            JSONArray jsonArray = obj.getJSONArray("section_list");
            // Clearing first keeps a repeated fetch from adding the same sections twice.
            sections.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SectionSetGet section = new SectionSetGet();
                section.setSection_id(jsonArray.getJSONObject(i).getString("section_id"));
                section.setSection_name(jsonArray.getJSONObject(i).getString("section_name"));
                sections.add(section);
            }
            // The adapter has to be in place before setCurrentItem, or there is no page to move
            // to.
            showSections();
            // This picks the tab whose id matches the notification's section. For ids ["4", "7",
            // "9"] and Const.SECTION_ID "7", tab 1 opens. With no match, the pager stays on the
            // first tab.
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getSection_id().equals(Const.SECTION_ID)) {
                    vp_sections.setCurrentItem(i);
                }
            }
        }, () -> {
            av_section_loader.hide();
            tv_list_message.setText("Could not load the sections, try again later");
            tv_list_message.setVisibility(View.VISIBLE);
        });
    }

    private void showSections() {
        // A fresh adapter each time, so the fragments pick up the current question_year_stat.
        vp_sections.setAdapter(new SectionFreeTestAdapter(getSupportFragmentManager(), sections));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, one tab per
        // section.
        tab_sections.setupWithViewPager(vp_sections);
    }
}
