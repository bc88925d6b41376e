/*
 * Shows the popular courses on the home screen as cards with image, name, offer price, struck-out
 * price and duration. Tapping a card stores the course in Const and opens
 * LiveCourseIntroducingActivity with the same extras LiveCourseProductAdapter sends.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.LiveCourseIntroducingActivity;
import com.obvonix.avision.Pojo.PopularCoursesGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Binds PopularCoursesGetSet cards; a tap passes the course on both through Const and as bundle
 * extras.
 */
public class LiveCoursesAdapter extends RecyclerView.Adapter<LiveCoursesAdapter.ViewHolder> {

    /**
     * Stored as a plain Context, though the constructor accepts only a FragmentActivity, which is
     * what starts the course screen.
     */
    Context context;
    /**
     * Kept by reference, not copied.
     */
    ArrayList<PopularCoursesGetSet> popularCoursesList;

    public LiveCoursesAdapter(FragmentActivity context, ArrayList<PopularCoursesGetSet> popularCoursesList) {
        this.context = context;
        this.popularCoursesList = popularCoursesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the card itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_live_courses, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PopularCoursesGetSet list = popularCoursesList.get(position);
        holder.tv_course_name.setText(list.getProduct_name());
        // Prices get a rupee sign in front, for example 499 shows as ₹499.
        holder.tv_offer_price.setText("₹" + list.getProduct_offer_price());
        holder.tv_original_price.setText("₹" + list.getProduct_price());
        // OR-ing the flag keeps the view's other paint flags, and doing it again on a recycled
        // holder changes nothing.
        holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For example a duration of 90 reads "90 days".
        holder.tv_course_duration.setText(list.getCourse_duration() + " days");
        // Picasso loads the image asynchronously and shows placeholder if it fails.
        Picasso.with(context).load(list.getProduct_image()).error(R.drawable.placeholder).into(holder.iv_course_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Const fields below are written before startActivity, so the course screen
                // can read them as soon as it starts.
                Intent intent = new Intent(context, LiveCourseIntroducingActivity.class);
                Bundle bundle = new Bundle();
                Const.COURSE_ID = list.getProduct_id();
                // Const holds the duration with " days" appended, "90 days" for 90, while the
                // course_validity extra below keeps the bare "90".
                Const.LIVE_COURSE_DURATION = list.getCourse_duration() + " days";
                Const.LIVE_COURSE_PRODUCT_TYPE = list.getProduct_type();
                bundle.putString("course_id", list.getProduct_id());
                bundle.putString("course_validity", list.getCourse_duration());
                bundle.putString("product_type", list.getProduct_type());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Card count follows the list's current size.
        return popularCoursesList.size();
    }

    /**
     * Finds the five card views once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_course_image;
        TextView tv_course_name, tv_offer_price, tv_original_price, tv_course_duration;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_course_image = itemView.findViewById(R.id.iv_course_image);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_offer_price = itemView.findViewById(R.id.tv_offer_price);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_course_duration = itemView.findViewById(R.id.tv_course_duration);
        }
    }
}
