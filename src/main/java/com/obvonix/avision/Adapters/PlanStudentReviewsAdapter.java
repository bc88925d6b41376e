/*
 * Turns each StudentReviewGetSet in the list into one ViewPager page showing the student's photo,
 * name and HTML-formatted review text. The pager calls instantiateItem to build and attach a page,
 * getCount to learn how many pages exist, isViewFromObject to match a page to its key and
 * destroyItem to detach it. The inflated view itself is the page key, so no separate key object is
 * kept.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.StudentReviewGetSet;
import com.obvonix.avision.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PlanStudentReviewsAdapter extends PagerAdapter {

    Context context;
    ArrayList<StudentReviewGetSet> studentReviewGetSetArrayList;


    public PlanStudentReviewsAdapter(Context context, ArrayList<StudentReviewGetSet> studentReviewGetSetArrayList) {
        this.context = context;
        this.studentReviewGetSetArrayList = studentReviewGetSetArrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot false so the page is attached exactly once, by the explicit
        // addView below.
        View layout = inflater.inflate(R.layout.item_buy_plan_student_review_adapter, container, false);

        TextView tv_review_title = layout.findViewById(R.id.tv_review_title);
        TextView tv_review_details = layout.findViewById(R.id.tv_review_details);
        TextView tv_student_name = layout.findViewById(R.id.tv_student_name);
        CircleImageView civ_student_image = layout.findViewById(R.id.civ_student_image);

        // If the image URL fails to load, Picasso shows the icon_profile drawable in the circle
        // instead.
        Picasso.with(context).load(studentReviewGetSetArrayList.get(position).getImage()).error(R.drawable.icon_profile).into(civ_student_image);
        tv_student_name.setText(studentReviewGetSetArrayList.get(position).getStudent_name());
        // The review text is parsed as HTML, so markup in it renders as styled text rather than
        // raw tags.
        tv_review_details.setText(Html.fromHtml(studentReviewGetSetArrayList.get(position).getReview_details()));

        container.addView(layout);

        // The returned view is the key that the pager later hands to isViewFromObject and
        // destroyItem.
        return layout;
    }


    @Override
    public int getCount() {
        return studentReviewGetSetArrayList.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity comparison is enough to match them.
        return view == object;
    }

}
