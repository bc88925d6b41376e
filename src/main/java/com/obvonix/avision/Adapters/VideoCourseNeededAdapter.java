/*
 * Shows each course requirement as one line of text taken from
 * CourseNeededGetSet.getCourse_needed, with no other formatting and no click handling.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.CourseNeededGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class VideoCourseNeededAdapter extends RecyclerView.Adapter<VideoCourseNeededAdapter.ViewHolder> {

    Context context;
    ArrayList<CourseNeededGetSet> courseNeededReceiveList;


    /**
     * Stores the caller's list by reference, so rows reflect later changes only after the owner
     * notifies the adapter.
     */
    public VideoCourseNeededAdapter(Context context, ArrayList<CourseNeededGetSet> courseNeededReceiveList) {
        this.context = context;
        this.courseNeededReceiveList = courseNeededReceiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the parent with attachToRoot false applies the item layout's params while
        // RecyclerView attaches the view itself.
        View listItem = inflater.inflate(R.layout.item_course_needed_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CourseNeededGetSet list = courseNeededReceiveList.get(position);
        holder.tv_course_needed.setText(list.getCourse_needed());
    }

    @Override
    public int getItemCount() {
        return courseNeededReceiveList.size();
    }

    /**
     * Caches the single text view at creation, so each bind only swaps its text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_course_needed = itemView.findViewById(R.id.tv_course_needed);
        }

        TextView tv_course_needed;
    }
}
