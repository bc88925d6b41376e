/*
 * Lists the sections of a finished test's result (ResultPannelActivity), each with its right,
 * wrong and skipped answers and the marks scored in it.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.ResultSectionSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

/**
 * The list is display-only: rows have no click handling, and each value is shown as
 * ResultSectionSetGet returns it, with no arithmetic.
 */
public class ResultSectionAdapter extends RecyclerView.Adapter<ResultSectionAdapter.ViewHolder> {

    Context context;
    ArrayList<ResultSectionSetGet> sectionList;

    public ResultSectionAdapter(Context context, ArrayList<ResultSectionSetGet> sectionList) {
        this.context = context;
        this.sectionList = sectionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_result_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResultSectionSetGet section = sectionList.get(position);
        holder.tv_section_name.setText(section.getResult_sectional_name());
        // All four counts go on one line. For example, correct 12, wrong 3, skipped 5 and
        // total_marks 11 give "Right 12  Wrong 3  Skipped 5  Marks 11".
        holder.tv_section_counts.setText("Right " + section.getCorrect() + "  Wrong " + section.getWrong()
                + "  Skipped " + section.getSkipped() + "  Marks " + section.getTotal_marks());
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the caller's section list at the time of the call.
        return sectionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_section_name, tv_section_counts;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_section_name = itemView.findViewById(R.id.tv_section_name);
            tv_section_counts = itemView.findViewById(R.id.tv_section_counts);
        }
    }
}
