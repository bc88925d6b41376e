/*
 * Lists enrolled (scholarship and previous-year) tests with name, question count and duration.
 * The row's integer status sets the button: 0 or 3 "Start Test" (TestInstructionActivity), 2 "View
 * Analysis" (ResultPannelActivity), any other value "Coming Soon". The click reads the label back,
 * as TestSeriesTestListAdapter does, and writes the test into Const before starting the screen.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.ResultPannelActivity;
import com.obvonix.avision.Activity.TestInstructionActivity;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Binds each TestSeriesTestListGetSet row and routes its button through the static openTest, which
 * FullTestQuizAdapter and LiveTestAdapter also call.
 */
public class EnrollTestListAdapter extends RecyclerView.Adapter<EnrollTestListAdapter.ViewHolder> {

    /**
     * Inflates rows, supplies drawables, and starts every screen and toast this adapter opens.
     */
    Context context;
    /**
     * The caller's list, kept by reference and not copied; getItemCount reads its current size, so
     * the owner must notify the adapter after changing it.
     */
    ArrayList<TestSeriesTestListGetSet> testList;

    public EnrollTestListAdapter(Context context, ArrayList<TestSeriesTestListGetSet> testList) {
        this.context = context;
        this.testList = testList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params with attachToRoot false, since
        // RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_enroll_test_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TestSeriesTestListGetSet list = testList.get(position);
        holder.tv_test_name.setText(list.getQuiz_name());
        // For example 25 questions and 30 minutes read "25 Questions  30 minutes".
        holder.tv_test_details.setText(list.getNo_of_qs() + " Questions  " + list.getDuration() + " minutes");

        // Every branch sets both text and background, because a recycled holder would otherwise
        // keep the last row's button. Status 1, 4 or a negative value all fall to the last branch.
        if (list.getBtn_status_new() == 0 || list.getBtn_status_new() == 3) {
            holder.btn_start_test.setText("Start Test");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));
        } else if (list.getBtn_status_new() == 2) {
            holder.btn_start_test.setText("View Analysis");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.unlock_back_color));
        } else {
            holder.btn_start_test.setText("Coming Soon");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.resume_test_unlock_back_color));
        }

        holder.btn_start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label, not the status, picks the action, so these texts must match what
                // openTest compares, ignoring case; a new label there would land on the
                // coming-soon toast.
                String label = holder.btn_start_test.getText().toString();
                openTest(context, label, list.getQuiz_id(), list.getQuiz_name(), list.getDuration(),
                        list.getChangable(), list.getNo_of_qs(), list.getNo_of_qs());
            }
        });
    }

    /**
     * The row button of a test list: "Start Test" opens the test's instructions, "View Analysis"
     * its result panel; any other label is a test that is not open yet.
     */
    static void openTest(Context context, String label, String quizId, String quizName, String time,
                         String changable, String questions, String marks) {
        // Const.TEST_ID and END_TIME_STATUS are written before startActivity so the next screen
        // finds them set; "1" is written for a start and "0" for an analysis.
        if (label.equalsIgnoreCase("Start Test")) {
            Const.TEST_ID = quizId;
            Const.END_TIME_STATUS = "1";
            Intent i = new Intent(context, TestInstructionActivity.class);
            i.putExtra("quiz_id", quizId);
            // A test opened from a list starts with was_paused false and an empty remaining time
            // and direction.
            i.putExtra("was_paused", false);
            i.putExtra("quiz_name", quizName);
            i.putExtra("total_time", time);
            i.putExtra("remain_time", "");
            i.putExtra("changable", changable);
            i.putExtra("total_question", questions);
            i.putExtra("direction", "");
            i.putExtra("total_marks", marks);
            context.startActivity(i);
        } else if (label.equalsIgnoreCase("View Analysis")) {
            Const.TEST_ID = quizId;
            Const.END_TIME_STATUS = "0";
            // The result panel gets no extras, so it depends on the Const.TEST_ID written just
            // above.
            context.startActivity(new Intent(context, ResultPannelActivity.class));
        } else {
            TastyToast.makeText(context, "Coming soon", TastyToast.LENGTH_SHORT, TastyToast.INFO);
        }
    }

    @Override
    public int getItemCount() {
        return testList.size();
    }

    /**
     * Looks up the three row views once per holder so binding does not search the layout each
     * time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_test_name, tv_test_details;
        Button btn_start_test;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_test_name = itemView.findViewById(R.id.tv_test_name);
            tv_test_details = itemView.findViewById(R.id.tv_test_details);
            btn_start_test = itemView.findViewById(R.id.btn_start_test);
        }
    }
}
