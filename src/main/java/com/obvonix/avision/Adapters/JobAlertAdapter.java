/*
 * Fills a grid of job categories from a list of CoursesSetterGetter items, each cell showing a
 * name and an image loaded by Picasso. A tap plays a zoom animation on the cell, opens
 * JobAlertActivity and writes the item's id and name into static fields of Const. Those static
 * fields are how this adapter hands the chosen item onward, since no extras are put on the intent.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.JobAlertActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class JobAlertAdapter extends RecyclerView.Adapter<JobAlertAdapter.coursesViewHolder> {

    public Context context;
    private ArrayList<CoursesSetterGetter> coursesSetterGetterArrayList;

    public JobAlertAdapter(Context context, ArrayList<CoursesSetterGetter> coursesSetterGetterArrayList) {
        this.context = context;
        this.coursesSetterGetterArrayList = coursesSetterGetterArrayList;
    }

    @Override
    public coursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.singleitem_job_grid, parent, false);
        return new coursesViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final coursesViewHolder holder, int position) {

        final CoursesSetterGetter list = coursesSetterGetterArrayList.get(position);

        holder.textView_courses_name.setText(list.getCourse_name());

        // skipMemoryCache stops Picasso from reading or writing its memory cache, so every bind
        // fetches the image again. When the load fails, the placeholder drawable is shown.
        Picasso.with(context)
                .load(list.getCourse_img())
                .skipMemoryCache()
                .error(R.drawable.placeholder)
                .into(holder.imageView_courses, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });


        holder.ripple_courses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                holder.itemView.startAnimation(myAnim);
                context.startActivity(new Intent(context, JobAlertActivity.class));
                // These static fields are shared across the whole app, so each tap overwrites the
                // values left by the previous tap.
                Const.FETCHED_COURSES_ID = list.getCourse_id();
                Const.FETCHED_JOB_NAME = list.getCourse_name();
            }
        });

    }

    @Override
    public int getItemCount() {
        return coursesSetterGetterArrayList.size();

    }

    /**
     * Holds the views of one grid cell, looked up once when the cell is created so that binding
     * needs no further searches. content_load is the spinner shown while the image loads.
     */
    class coursesViewHolder extends RecyclerView.ViewHolder {
        TextView textView_courses_name;
        MaterialRippleLayout ripple_courses;
        ImageView imageView_courses;
        ContentLoadingProgressBar progressBar;

        coursesViewHolder(View itemView) {
            super(itemView);

            textView_courses_name = (TextView) itemView.findViewById(R.id.textView_courses_name);
            ripple_courses = (MaterialRippleLayout) itemView.findViewById(R.id.ripple_courses);
            imageView_courses = (ImageView) itemView.findViewById(R.id.imageView_courses);
            progressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.content_load);
        }
    }


}
