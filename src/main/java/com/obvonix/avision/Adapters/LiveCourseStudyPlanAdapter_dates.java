/*
 * Drives a strip of date chips and shows the selected day's entries in a RecyclerView and two
 * header TextViews that the host passes in. scroll_position holds the selected index. Binding that
 * chip highlights it, fills the shared list with a new LiveCourseStudyPlanDayAdapter and writes
 * both headers, while every other chip gets the plain background. Tapping a chip moves
 * scroll_position to it, updates the same outside views, reports the index to the optional
 * AdapterCallback and rebinds every chip so the old highlight disappears. The expanded flags are
 * set during the first pass, but how a chip looks depends only on scroll_position.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvonix.avision.Pojo.StudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.StudyPlanGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.CommonMethodClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveCourseStudyPlanAdapter_dates extends RecyclerView.Adapter<LiveCourseStudyPlanAdapter_dates.ViewHolder> implements
        View.OnClickListener {

    Context context;
    ArrayList<StudyPlanGetSet> studyPlanReceiveList;
    private LiveCourseStudyPlanDayAdapter dayAdapter;
    private ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsArrayList = new ArrayList<>();
    private int first_open = 0;
    private ContentLoadingProgressBar loading;
    private int scroll_position;
    private RecyclerView rv_study_plan;
    private String formats1;
    private String selectedDateStr;
    private int amountOfItemsSelected = 0;
    private int row_of_index = -1;
    private ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsList;
    private TextView class_date, class_day;
    private String total_day;
    AdapterCallback callback;
    private int selectedPosition = 0;
    private FloatingActionButton flt_btn;
    private ArrayList<StudyPlanGetSet> studyPlanList;

    /**
     * The adapter writes into these host-owned views directly, so the host must keep them attached
     * while this adapter is in use.
     */
    public LiveCourseStudyPlanAdapter_dates(Context context, ArrayList<StudyPlanGetSet> studyPlanReceiveList, int scroll_position, RecyclerView rv_study_plan, TextView class_date, TextView class_day, FloatingActionButton flt_btn) {
        this.context = context;
        this.studyPlanReceiveList = studyPlanReceiveList;
        this.scroll_position = scroll_position;
        this.rv_study_plan = rv_study_plan;
        this.class_date = class_date;
        this.class_day = class_day;
        this.flt_btn = flt_btn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.round_dates_holder, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final StudyPlanGetSet list = studyPlanReceiveList.get(position);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_study_plan.setLayoutManager(mLayoutManager);
        // On the first pass only the item at scroll_position starts expanded
        if (first_open == 0) {
            if (position == scroll_position) {
                list.setExpanded(true);
                first_open = first_open + 1;
            } else {
                list.setExpanded(false);
            }
        }
        // Day dates come as dash-separated strings. The dashes become slashes before the string
        // goes to the Date(String) constructor, which throws IllegalArgumentException if it cannot
        // parse the text.
        final String date = list.getDay_date();
        final String dateX = date.replace("-", "/");

        Log.d("TAG", "onBindViewHolder:dateX" + dateX);

        Date dt = new Date(dateX);
        // "MMM" yields the month abbreviation in the default locale and "dd" zero-pads the day, so
        // day 5 shows as "05". date_new receives the month text and date_month receives the day
        // number.
        String formats1 = new SimpleDateFormat("MMM").format(dt);
        System.out.println(formats1);
        Log.d("TAG", "formats1sdsd" + formats1);

        Date dayDate = new Date(dateX);
        String formats2 = new SimpleDateFormat("dd").format(dayDate);
        System.out.println(formats2);
        Log.d("TAG", "formats1sdsd" + formats2);
        holder.date_new.setText(formats1);
        holder.date_month.setText(formats2);
        CommonMethodClass.compareDate("2021-06-11");

        Log.d("TAG", "onBindViewHolder:scroll_position " + scroll_position);

        // The selected chip also fills the shared list and the headers. With day "05", month text
        // "Mar" and day number 2, the headers read "05, Mar Classes" and "Day 2 of Study Plan".
        if (position == scroll_position) {
            holder.lnr_back_date.setBackgroundResource(R.drawable.show_date);
            holder.date_new.setVisibility(View.VISIBLE);
            dayAdapter = new LiveCourseStudyPlanDayAdapter(context, list.getStudyPlanDetailsArrayList(), date);
            rv_study_plan.setAdapter(dayAdapter);
            class_date.setText(formats2 + ", " + formats1 + " Classes");
            class_day.setText("Day " + list.getDay_number() + " of Study Plan");
        } else {
            holder.lnr_back_date.setBackgroundResource(R.drawable.show_date_back);
            holder.date_new.setVisibility(View.GONE);
        }

        // The listener captures this bind's position, item and formatted strings, so a tap uses
        // the values from when the chip was last bound.
        holder.lnr_back_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the tapped index makes the rebind triggered below highlight this chip
                // and return the previous one to the plain background.
                scroll_position = position;
                holder.lnr_back_date.setBackgroundResource(R.drawable.show_date);
                holder.date_new.setVisibility(View.VISIBLE);
                dayAdapter = new LiveCourseStudyPlanDayAdapter(context, list.getStudyPlanDetailsArrayList(), date);
                rv_study_plan.setAdapter(dayAdapter);
                if (callback != null) {
                    callback.onItemClicked(position);
                }
                class_date.setText(formats2 + ", " + formats1 + " Classes");
                class_day.setText("Day " + list.getDay_number() + " of Study Plan");
                // Rebinding every chip also runs the selected-chip branch again, which rebuilds
                // the day adapter and rewrites the headers with the same values.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return studyPlanReceiveList.size();
    }

    /**
     * Toggles the expanded flag of the tapped row's item. It clears every other flag before
     * opening one, so at most one item stays expanded.
     */
    @Override
    public void onClick(View v) {

        ViewHolder holder = (ViewHolder) v.getTag();

        if (studyPlanReceiveList.get(holder.getPosition()).isExpanded()) {
            studyPlanReceiveList.get(holder.getPosition()).setExpanded(false);
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < studyPlanReceiveList.size(); i++) {
                if (studyPlanReceiveList.get(i).isExpanded()) {
                    studyPlanReceiveList.get(i).setExpanded(false);
                }
            }

            studyPlanReceiveList.get(holder.getPosition()).setExpanded(true);
            notifyDataSetChanged();
        }

    }

    /**
     * Lets the host learn which chip index was tapped. It is called only from a chip tap, and only
     * when callback is non-null.
     */
    public interface AdapterCallback {
        void onItemClicked(int position);
    }

    /**
     * Caches the chip's month and day labels and its background container.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView date_new;
        TextView date_month;
        LinearLayout lnr_back_date;
        RecyclerView rv_study_plan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date_new = itemView.findViewById(R.id.date_new);
            date_month = itemView.findViewById(R.id.date_month);
            lnr_back_date = itemView.findViewById(R.id.lnr_back_date);
            rv_study_plan = itemView.findViewById(R.id.rv_study_plan);
        }
    }

}
