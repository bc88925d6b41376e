/*
 * Pages through teacher profiles, one page per list entry. instantiateItem inflates a page, fills
 * it, adds it to the container and returns the view itself as the page key. isViewFromObject
 * matches pages by identity, and destroyItem removes that same view. The language and details
 * lines show the same fixed text for every teacher.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.TeachersDetailsGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class VideoCourseTeacherSliderAdapter extends PagerAdapter {
    Context context;
    ArrayList<TeachersDetailsGetSet> teachersDetailsList;

    public VideoCourseTeacherSliderAdapter(Context context, ArrayList<TeachersDetailsGetSet> teachersDetailsList) {
        this.context = context;
        this.teachersDetailsList = teachersDetailsList;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.item_video_course_teacher_slider_adapter, container, false);

        ImageView iv_teacher_img = view.findViewById(R.id.iv_teacher_img);
        TextView tv_subject_expert = view.findViewById(R.id.tv_subject_expert);
        TextView tv_teacher_experience = view.findViewById(R.id.tv_teacher_experience);
        TextView tv_language = view.findViewById(R.id.tv_language);
        TextView tv_education = view.findViewById(R.id.tv_education);
        TextView tv_details = view.findViewById(R.id.tv_details);

        // The image is loaded only for a non-empty URL, otherwise the view keeps the layout's own
        // image. A failed load falls back to icon_profile. getTeacher_image must be non-null
        // because equals is called on it.
        if (!teachersDetailsList.get(position).getTeacher_image().equals("")) {
            Picasso.with(context).load(teachersDetailsList.get(position).getTeacher_image()).error(R.drawable.icon_profile).into(iv_teacher_img);
        }
        // The experience value is placed directly before the fixed suffix "years experience".
        tv_teacher_experience.setText(teachersDetailsList.get(position).getTeacher_experience() + "years experience");
        tv_subject_expert.setText(teachersDetailsList.get(position).getTeacher_specialization());
        tv_language.setText("English and Hindi");
        tv_education.setText(teachersDetailsList.get(position).getQualification());
        tv_details.setText("200+ Students selections in banking");

        // The pager needs the page added to the container here. Returning the same view lets the
        // identity check in isViewFromObject match it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem returned, since that view is the page's key
        // object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return teachersDetailsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
