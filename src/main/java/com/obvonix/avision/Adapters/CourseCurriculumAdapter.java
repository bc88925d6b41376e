/*
 * Lists the subjects of a course curriculum with a two-digit serial number, the subject name and
 * its count of live classes. Tapping a row opens LiveCourseContentDetailsActivity, passing that
 * subject's name and id in a Bundle. The row order and numbering come straight from the list
 * position, so the serial number shifts if the list is reordered.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.LiveCourseContentDetailsActivity;
import com.obvonix.avision.Pojo.CourseCurriculumSubjectGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class CourseCurriculumAdapter extends RecyclerView.Adapter<CourseCurriculumAdapter.ViewHolder> {

    Context context;
    /**
     * Read directly by position; the adapter keeps the caller's list rather than a copy, so the
     * caller must notify after changing it.
     */
    ArrayList<CourseCurriculumSubjectGetSet> subjectGetSetReceiveList;

    public CourseCurriculumAdapter(Context context, ArrayList<CourseCurriculumSubjectGetSet> subjectGetSetReceiveList) {

        this.context = context;
        this.subjectGetSetReceiveList = subjectGetSetReceiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.item_course_curriculum_adapter, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        final CourseCurriculumSubjectGetSet courseCurriculumSubjectGetSet = subjectGetSetReceiveList.get(position);

        // Serial numbers are 1-based and padded to two digits for the first nine rows: position 0
        // shows "01", position 8 shows "09", and position 9 shows "10" unpadded.
        String serialNo = String.valueOf(position + 1);
        if (position >= 0 && position < 9) {
            holder.tv_serial_no.setText("0" + serialNo);

        } else {

            holder.tv_serial_no.setText(serialNo);

        }
        holder.tv_topic_name.setText(courseCurriculumSubjectGetSet.getSubject_name());
        // The live class value is concatenated as-is, so a null value would show as "null Live
        // Classes".
        holder.tv_class_no.setText(courseCurriculumSubjectGetSet.getLive_class() + " Live Classes");

        // The click handler captures this row's model, so the extras always match the subject
        // bound here even after the holder is recycled and rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, LiveCourseContentDetailsActivity.class);

                Bundle bundle = new Bundle();
                // The details screen receives both keys in one Bundle; "subject_id" identifies the
                // subject and "subject_name" is used for display.
                bundle.putString("subject_name", courseCurriculumSubjectGetSet.getSubject_name());
                bundle.putString("subject_id", courseCurriculumSubjectGetSet.getSubject_id());
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return subjectGetSetReceiveList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_serial_no, tv_topic_name, tv_class_no;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_serial_no = itemView.findViewById(R.id.tv_serial_no);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_class_no = itemView.findViewById(R.id.tv_class_no);
        }
    }

}
