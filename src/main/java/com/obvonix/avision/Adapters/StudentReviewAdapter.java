/*
 * Lists student reviews of a course: photo, name, star rating and HTML review text.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.StudentReviewGetSet;
import com.obvonix.avision.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Rows have no click handling; each bind fills all four views from one StudentReviewGetSet.
 */
public class StudentReviewAdapter extends RecyclerView.Adapter<StudentReviewAdapter.ViewHolder> {

    Context context;
    ArrayList<StudentReviewGetSet> studentReviewList;

    public StudentReviewAdapter(Context context, ArrayList<StudentReviewGetSet> studentReviewList) {
        this.context = context;
        this.studentReviewList = studentReviewList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_student_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding throws NumberFormatException if the rating text is not a number, because it goes
        // to Float.parseFloat unchecked.
        StudentReviewGetSet list = studentReviewList.get(position);
        holder.tv_student_name.setText(list.getStudent_name());
        // The review text is treated as HTML, so tags in it render as formatting rather than
        // showing as text.
        holder.tv_review_details.setText(Html.fromHtml(list.getReview_details()));
        // The rating arrives as text such as "4" or "4.5".
        holder.rb_student_rating.setRating(Float.parseFloat(list.getRating()));
        // If the photo URL fails to load, the generic profile icon is shown; the circular view
        // crops whatever loads.
        Picasso.with(context).load(list.getImage()).error(R.drawable.icon_profile).into(holder.civ_student_image);
    }

    @Override
    public int getItemCount() {
        return studentReviewList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_student_name, tv_review_details;
        RatingBar rb_student_rating;
        CircleImageView civ_student_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            tv_review_details = itemView.findViewById(R.id.tv_review_details);
            rb_student_rating = itemView.findViewById(R.id.rb_student_rating);
            civ_student_image = itemView.findViewById(R.id.civ_student_image);
        }
    }
}
