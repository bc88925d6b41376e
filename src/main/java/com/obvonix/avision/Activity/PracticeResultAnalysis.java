/*
 * Shows the score of one finished practice test: it loads the stored result for the current
 * subject, chapter and test ids and the logged-in user, works out the skipped count, and fills
 * three counters and three percentage bars. onCreate reads the data first, then initView binds the
 * views and reads the incoming subject name. Its two click handlers either open the solution
 * viewer or return to the chapter list.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.add_testing_class.PracticeHome;
import com.obvonix.avision.database.database_for_practice_section.add_testing_class.QuestionShowClass;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;

import java.util.List;

public class PracticeResultAnalysis extends AppCompatActivity {
    Toolbar toolbar;
    TextView tv_correct_mark, tv_wrong_mark, tv_skip_mark, toolbar_title;
    ProgressBar progressBar_correct, progressBar_wrong, progressBar_skip, progressBar_refresh;

    private Button btn_view_solution;
    private String correct_ans, wrong_ans, total_question;
    private String subject_name = "";
    /**
     * Public static counts shared with other classes; they hold the most recently shown result
     * until the next onCreate overwrites them, and only skip_ans starts at -1 while the others
     * start at 0.
     */
    public static int c_ans, total_number, w_ans, skip_ans = -1;
    private List<PracticeResultAnalysisTable> practiceResultList;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_result_analysis);
        // Query keyed by the ids in Const plus the user id saved in the "ActivityPREF"
        // preferences; getString yields null if no user id was stored.
        practiceResultList = PracticeListFragment.practiceDatabaseAnswer.practiceResultDao().retrivePracticeResult(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID, this.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        // Only the first returned row is read, so the query must return at least one row for this
        // screen to open.
        correct_ans = practiceResultList.get(0).getCorrect_ans();
        wrong_ans = practiceResultList.get(0).getWrong_ans();
        total_question = practiceResultList.get(0).getTotal_question();
        // The counts are stored as strings and must be whole-number text for Integer.valueOf to
        // parse.
        total_number = Integer.valueOf(total_question);
        c_ans = Integer.valueOf(correct_ans);
        w_ans = Integer.valueOf(wrong_ans);
        // Skipped questions are whatever was neither right nor wrong, e.g. 20 total, 12 correct, 5
        // wrong gives 3 skipped.
        skip_ans = total_number - (c_ans + w_ans);
        // Views are bound here, so this call must come before any setText or setProgress below.
        initView();
        tv_correct_mark.setText(correct_ans);
        tv_wrong_mark.setText(wrong_ans);
        tv_skip_mark.setText(String.valueOf(skip_ans));
        // Integer division truncates each percentage: with 20 questions, 12 correct gives 60, 5
        // wrong gives 25 and 3 skipped gives 15.
        progressBar_correct.setProgress(c_ans * 100 / total_number);
        progressBar_wrong.setProgress(w_ans * 100 / total_number);
        progressBar_skip.setProgress(skip_ans * 100 / total_number);
        btn_view_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static flags are set before the intent starts, so they already hold their
                // values when the solution screen opens.
                PracticeHome.isDownload = true;
                Const.VIEW_SOLUTION = "true";
                Intent intent = new Intent(PracticeResultAnalysis.this, QuestionShowClass.class);
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subject_name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void initView() {
        context = this;
        toolbar = findViewById(R.id.toolbar);
        tv_correct_mark = findViewById(R.id.tv_correct_mark);
        tv_wrong_mark = findViewById(R.id.tv_wrong_mark);
        tv_skip_mark = findViewById(R.id.tv_skip_mark);
        progressBar_correct = findViewById(R.id.progressBar_correct);
        progressBar_wrong = findViewById(R.id.progressBar_wrong);
        progressBar_skip = findViewById(R.id.progressBar_skip);
        btn_view_solution = findViewById(R.id.btn_view_solution);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Result");
        // subject_name comes from the launching intent and is passed on unchanged when the
        // solution button opens the next screen.
        subject_name = getIntent().getExtras().getString("subject_name");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(PracticeResultAnalysis.this, PracticeChapterListActivity.class);
                // Together with CLEAR_TOP, an existing chapter-list instance in the back stack has
                // the activities above it cleared and is reused instead of a second copy being
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
