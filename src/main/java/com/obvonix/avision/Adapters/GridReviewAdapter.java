/*
 * Fills a grid of question numbers for a quiz review, coloring each cell by whether the question's
 * id is a key in GKQuizTestActivity.hashMapSelected. Cells are recycled through convertView, and
 * each getView call rebuilds a cell from the current state of that map.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonix.avision.Activity.GKQuizTestActivity;
import com.obvonix.avision.Pojo.QuestionSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class GridReviewAdapter extends BaseAdapter {
    Context context;
    ArrayList<QuestionSetGet> quesList;

    public GridReviewAdapter(Context context, ArrayList<QuestionSetGet> quesList) {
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has none to reuse; otherwise the old view is
        // filled again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.review_question_grid_view, parent, false);
        }

        TextView tv_no_ques = (TextView) convertView.findViewById(R.id.tv_no_ques);
        RelativeLayout rl_option = (RelativeLayout)convertView.findViewById(R.id.rl_option);

        // Cells show 1-based numbers, so the first question reads 1.
        tv_no_ques.setText(String.valueOf(position + 1));

        // Both branches set both the background and the text color, so a recycled cell never keeps
        // the look of the question it showed before.
        if(GKQuizTestActivity.hashMapSelected.containsKey(quesList.get(position).getQus_id())==true){
            rl_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.answered_bg));
            tv_no_ques.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            tv_no_ques.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            rl_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.not_visit_bg));
        }



        return convertView;
    }
}
