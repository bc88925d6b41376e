/*
 * Shows video courses as cards. Each card has an image, a title, a struck-through list price, an
 * offer price, a computed discount percent and a nested horizontal exam list built with
 * VideoCourseExamListAdapter. Tapping the card or its button writes the course id into the shared
 * static Const.COURSE_ID. It then opens VideoCourseDetailsTabActivity with the course id and image
 * as extras. Touch listeners on the nested list and the content area keep the outer scrolling
 * parent from taking their gestures.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.VideoCourseDetailsTabActivity;
import com.obvonix.avision.Pojo.VideoCourseProductGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class VideoCourseProductAdapter extends RecyclerView.Adapter<VideoCourseProductAdapter.ViewHolder> {

    Context context;
    ArrayList<VideoCourseProductGetSet> videoCourseReceiveList;
    private ProgressDialog progressBar;

    private FragmentManager childFragmentManager;

    public VideoCourseProductAdapter(Context context, ArrayList<VideoCourseProductGetSet> videoCourseReceiveList) {
        this.context = context;
        this.videoCourseReceiveList = videoCourseReceiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listItem = inflater.inflate(R.layout.item_all_course_video_course_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final VideoCourseProductGetSet list = videoCourseReceiveList.get(position);

        // A payment status of "1" labels the button "Start Course", and any other value shows
        // "View Course". The status must be non-null because equals is called on it.
        if (list.getPayment_status().equals("1")) {
            holder.btn_view_course.setText("Start Course");
        } else {
            holder.btn_view_course.setText("View Course");
        }

        holder.tv_course_name.setText(list.getCourse_title());
        holder.tv_original_price.setText("\u20b9" + list.getOriginal_price());
        holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_offer_price.setText("\u20b9" + list.getOffer_price());

        // The discount uses integer math and multiplies by 100 before dividing to keep whole
        // percents. Original 500 with offer 350 gives 150*100/500 = 30, shown as "30% off".
        // Original 499 with offer 350 gives 14900/499 = 29 after truncation. Both prices must
        // parse as whole numbers.
        int originalPrice = Integer.parseInt(list.getOriginal_price());
        int offerPrice = Integer.parseInt(list.getOffer_price());
        int discountPrice = originalPrice - offerPrice;
        discountPrice = discountPrice * 100;
        int discountPercent = originalPrice == 0 ? 0 : discountPrice / originalPrice;

        holder.tv_discount.setText(discountPercent + "% off");
        // Picasso loads course_new_image asynchronously into the card and shows the placeholder
        // drawable if the load fails.
        String courseImage = list.getCourse_new_image();
        if (courseImage != null && courseImage.trim().isEmpty()) {
            Picasso.with(context).cancelRequest(holder.iv_product_image);
            holder.iv_product_image.setImageResource(R.drawable.placeholder);
        } else {
            Picasso.with(context).load(courseImage).error(R.drawable.placeholder).into(holder.iv_product_image);
        }

        // The layout manager and exam adapter are rebuilt on every bind because a recycled holder
        // may still show another course's exams.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.rv_exam_list.setLayoutManager(layoutManager);

        VideoCourseExamListAdapter adapter = new VideoCourseExamListAdapter(context, list.getExam_list_arr());
        holder.rv_exam_list.setAdapter(adapter);

        // Asking the parent not to intercept keeps a swipe that starts on the exam list inside
        // that list. Returning false leaves the event to the list's normal handling.
        holder.rv_exam_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holder.rv_exam_list.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Applies the same intercept block to the content area, so its touches also stay with it
        // instead of going to the outer scroller.
        holder.tv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.tv_content.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Const.COURSE_ID is written just before the activity starts, so the static value matches
        // the tapped card. The bundle carries course_image, not course_new_image, which is the one
        // shown on the card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoCourseDetailsTabActivity.class);
                Bundle bundle = new Bundle();
                Const.COURSE_ID = list.getCourse_id();
                bundle.putString("course_id", list.getCourse_id());
                bundle.putString("course_image", list.getCourse_image());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The button forwards to the card's click, so both routes open the same screen with the
        // same extras.
        holder.btn_view_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoCourseReceiveList.size();
    }

    /**
     * Looks up all card views once at creation, so binds only update their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_product_image = itemView.findViewById(R.id.iv_product_image);
            tv_offer_price = itemView.findViewById(R.id.tv_offer_price);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            btn_view_course = itemView.findViewById(R.id.btn_view_course);
            tv_content = itemView.findViewById(R.id.tv_content);
            rv_exam_list = itemView.findViewById(R.id.rv_exam_list);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_discount = itemView.findViewById(R.id.tv_discount);
        }

        ImageView iv_product_image;
        RelativeLayout tv_content;
        TextView tv_offer_price, tv_course_name, tv_original_price, tv_discount;
        Button btn_buy_course;
        RecyclerView rv_exam_list;
        Button btn_view_course;
    }

}
