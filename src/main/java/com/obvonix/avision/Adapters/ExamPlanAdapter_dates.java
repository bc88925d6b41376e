/*
 * Lists test sub-categories, each row showing the sub-category name and its image loaded with
 * Picasso. Tapping a row opens a dialog that shows that sub-category's sections in a two-column
 * grid, driven by ExamPlanAdapter_dates_pre_mains. The dialog's adapter receives the tapped item's
 * details list, its displayed name and its sub-category id, so the id can travel on when a section
 * is chosen. All rows come from the list handed to the constructor, and its size sets the row
 * count.
 */
package com.obvonix.avision.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.MagazineSetterGetter;
import com.obvonix.avision.Pojo.StudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.StudyPlanGetSet;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.List;

public class ExamPlanAdapter_dates extends RecyclerView.Adapter<ExamPlanAdapter_dates.ViewHolder> {
    Context context;
    ArrayList<StudyPlanGetSet> studyPlanReceiveList;
    private ContentLoadingProgressBar loading;
    private String selectedDateStr ,  formats1 , total_day;
    private TextView class_date;
    private RecyclerView recyclerView;
    private ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsArrayList = new ArrayList<>();
    private LiveCourseStudyPlanDayAdapter dayAdapter;
    private FloatingActionButton flt_btn;
    private int first_open = 0;
    private TextView class_day;
    private EnrollTestListAdapter enrollTestListAdapter;
    private List<MagazineSetterGetter> classList = new ArrayList<>();
    private ArrayList<TestSeriesTestListGetSet> scholarshipTestList;
    private String subCatId;
    private int amountOfItemsSelected = 0;

    private int scroll_position;
    private int row_of_index = -1;
    private int selectedPosition = 0;

    AdapterCallback callback;
     public interface AdapterCallback {
            public void onItemClicked(int position);
       }



    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * only appear after the caller notifies this adapter; a null list makes getItemCount throw.
     */
    public ExamPlanAdapter_dates(Context context, ArrayList<TestSeriesTestListGetSet> scholarshipTestList)
    {
        this.context = context;
        this.scholarshipTestList=scholarshipTestList;

    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it; attaching here would add the view twice.
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.test_series_view_gradient_color_new, parent, false);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the list directly, which holds because getItemCount reports the
        // same list's size.
        TestSeriesTestListGetSet list=scholarshipTestList.get(position);

        // Rows whose sub-category name is null skip this block, so their title, count visibility
        // and image are not set during this bind.
        if (list.getSub_category_name() != null) {
            holder.tv_test_name.setText(list.getSub_category_name());
            holder.tv_total_no_of_test.setVisibility(View.GONE);
              // skipMemoryCache makes Picasso load the image again on each bind instead of reusing
              // its in-memory copy.
              Picasso.with(context).load(list.getSub_cat_img()).skipMemoryCache().into(holder.civ_test_logo);

        }

        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a tap always uses the list object bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the category's sections in a dialog
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.new_dialog_for_pre_mains);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
                RecyclerView show_pre_mains = dialog.findViewById(R.id.show_pre_mains);
                ImageView dialog_cancel =dialog.findViewById(R.id.dialog_cancle);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView test_name =dialog.findViewById(R.id.test_name);
                // The dialog title repeats the row's sub-category name; a null name leaves the
                // title empty.
                test_name.setText(list.getSub_category_name());
                String  scholarshipTestList_name = list.getSub_category_name();

                    // The inner adapter gets this item's exam plan details as its rows, the name
                    // currently shown in the row, and the sub-category id, which it later sends as
                    // the "sub_catId" extra.
                    ExamPlanAdapter_dates_pre_mains adapterpre = new ExamPlanAdapter_dates_pre_mains(context, list.getExamPlanDetailsArrayList(),holder.tv_test_name.getText().toString(),list.getSub_cat_id());
                    show_pre_mains.setAdapter(adapterpre);
                    show_pre_mains.setHasFixedSize(true);

                    // Two columns, so for example five sections fill three rows, with the last row
                    // holding one cell.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    show_pre_mains.setLayoutManager(gridLayoutManager);

                // Back press and taps outside the dialog close it.
                dialog.setCancelable(true);

                dialog.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return scholarshipTestList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_test_logo;
        TextView tv_test_name, tv_total_no_of_test;

        public ViewHolder(View itemView) {
            super(itemView);
            civ_test_logo=itemView.findViewById(R.id.civ_test_logo);
            tv_test_name=itemView.findViewById(R.id.tv_test_name);
            tv_total_no_of_test=itemView.findViewById(R.id.tv_total_no_of_test);


        }
    }
}
