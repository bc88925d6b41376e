/*
 * Lists live tests with category, question count, duration, marking and the open window. The row
 * status sets the button: "2" "View Analysis" (ResultPannelActivity), "1" "Coming Soon", anything
 * else "Start Test" (TestInstructionActivity). The click reads the label back and writes the test
 * into Const before starting the screen (EnrollTestListAdapter.openTest).
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.LiveTestSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

/**
 * Binds LiveTestSetGet rows and sends each click through EnrollTestListAdapter.openTest, the same
 * route FullTestQuizAdapter uses.
 */
public class LiveTestAdapter extends RecyclerView.Adapter<LiveTestAdapter.ViewHolder> {

    Context context;
    /**
     * Kept by reference, not copied.
     */
    ArrayList<LiveTestSetGet> liveTestList;

    public LiveTestAdapter(Context context, ArrayList<LiveTestSetGet> liveTestList) {
        this.context = context;
        this.liveTestList = liveTestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_live_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is captured as final so the click listener built in this bind reads the same
        // row.
        final LiveTestSetGet list = liveTestList.get(position);
        holder.tv_test_name.setText(list.getLive_quiz_name());
        holder.tv_category_name.setText(list.getLive_category_name());
        // Marking shows as plus correct, slash, minus negative: 50 questions, 60 minutes, 4 and 1
        // read "50 Questions  60 minutes  +4 / -1".
        holder.tv_test_details.setText(list.getLive_no_of_qs() + " Questions  " + list.getLive_duration() + " minutes  +"
                + list.getLive_correct_mark() + " / -" + list.getLive_negative_mark());
        // The window shows the two dates as sent, joined by " - ".
        holder.tv_test_dates.setText(list.getLive_from_date() + " - " + list.getLive_to_date());

        // Any status but "2" or "1", empty included, shows Start Test. Text and background are
        // both set in every branch, so a recycled holder keeps neither from an earlier row.
        if (list.getLive_status().equalsIgnoreCase("2")) {
            holder.btn_start_test.setText("View Analysis");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.unlock_back_color));
        } else if (list.getLive_status().equalsIgnoreCase("1")) {
            holder.btn_start_test.setText("Coming Soon");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.resume_test_unlock_back_color));
        } else {
            holder.btn_start_test.setText("Start Test");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));
        }

        holder.btn_start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set during binding picks the action inside openTest, so these texts
                // must match its comparisons.
                String label = holder.btn_start_test.getText().toString();
                // changable is passed as the fixed "0", and the question count goes into both the
                // question and marks slots.
                EnrollTestListAdapter.openTest(context, label, list.getLive_quiz_id(), list.getLive_quiz_name(), list.getLive_duration(),
                        "0", list.getLive_no_of_qs(), list.getLive_no_of_qs());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return liveTestList.size();
    }

    /**
     * Finds the five row views once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_test_name, tv_category_name, tv_test_details, tv_test_dates;
        Button btn_start_test;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_test_name = itemView.findViewById(R.id.tv_test_name);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            tv_test_details = itemView.findViewById(R.id.tv_test_details);
            tv_test_dates = itemView.findViewById(R.id.tv_test_dates);
            btn_start_test = itemView.findViewById(R.id.btn_start_test);
        }
    }
}
