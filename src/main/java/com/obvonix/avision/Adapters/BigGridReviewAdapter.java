/*
 * Fills a grid of question numbers for review, colouring each cell by the state of its question. A
 * question can be answered, marked, both or neither. getView reuses convertView when the grid
 * offers one. It then always resets both the background and the text colour, so a recycled cell
 * never keeps a previous question's look. getItemId returns the position, so ids are only stable
 * while the list order is unchanged.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvonix.avision.R;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.ArrayList;

/**
 * The grid numbers questions from 1 in list order, so the list position decides which question a
 * cell shows.
 */
public class BigGridReviewAdapter extends BaseAdapter {

    ArrayList<QuestionDetailsResponseSchema> quesList;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public BigGridReviewAdapter(Context context, ArrayList<QuestionDetailsResponseSchema> quesList) {
        this.context = context;
        this.quesList = quesList;
    }

    @Override
    public int getCount() {
        return quesList.size();
    }

    @Override
    public Object getItem(int position) {
        return quesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell only when there is no recycled view to reuse.
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.review_question_grid_view, parent,false);
        }

        TextView tvNo = rowView.findViewById(R.id.tv_no_ques);
        RelativeLayout rlOption = rowView.findViewById(R.id.rl_option);
        // Cell numbers are one-based: position 0 shows "1".
        tvNo.setText(String.valueOf(position+1));
        pref = context.getSharedPreferences("HashValue",Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.apply();

       QuestionDetailsResponseSchema question = quesList.get(position);
       // Answered and marked gives the mark_answered_bg background with white text. Answered only
       // gives answered_bg with white text. Marked only gives marked_bg with answeredColor text.
       // Neither gives not_visit_bg with black text.
       if (question.isAnswered()) {
           // isAnswered is already true inside this branch, so only isMarked decides between the
           // two answered looks.
           if (question.isAnswered() && question.isMarked()) {
               rlOption.setBackground(ContextCompat.getDrawable(context,R.drawable.mark_answered_bg));
               tvNo.setTextColor(context.getResources().getColor(R.color.white));

           } else {
               rlOption.setBackground(ContextCompat.getDrawable(context, R.drawable.answered_bg));
               tvNo.setTextColor(context.getResources().getColor(R.color.white));
           }

       } else {
           if (question.isMarked()) {
               tvNo.setTextColor(context.getResources().getColor(R.color.answeredColor));
               rlOption.setBackground(ContextCompat.getDrawable(context, R.drawable.marked_bg));
           } else {
               tvNo.setTextColor(context.getResources().getColor(R.color.md_black_1000));
               rlOption.setBackground(ContextCompat.getDrawable(context, R.drawable.not_visit_bg));
           }
       }

        return rowView;
    }
}
