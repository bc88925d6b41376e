/*
 * Lists paused quizzes, one row per item, each showing the quiz name and a button that resumes the
 * quiz. A tap on the button copies the row's taken-test id and quiz id into static fields of Const
 * and sets END_TIME_STATUS to "1". It then opens one of two quiz screens, chosen by whether the
 * item's changable value equals "1", and passes the quiz details and a paused flag as extras.
 * Finally it records which screen was opened under "mode_change" in the "testModeValue"
 * preferences.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.FullNotChangeTestQuizActivity;
import com.obvonix.avision.Activity.FullTestQuizActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class TestPauseAdapter extends RecyclerView.Adapter<TestPauseAdapter.seriesViewHolder>{
    Context context;
    ArrayList<CoursesSetterGetter> testSeriesList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    AvisionDatabaseHelper db;
    int[] colors;
    int selectedPosition;
    HashMap<String,Integer> nameHashMap=new HashMap<>();

    /**
     * Set to true by every button tap and never reset, so every launch from this adapter sends
     * true as "was_paused".
     */
    boolean wasPaused;

    public TestPauseAdapter(Context context, ArrayList<CoursesSetterGetter> testSeriesList) {
        this.context = context;
        this.testSeriesList = testSeriesList;

    }

    @Override
    public seriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.full_quiz_paus_layout, parent, false);

        return new seriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final seriesViewHolder holder, final int position) {

        // The preferences and editor are fetched again on every bind, and the fields keep the last
        // ones fetched; the apply here commits no changes.
        pref = context.getSharedPreferences("testModeValue", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.apply();

        holder.tv_test_names.setText(testSeriesList.get(position).getQuiz_name());



        holder.pause_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wasPaused =  true;

                // These shared static values are written before the launch and are overwritten by
                // the next tap on any row.
                Const.STUDENT_TEST_ID = testSeriesList.get(position).getStudent_taken_tests_id();
                Const.TEST_ID = testSeriesList.get(position).getQuiz_id();
                Const.END_TIME_STATUS ="1";
                // The comparison ignores case, so "1" selects the changeable screen and any other
                // value, such as "0" or an empty string, selects the other. A null value would
                // throw NullPointerException here.
                if (testSeriesList.get(position).getChangable().equalsIgnoreCase("1")){
                    Intent intent = new Intent(context, FullTestQuizActivity.class);
                    // The new-task flag lets startActivity work when the stored context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("quiz_id", testSeriesList.get(position).getQuiz_id());
                    intent.putExtra("was_paused",wasPaused);
                    intent.putExtra("quiz_name", testSeriesList.get(position).getQuiz_name());
                    intent.putExtra("time", testSeriesList.get(position)
                            .getDuration());
                    intent.putExtra("changable", testSeriesList.get(position)
                            .getChangable());
                    intent.putExtra("total_quiz_question",testSeriesList.get(position)
                            .getNo_of_qs());
                    context.startActivity(intent);

                    // The mode is written after startActivity returns. apply updates the in-memory
                    // preferences at once and writes them to disk in the background.
                    editor.putString("mode_change", "modeChangable");
                    editor.apply();


                }else {

                    Intent intent = new Intent(context, FullNotChangeTestQuizActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("quiz_id", testSeriesList.get(position).getQuiz_id());
                    intent.putExtra("was_paused",wasPaused);
                    intent.putExtra("quiz_name", testSeriesList.get(position).getQuiz_name());
                    intent.putExtra("time", testSeriesList.get(position)
                            .getDuration());
                    intent.putExtra("changable", testSeriesList.get(position)
                            .getChangable());
                    intent.putExtra("total_quiz_question",testSeriesList.get(position)
                            .getNo_of_qs());
                    context.startActivity(intent);
                    // Same extras as the other branch; only the target screen and the stored mode
                    // string differ.
                    editor.putString("mode_change", "modeNotchangable");
                    editor.apply();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return testSeriesList.size();
    }

    /**
     * Holds the two views found once per inflated row, so that rebinding does not repeat the
     * findViewById lookups.
     */
    static class seriesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_test_names;
        Button pause_quiz;

        public seriesViewHolder(View itemView) {
            super(itemView);

            tv_test_names = (TextView) itemView.findViewById(R.id.tv_test_name);
            pause_quiz=(Button) itemView.findViewById(R.id.pause_quiz);

        }
    }
}
