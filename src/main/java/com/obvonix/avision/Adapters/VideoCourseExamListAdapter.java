/*
 * Binds a flat list of exams into plain text rows, each showing the exam name after a writing-hand
 * prefix. VideoCourseProductAdapter creates one of these for each course card as that card's
 * horizontal exam list.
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

import com.obvonix.avision.Pojo.VideoCourseExamListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class VideoCourseExamListAdapter extends RecyclerView.Adapter<VideoCourseExamListAdapter.ViewHolder> {

    Context context;
    ArrayList<VideoCourseExamListGetSet> videoCourseReceiveList;


    /**
     * Keeps the caller's list by reference, and getItemCount reads its current size.
     */
    public VideoCourseExamListAdapter(Context context, ArrayList<VideoCourseExamListGetSet> videoCourseReceiveList) {
        this.context = context;
        this.videoCourseReceiveList = videoCourseReceiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listItem = inflater.inflate(R.layout.item_vc_exam_list_adpter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the exam name is used, so a name of "Mock 1" renders as "✍ Mock 1".
        final VideoCourseExamListGetSet list = videoCourseReceiveList.get(position);
        holder.tv_exam_name.setText("✍ " + list.getExam_name());
    }

    @Override
    public int getItemCount() {
        return videoCourseReceiveList.size();
    }

    /**
     * Looks up the single text view once when the holder is created, so each bind only replaces
     * its text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
        }

        TextView tv_exam_name;
    }
}
