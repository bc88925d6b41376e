/*
 * Lists discussion-post categories, one row per CoursesSetterGetter, with the course name shown as
 * HTML-formatted text. Tapping a row opens DiscussPostSectionSubCategoryActivity and passes that
 * row's course id as the "category_id" extra. The adapter reads the caller's list directly and
 * holds no selection state.
 */
package com.obvonix.avision.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.DiscussPostSectionSubCategoryActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class DiscussPostSectionCategoryAdapter extends RecyclerView.Adapter<DiscussPostSectionCategoryAdapter.DiscussPostSectionCategoryViewHolder> {
    public Context context;
    private ArrayList<CoursesSetterGetter> categoryReceiveList;
    private String user_name,post_text,image_or_attachment,user_profile_image;

    /**
     * Stores the caller's list without copying it, so the row count and content follow that list.
     */
    public DiscussPostSectionCategoryAdapter(Context context, ArrayList<CoursesSetterGetter> categoryReceiveList){
        this.context = context;
        this.categoryReceiveList = categoryReceiveList;
    }

    @NonNull
    @Override
    public DiscussPostSectionCategoryViewHolder onCreateViewHolder(final ViewGroup viewGroup, int position) {
        View convertView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.items_of_post_section_category, viewGroup,false);
        return new DiscussPostSectionCategoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussPostSectionCategoryViewHolder viewHolder, int position) {
        final CoursesSetterGetter list = categoryReceiveList.get(position);
        // Html.fromHtml turns tags and entities in the course name into styled text instead of
        // showing them literally.
        viewHolder.tv_section_category_name.setText(Html.fromHtml(list.getCourse_name()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The sub-category screen gets the chosen course id through a Bundle extra keyed
                // "category_id".
                Intent sectionTopicIntent=new Intent(context,DiscussPostSectionSubCategoryActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("category_id",list.getCourse_id());
                sectionTopicIntent.putExtras(bundle);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the sub-category activity is already in the
                // task, the activities above it are cleared and no second copy is stacked.
                sectionTopicIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(sectionTopicIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryReceiveList.size();
    }

    class DiscussPostSectionCategoryViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_section_category_name;

        public DiscussPostSectionCategoryViewHolder(@NonNull View itemView)
        {
            super(itemView);

            tv_section_category_name=itemView.findViewById(R.id.tv_section_category_name);
        }
    }
}
