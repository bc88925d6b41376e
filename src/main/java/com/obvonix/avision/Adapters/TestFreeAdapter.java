/*
 * Lists free tests, one row each with name, question count, maximum marks and duration, plus an
 * attempt button. Tapping attempt writes the quiz id and an end-time status into the static fields
 * of Const, then starts TestInstructionActivity. The intent carries the quiz details and fixed
 * values for a new, unpaused attempt. Const's fields are shared across the app, so the screen
 * launched here can read the selected test from them as well as from the extras.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.TestInstructionActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class TestFreeAdapter extends
        RecyclerView.Adapter<TestFreeAdapter.seriesViewHolder> {

    int selectedPosition;
    Context context;
    SharedPreferences.Editor editor;
    ArrayList<CoursesSetterGetter> testSeriesList;
    AvisionDatabaseHelper db;
    SharedPreferences pref;
    HashMap<String, Integer> nameHashMap = new HashMap<String, Integer>();

    int colors[];


    /**
     * Only context and the list are set here, so the other fields keep their defaults (null or 0)
     * unless assigned elsewhere.
     */
    public TestFreeAdapter(Context context, ArrayList<CoursesSetterGetter> testSeriesList) {

        this.context = context;
        this.testSeriesList = testSeriesList;

    }

    @Override
    public seriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.test_free_adapter, viewGroup, false);

        return new seriesViewHolder(v);

    }

    @Override
    public void onBindViewHolder(seriesViewHolder holder,
                                 final int position) {

        // Each field is read again from the list at position, so the row reflects the list's
        // contents at bind time.
        holder.tv_test_names.setText(testSeriesList.get(position).getQuiz_name());
        holder.question.setText(testSeriesList.get(position).getNo_of_qs());
        holder.max_marks.setText(testSeriesList.get(position).getMax_marks());
        holder.time.setText(testSeriesList.get(position).getDuration());

        // The click handler uses the position captured at bind time, so the list must not change
        // without a rebind. Otherwise the click launches a different test.
        holder.attempt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent test_instruction_intent = new Intent(context, TestInstructionActivity.class);
                // NEW_TASK allows the start to succeed even when context is not an Activity.
                test_instruction_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Const.TEST_ID and END_TIME_STATUS are set before startActivity, so the next
                // screen finds them already updated when it starts.
                Const.TEST_ID = testSeriesList.get(position).getQuiz_id();
                Const.END_TIME_STATUS = "1";
                test_instruction_intent.putExtra("quiz_id", testSeriesList.get(position).getQuiz_id());
                // The constant "0" flags and the empty remain_time and direction extras describe a
                // new attempt rather than resuming a paused one.
                test_instruction_intent.putExtra("was_paused", "0");
                test_instruction_intent.putExtra("quiz_name", testSeriesList.get(position).getQuiz_name());
                test_instruction_intent.putExtra("total_time", testSeriesList.get(position).getDuration());
                test_instruction_intent.putExtra("remain_time", "");
                test_instruction_intent.putExtra("changable", "0");
                test_instruction_intent.putExtra("total_question", testSeriesList.get(position).getNo_of_qs());
                test_instruction_intent.putExtra("direction", "");
                test_instruction_intent.putExtra("total_marks", testSeriesList.get(position).getMax_marks());
                context.startActivity(test_instruction_intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list size. An empty list shows no rows.
        return testSeriesList.size();
    }

    class seriesViewHolder extends RecyclerView.ViewHolder {


        /**
         * attempt is a TextView that serves as the clickable button for starting the test.
         */
        TextView tv_test_names, question, max_marks, time, attempt;

        public seriesViewHolder(View itemView) {
            super(itemView);

            tv_test_names = itemView.findViewById(R.id.tv_test_name);
            question = itemView.findViewById(R.id.question);
            max_marks = itemView.findViewById(R.id.max_marks);
            time = itemView.findViewById(R.id.time);
            attempt = itemView.findViewById(R.id.attempt);
        }
    }
}
