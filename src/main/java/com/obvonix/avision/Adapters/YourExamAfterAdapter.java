/*
 * Lists the exam sub-categories of one course, each row showing a name and an image loaded by
 * Picasso. The list passed to the constructor, or the one given later to setExams, is
 * displayed directly with no filtering or network calls.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.ExamModel;
import com.obvonix.avision.R;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.util.ArrayList;

public class YourExamAfterAdapter extends RecyclerView.Adapter<YourExamAfterAdapter.studyViewHolder> {
    private int checkedPosition = 0;
    private String section;
    private String cat_id;
    ArrayList<ExamModel> receiveClassList;
    ArrayList<ExamModel> Full_list;
    ArrayList<ExamModel> exams;
    private ProgressDialog progressDialog;
    Context context;

    /**
     * Keeps the caller's list object itself, so changes the caller makes appear after a notify
     * call.
     */
    public YourExamAfterAdapter(Context context, ArrayList<ExamModel> receiveClassList) {
        this.context = context;
        this.receiveClassList=receiveClassList;

    }

    /**
     * Replaces the displayed list and redraws every row.
     */
    public void setExams(ArrayList<ExamModel> exams){
        this.receiveClassList= new ArrayList<>();
        this.receiveClassList=exams;
        notifyDataSetChanged();
    }
    @Override
    public studyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.your_exam_after_adapter, parent, false);
        return new YourExamAfterAdapter.studyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YourExamAfterAdapter.studyViewHolder holder, @SuppressLint("RecyclerView") final int i) {

        // Each row's title is the sub-category name from ExamModel.
        holder.exam_name.setText(receiveClassList.get(i).getSub_category_name());

        // Both caching policies are disabled, so the image is downloaded again on every bind;
        // placeholder_exam shows while loading and when the load fails.
        Picasso.with(context)
                .load("https://images.example/adminapi/estore/" + receiveClassList.get(i).getSub_category_image())
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.placeholder_exam)
                .error(R.drawable.placeholder_exam)
                .into(holder.exam_icons);
    }


    @Override
    public int getItemCount() {
        return receiveClassList.size();

    }


    /**
     * Caches the row's name, icon and check box views.
     */
    class studyViewHolder extends RecyclerView.ViewHolder  {

        TextView exam_name;
        AnimatedCheckBox check_select;
        ImageView exam_icons;

        public studyViewHolder(View itemView) {
            super(itemView);

          check_select = itemView.findViewById(R.id.check_select);
          exam_name = itemView.findViewById(R.id.exam_name);
          exam_icons = itemView.findViewById(R.id.exam_icons);
        }

    }

}
