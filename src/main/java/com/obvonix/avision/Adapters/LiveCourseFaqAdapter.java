/*
 * Shows FAQ entries as question rows whose HTML answers sit in an ExpandableTextView, and keeps at
 * most one answer open through selectedPosition. Tapping the down arrow records that row and
 * rebinds the whole list, so every other row collapses. Tapping the up arrow collapses only that
 * row's views.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.obvonix.avision.Pojo.LiveCourseFaqGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class LiveCourseFaqAdapter extends RecyclerView.Adapter<LiveCourseFaqAdapter.ViewHolder> {

    Context context;
    /**
     * -1 means no row is expanded; the down-arrow click sets it and the up-arrow click clears it.
     */
    private int selectedPosition = -1;
    ArrayList<LiveCourseFaqGetSet> faqGetSetArrayList;

    public LiveCourseFaqAdapter(Context context, ArrayList<LiveCourseFaqGetSet> faqGetSetArrayList) {
        this.context = context;
        this.faqGetSetArrayList = faqGetSetArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_of_faq_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        viewHolder.expand_text_view.setAnimationDuration(500L);
        // Html.fromHtml renders the tags in the stored question and answer text instead of showing
        // them literally.
        viewHolder.tv_question.setText(Html.fromHtml(faqGetSetArrayList.get(i).getFaq_question()));
        viewHolder.expand_text_view.setText(Html.fromHtml(faqGetSetArrayList.get(i).getFaq_answer()));
        // Every bind derives the expand state and arrow visibility from selectedPosition again,
        // because recycled holders keep whatever state the previous row left.
        if (selectedPosition == i) {
            viewHolder.expand_text_view.expand();
            ((View) viewHolder.iv_arrow_up.getParent()).setVisibility(View.VISIBLE);
            ((View) viewHolder.iv_arrow_down.getParent()).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.expand_text_view.collapse();
            ((View) viewHolder.iv_arrow_up.getParent()).setVisibility(View.INVISIBLE);
            ((View) viewHolder.iv_arrow_down.getParent()).setVisibility(View.VISIBLE);
        }

        viewHolder.iv_arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = i;
                // notifyDataSetChanged rebinds all rows, so the row that was open before collapses
                // as well.
                notifyDataSetChanged();
            }
        });
        viewHolder.iv_arrow_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes only this holder's views and clears selectedPosition, so the next
                // rebind keeps this row collapsed.
                selectedPosition = -1;
                viewHolder.expand_text_view.collapse();
                ((View) viewHolder.iv_arrow_up.getParent()).setVisibility(View.INVISIBLE);
                ((View) viewHolder.iv_arrow_down.getParent()).setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return faqGetSetArrayList.size();
    }

    /**
     * Caches the expandable answer, the question text and the two arrow icons; after binding,
     * exactly one arrow is visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ExpandableTextView expand_text_view;
        private TextView tv_question;
        private ImageView iv_arrow_down, iv_arrow_up;

        public ViewHolder(@NonNull View item) {
            super(item);

            expand_text_view = (ExpandableTextView) item.findViewById(R.id.expand_text_view);
            tv_question = (TextView) item.findViewById(R.id.tv_question);
            iv_arrow_down = (ImageView) item.findViewById(R.id.iv_arrow_down);
            iv_arrow_up = (ImageView) item.findViewById(R.id.iv_arrow_up);
        }
    }

}
