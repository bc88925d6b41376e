/*
 * Binds a list of sub-courses to grid cards. Each card shows a name and a remotely loaded image,
 * sits on a white rounded background with a grey border, and slides in when bound.
 * onBindViewHolder reads the item at the row's position from the list passed to the constructor.
 * Tapping a card opens ExamInfoContentActivity with that sub-course's id and name.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.ExamInfoContentActivity;
import com.obvonix.avision.Pojo.SubCoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;

public class SubCoursesAdapter extends
        RecyclerView.Adapter<SubCoursesAdapter.subCoursesViewHolder> {

    public Context context;
    /**
     * The adapter keeps the caller's list, so the caller must call a notify method after changing
     * it, because getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<SubCoursesSetterGetter> subCoursesSetterGetterArrayList;
    /**
     * Starts at -1, so that position 0 also passes the position > lastPosition test.
     */
    private int lastPosition = -1;


    public SubCoursesAdapter(Context context, ArrayList<SubCoursesSetterGetter> subCoursesSetterGetterArrayList) {

        this.context = context;
        this.subCoursesSetterGetterArrayList = subCoursesSetterGetterArrayList;

    }

    @Override
    public subCoursesViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {

        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.single_item_sub_courses_grid, viewGroup, false);

        return new subCoursesViewHolder(v);

    }

    @Override
    public void onBindViewHolder(subCoursesViewHolder holder,
                                 final int position) {

        final SubCoursesSetterGetter list = subCoursesSetterGetterArrayList.get(position);

        holder.textView_sub_courses_name.setText(list.getSub_course_name());
        // The image URL is EXAM_INFO_IMAGE_URL with the item's image name appended.
        // skipMemoryCache makes every bind fetch from disk or network instead of Picasso's memory
        // cache. A failed load shows the placeholder drawable.
        Picasso.with(context)
                .load(UrlsAvision.EXAM_INFO_IMAGE_URL+list.getSub_course_img())
                .skipMemoryCache()
                .error(R.drawable.placeholder)
                .into(holder.imageView_sub_courses, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The spinner is hidden only on success. On error it stays visible over
                        // the placeholder image.
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError() {
                    }
                });

        GradientDrawable gd = new GradientDrawable();
        // Both branches set an all-white two-colour fill, so the result is the same for even and
        // odd positions.
        if (position % 2 == 0) {
            gd.setColors(new int[]{Color.WHITE, Color.WHITE});
        } else
            gd.setColors(new int[]{Color.WHITE, Color.WHITE});


        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setCornerRadius(8f);
        // Draws a 2px border in the given grey around the 8f-radius rectangle.
        gd.setStroke(2, Color.parseColor("#a7a5a5"));
        // Apply GradientDrawable programmatically
        holder.cardView.setBackgroundDrawable(gd);

        // lastPosition is set back to -1 right after being updated. This test therefore holds for
        // every position, and the slide_down animation runs on every bind, including rebinds while
        // scrolling back up.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
            lastPosition = -1;
        }

        // The listener captures this row's item. A recycled holder gets a new listener on its next
        // bind, so a tap always opens the item currently shown.
        holder.ripple_sub_courses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent exam_info = new Intent(context, ExamInfoContentActivity.class);
                // ExamInfoContentActivity must read the extras "inner_course_id" and
                // "inner_course_name" under these exact keys.
                exam_info.putExtra("inner_course_id",list.getSub_course_id());
                exam_info.putExtra("inner_course_name",list.getSub_course_name());
                context.startActivity(exam_info);
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCoursesSetterGetterArrayList.size();
    }

    class subCoursesViewHolder extends RecyclerView.ViewHolder {


        TextView textView_sub_courses_name;
        MaterialRippleLayout ripple_sub_courses;
        ImageView imageView_sub_courses;
        ContentLoadingProgressBar progressBar;
        CardView cardView;

        subCoursesViewHolder(View itemView) {
            super(itemView);

            textView_sub_courses_name = itemView.findViewById(R.id.textView_sub_courses_name);
            ripple_sub_courses = itemView.findViewById(R.id.ripple_sub_courses);
            imageView_sub_courses = itemView.findViewById(R.id.imageView_sub_courses);
            progressBar = itemView.findViewById(R.id.content_load);
            cardView = itemView.findViewById(R.id.cardView_sub_courses);


        }

    }
}
