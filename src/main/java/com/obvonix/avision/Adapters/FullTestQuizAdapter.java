/*
 * Lists the tests of one full-length section with question count, marks and time. The row status
 * sets the button: "2" "View Analysis" (ResultPannelActivity), "1" "Coming Soon", anything else
 * "Start Test" (TestInstructionActivity). The click reads the label back and writes the test into
 * Const before starting the screen (EnrollTestListAdapter.openTest).
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.TestQuizSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Same row layout and button routing as EnrollTestListAdapter, but for TestQuizSetGet items whose
 * status is a string.
 */
public class FullTestQuizAdapter extends RecyclerView.Adapter<FullTestQuizAdapter.ViewHolder> {

    Context context;
    /**
     * Kept by reference; the owner notifies the adapter after changing it.
     */
    ArrayList<TestQuizSetGet> testList;

    public FullTestQuizAdapter(Context context, ArrayList<TestQuizSetGet> testList) {
        this.context = context;
        this.testList = testList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_enroll_test_list with EnrollTestListAdapter, so both rely on the same three
        // view ids.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_enroll_test_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TestQuizSetGet list = testList.get(position);
        holder.tv_test_name.setText(list.getTest_quiz_name());
        // For example 20 questions, 40 marks and 30 minutes read "20 Questions  40 Marks  30
        // minutes".
        holder.tv_test_details.setText(list.getTest_no_of_qs() + " Questions  " + list.getTest_total_marks() + " Marks  " + list.getTest_time() + " minutes");

        // Any status other than "2" or "1", including an empty one, shows Start Test;
        // EnrollTestListAdapter's integer status instead sends unknown values to Coming Soon. Each
        // branch sets text and background so recycled holders do not keep old ones.
        if (list.getTest_status().equalsIgnoreCase("2")) {
            holder.btn_start_test.setText("View Analysis");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.unlock_back_color));
        } else if (list.getTest_status().equalsIgnoreCase("1")) {
            holder.btn_start_test.setText("Coming Soon");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.resume_test_unlock_back_color));
        } else {
            holder.btn_start_test.setText("Start Test");
            holder.btn_start_test.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));
        }

        holder.btn_start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label just set during binding chooses the action inside openTest, so these
                // texts must stay equal to the ones it compares.
                String label = holder.btn_start_test.getText().toString();
                // Written for every label, Coming Soon included, before openTest runs, so any
                // screen it starts finds this row's taken-test id.
                Const.STUDENT_TEST_ID = list.getStudent_test_taken_id();
                // Passes the row's total marks and changable value through to the instruction
                // screen's extras.
                EnrollTestListAdapter.openTest(context, label, list.getTest_quiz_id(), list.getTest_quiz_name(), list.getTest_time(),
                        list.getTest_changable(), list.getTest_no_of_qs(), list.getTest_total_marks());
            }
        });
    }

    @Override
    public int getItemCount() {
        return testList.size();
    }

    /**
     * Finds the row views once so binding only sets them.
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
