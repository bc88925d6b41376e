/*
 * Shows the sections of one test sub-category as text rows, filled from the details list that
 * ExamPlanAdapter_dates passes in when its dialog opens. Tapping a section's name starts
 * EnrolledTestListActivity_prev. The activity gets the sub-category id under "sub_catId" and the
 * tapped section's id under "section_id". The name and id given to the constructor stay fixed for
 * every row.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvonix.avision.Activity.EnrolledTestListActivity_prev;
import com.obvonix.avision.Pojo.MagazineSetterGetter;
import com.obvonix.avision.Pojo.StudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.StudyPlanGetSet;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.List;

public class ExamPlanAdapter_dates_pre_mains extends RecyclerView.Adapter<ExamPlanAdapter_dates_pre_mains.ViewHolder> {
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
    String textName , text_name1;
    private int scroll_position;
    private int row_of_index = -1;
    private int selectedPosition = 0;
    ArrayList<TestSeriesTestListGetSet> scholarshipTestList_name;
    AdapterCallback callback;
     public interface AdapterCallback {
            public void onItemClicked(int position);
       }



    /**
     * scholarshipTestList supplies the rows, textName is the sub-category name shown by the
     * caller, and text_name1 is the sub-category id, not a name. The list is held by reference.
     */
    public ExamPlanAdapter_dates_pre_mains(Context context, ArrayList<TestSeriesTestListGetSet> scholarshipTestList, String textName, String text_name1)
    {
        this.context = context;
        this.scholarshipTestList=scholarshipTestList;
        this.textName = textName;
        this.text_name1 = text_name1;

    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row uses its own pre/mains layout, and the ViewHolder below expects a tv_test_name
        // view in it.
        View v = layoutInflater.inflate(R.layout.test_series_view_gradient_color_new_for_pre_mains, parent, false);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's item is read by position from the same list whose size getItemCount reports.
        TestSeriesTestListGetSet list=scholarshipTestList.get(position);

        holder.tv_test_name.setText(list.getSection_name());


       // Only the name text view takes clicks, so taps on other parts of the row start nothing.
       holder.tv_test_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is the one given to the outer adapter, so the new screen is started
                // from that component.
                Intent intent = new Intent(context, EnrolledTestListActivity_prev.class);
                // text_name1 holds the sub-category id from the outer adapter, so this extra
                // carries an id even though its variable looks like a name; every row sends the
                // same value.
                intent.putExtra("sub_catId", text_name1);
                // The section id comes from the tapped row's own item, captured when the row was
                // bound.
                intent.putExtra("section_id",list.getSection_id());
                context.startActivity(intent);
            }
      });

}

    @Override
    public int getItemCount() {
        // The row count is the list size; a null list throws here.
        return scholarshipTestList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_test_name;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_test_name=itemView.findViewById(R.id.tv_test_name);




        }
    }
}
