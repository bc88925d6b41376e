/*
 * Lists QuizTopic sub-categories, reusing the category row layout, and lets the user pick one at a
 * time. A tap stores the topic's name in the static Const.DISCUSS_SECTION_ID, which other code can
 * read. It also records the tapped position and rebinds every row so that only the picked one is
 * highlighted.
 */
package com.obvonix.avision.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.QuizTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class DiscussPostSubCategoryAdapter extends RecyclerView.Adapter<DiscussPostSubCategoryAdapter.DiscussPostSectionSubCategoryViewHolder> {
    public Context context;
    private ArrayList<QuizTopic> subCategoryReceiveList;
    /**
     * -1 matches no position, so every row starts with a white background until the first tap.
     */
    private int selectedPosition = -1;
    public DiscussPostSubCategoryAdapter(Context context, ArrayList<QuizTopic> subCategoryReceiveList){
        this.context = context;
        this.subCategoryReceiveList = subCategoryReceiveList;
    }

    @NonNull
    @Override
    public DiscussPostSectionSubCategoryViewHolder onCreateViewHolder(final ViewGroup viewGroup, int position) {
        View convertView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.items_of_post_section_category, viewGroup,false);
        return new DiscussPostSectionSubCategoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussPostSectionSubCategoryViewHolder viewHolder, final int position) {
        final QuizTopic list = subCategoryReceiveList.get(position);
        viewHolder.tv_section_category_name.setText(Html.fromHtml(list.getCategory_name()));

        // Each bind sets the colour both ways, because a recycled row could otherwise keep an
        // earlier highlight.
        if(selectedPosition==position) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#69a0c2"));
        } else {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stores the topic's display name, not an id, in the shared static field.
                Const.DISCUSS_SECTION_ID=list.getCategory_name();
                // The position captured at bind time becomes the selection. notifyDataSetChanged
                // then rebinds all rows: after tapping row 2 while row 0 was picked, row 0 turns
                // white and row 2 takes the highlight colour.
                selectedPosition=position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryReceiveList.size();
    }

    class DiscussPostSectionSubCategoryViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_section_category_name;
        LinearLayout ll_section;

        public DiscussPostSectionSubCategoryViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_section_category_name=itemView.findViewById(R.id.tv_section_category_name);
            ll_section=itemView.findViewById(R.id.ll_section);
        }
    }
}
