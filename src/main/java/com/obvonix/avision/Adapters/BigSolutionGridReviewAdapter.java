/*
 * Fills a grid of question numbers for a solution review, colouring each cell by how its question
 * was attempted. The status string is compared ignoring case: "wrong_ans" gives a red circle,
 * "correct_ans" gives a green one, and any other value gives a white circle. A cell is inflated
 * only when there is no recycled view, and every branch sets both the background and the text
 * colour.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonix.avision.Pojo.QuestionSolutionSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class BigSolutionGridReviewAdapter extends BaseAdapter {

    ArrayList<QuestionSolutionSetGet> quesList;
    Context context;


    public BigSolutionGridReviewAdapter(Context context, ArrayList<QuestionSolutionSetGet> quesList) {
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
        // The position doubles as the item id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.review_question_grid_view, parent,false);
        }

        TextView tvNo = rowView.findViewById(R.id.tv_no_ques);
        RelativeLayout rlOption = rowView.findViewById(R.id.rl_option);
        // Numbers start at 1, so position 4 shows "5".
        tvNo.setText(String.valueOf(position+1));

        // The status is read again for each comparison. A value such as "WRONG_ANS" also matches,
        // because case is ignored.
        if (quesList.get(position).getQuestion_attempted_status().equalsIgnoreCase("wrong_ans")){
            rlOption.setBackground(context.getResources().getDrawable(R.drawable.red_color_circle));
            tvNo.setTextColor(context.getResources().getColor(android.R.color.white));
        }else if (quesList.get(position).getQuestion_attempted_status().equalsIgnoreCase("correct_ans")){
            rlOption.setBackground(context.getResources().getDrawable(R.drawable.green_color_circle));
            tvNo.setTextColor(context.getResources().getColor(android.R.color.white));
    }else{
            // White is the fallback for unattempted or unrecognised statuses, with black text so
            // the number stays readable on the white circle.
            rlOption.setBackground(context.getResources().getDrawable(R.drawable.white_color_circle));
            tvNo.setTextColor(context.getResources().getColor(android.R.color.black));
        }


        return rowView;
    }
}
