/*
 * Shows test series (PlanSetGet) as cards. Each bind picks a background colour pair by matching
 * the item's image URL, loads the logo with Picasso, and fills in the test counts, validity and
 * prices. A tap on the logo-and-name block opens ScrollingActivity with a Bundle of the series'
 * details and the status code given to the constructor. The series id and a name are also written
 * to static Const fields on every bind and again on tap. Those fields therefore hold the last row
 * bound until a tap replaces them with the tapped row's values.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.ScrollingActivity;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class TestSeriesAdapter extends RecyclerView.Adapter<TestSeriesAdapter.seriesViewHolder> {
    // region [Field]
    Context context;
    ArrayList<PlanSetGet> testSeriesList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    AvisionDatabaseHelper db;
    int[] colors;
    int selectedPosition;
    String btn_status_code, test_series_section_name, test_series_id;
    HashMap<String, Integer> nameHashMap = new HashMap<>();

    // endregion

    // region [Constructor]
    public TestSeriesAdapter(Context context, ArrayList<PlanSetGet> testSeriesList, String btnStatusCode) {
        this.context = context;
        this.testSeriesList = testSeriesList;
        // The status code is never read here; it is only forwarded unchanged under
        // "btn_status_code" in the details Bundle.
        btn_status_code = btnStatusCode;

    }
    // endregion

    // region [seriesViewHolder]
    class seriesViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_test_logo;
        TextView tv_test_name, tv_test_type, tv_total_no_of_test, tv_full_test, tv_sectional_test, tv_previous_year_test,
                tv_validity_of_test, tv_offer_price, tv_original_price, tv_add_to_cart;
        RelativeLayout rl_color_holder, rl_button_shape;
        LinearLayout rl_test_logo_name;
        ContentLoadingProgressBar content_load;

        public seriesViewHolder(View itemView) {
            super(itemView);
            content_load = (ContentLoadingProgressBar) itemView.findViewById(R.id.content_load);
            rl_color_holder = (RelativeLayout) itemView.findViewById(R.id.rl_color_holder);
            rl_button_shape = (RelativeLayout) itemView.findViewById(R.id.rl_button_shape);

            civ_test_logo = (ImageView) itemView.findViewById(R.id.civ_test_logo);
            tv_test_name = (TextView) itemView.findViewById(R.id.tv_test_name);
            tv_test_type = (TextView) itemView.findViewById(R.id.tv_test_type);
            tv_total_no_of_test = (TextView) itemView.findViewById(R.id.tv_total_no_of_test);
            tv_full_test = (TextView) itemView.findViewById(R.id.tv_full_test);
            tv_sectional_test = (TextView) itemView.findViewById(R.id.tv_sectional_test);
            tv_previous_year_test = (TextView) itemView.findViewById(R.id.tv_previous_year_test);
            tv_validity_of_test = (TextView) itemView.findViewById(R.id.tv_validity_of_test);
            tv_offer_price = (TextView) itemView.findViewById(R.id.tv_offer_price);
            tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);
            tv_add_to_cart = (TextView) itemView.findViewById(R.id.tv_add_to_cart);
            rl_test_logo_name = (LinearLayout) itemView.findViewById(R.id.rl_test_logo_name);


        }
    }
    // endregion

    @Override
    public seriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View v = inflater.inflate(R.layout.test_series_view_gradient_color, parent, false);

        return new seriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(seriesViewHolder holder, final int position) {
        // Each test is a case-sensitive equality check on the full image URL, and every branch
        // assigns the same two-entry colour array. colors is a field shared by all rows, so a URL
        // that matches no branch keeps the array left by the previous bind.
        if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547123161793.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "logo avision.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547123119705.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547123231468.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547123265517.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547643354975.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547643378832.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547643384430.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1547123598888.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "ctet.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1551960625531.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1551960696491.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1551960915862.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1552571737847.jpg")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1560940341344.jpg")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "UGC.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};
        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "DSSSB.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        } else if (testSeriesList.get(position).getTest_series_image().equals("https://media.example/course_logo/" + "1569302981533.png")) {

            colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

        }

        // A new drawable is built for each bind from the two entries, shaded top to bottom.
        // Identical entries give a single flat fill, and a radius of 0 keeps the corners square.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        gd.setCornerRadius(0f);

        holder.rl_color_holder.setBackground(gd);

        // skipMemoryCache stops Picasso from reading or storing this image in its memory cache, so
        // the logo is loaded again on each bind.
        Picasso.with(context)
                .load(testSeriesList.get(position).getTest_series_image())
                .skipMemoryCache()
                .into(holder.civ_test_logo);


        holder.tv_test_name.setText(testSeriesList.get(position).getTest_series_name());
        holder.tv_test_type.setText(testSeriesList.get(position).getTest_series_section_name());
        // The counts are joined as plain strings, so "12" shows "12 Total Test" and a null getter
        // result shows "null Total Test".
        holder.tv_total_no_of_test.setText(testSeriesList.get(position).getTest_series_total_test() + " Total Test");
        holder.tv_full_test.setText(testSeriesList.get(position).getFull_test_count() + " Full Test");
        holder.tv_sectional_test.setText(testSeriesList.get(position).getSectional_test_count() + " Sectional Test");
        holder.tv_previous_year_test.setText(testSeriesList.get(position).getPrevious_year_test_count() + " Previous Year Test");
        holder.tv_validity_of_test.setText(testSeriesList.get(position).getTest_series_validity());
        // The offer price gets a currency sign in front and " /- " after it, so "499" becomes
        // "₹499 /- ". The original price below gets only the sign.
        holder.tv_offer_price.setText("₹" + testSeriesList.get(position).getTest_series_offer_price() + " /- ");
        holder.tv_original_price.setText("₹" + testSeriesList.get(position).getTest_series_org_price());


        // Setting an empty listener makes the whole card clickable while doing nothing; only the
        // logo-and-name block opens the details screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Written on every bind, so after scrolling these hold the last row bound, not the row the
        // user sees or taps.
        Const.TEST_SERIES_SECTION_NAME = testSeriesList.get(position)
                .getTest_series_section_name();
        Const.TEST_SERIES_ID = testSeriesList.get(position)
                .getTest_series_id();


        // The listener captures the position from bind time and reads testSeriesList at that index
        // when tapped.
        holder.rl_test_logo_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ScrollingActivity.class);
                // The Bundle keys are plain strings, so any receiver has to read them with exactly
                // this spelling and case.
                Bundle info = new Bundle();
                info.putString("icon", testSeriesList.get(position)
                        .getTest_series_image());
                info.putString("Total_Test", testSeriesList.get(position)
                        .getTest_series_total_test());
                info.putString("Full_Test", testSeriesList.get(position)
                        .getFull_test_count());
                info.putString("Sectional_Test", testSeriesList.get(position)
                        .getSectional_test_count());
                info.putString("Previous_Year_Test", testSeriesList.get(position)
                        .getPrevious_year_test_count());
                info.putString("test_series_name", testSeriesList.get(position)
                        .getTest_series_name());
                info.putString("Test_series_validity", testSeriesList.get(position)
                        .getTest_series_validity());
                info.putString("btn_status_code", btn_status_code);
                info.putString("test_series_id", testSeriesList.get(position)
                        .getTest_series_id());
                // The "test_series_section_name" key carries the series name, not the section name
                // shown in tv_test_type.
                info.putString("test_series_section_name", testSeriesList.get(position)
                        .getTest_series_name());

                // On tap the shared fields are overwritten with the tapped row's id and its series
                // name, replacing the section name that the bind stored.
                Const.TEST_SERIES_SECTION_NAME = testSeriesList.get(position)
                        .getTest_series_name();
                Const.TEST_SERIES_ID = testSeriesList.get(position)
                        .getTest_series_id();

                intent.putExtras(info);
                // No new-task flag is set here, so this launch relies on context being an
                // Activity.
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so changes to the list only show after the
        // adapter is notified.
        return testSeriesList.size();
    }
}
