/*
 * Shows one practice subject's header, taken from the launching intent's extras, and a single
 * Download/Open button whose label depends on whether a chapter set is already stored for the
 * current user. onCreate builds the Room database into the static practiceDatabaseAnswer before
 * onResume runs, so the lookup in onResume always has a database to query. onResume re-checks
 * storage each time the screen returns, so the label updates after the next screen saves data. A
 * tap turns the label into the static isDownload flag and opens QuestionShowClass with the subject
 * name.
 */
package com.obvonix.avision.database.database_for_practice_section.add_testing_class;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;
import com.obvonix.avision.database.database_for_practice_section.practice_database_class.PracticeDatabase;

import java.util.List;

public class PracticeHome extends AppCompatActivity {

    private LinearLayout ll_download;
    Toolbar toolbar;
    private ImageView iv_download;

    private TextView toolbar_title, tv_First_topic_letter, tv_topic_name, tv_total_question, tv_download;
    private String subject_name = "", total_question = "", first_letter = "", subject_id = "", chapter_id = "",
            test_id = "", correct_ans, wrong_ans;
    public static boolean isDownload;
    public static PracticeDatabase practiceDatabaseQuestion;
    public static PracticeDatabase practiceDatabaseAnswer;
    private List<PracticeChapterSetTable> practiceChapterDataList;
    private List<PracticeResultAnalysisTable> practiceResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_home_control);
        toolbar = findViewById(R.id.toolbar);
        tv_First_topic_letter = findViewById(R.id.tv_First_topic_letter);
        tv_topic_name = findViewById(R.id.tv_topic_name);
        tv_total_question = findViewById(R.id.tv_total_question);
        ll_download = findViewById(R.id.ll_download);
        iv_download = findViewById(R.id.iv_download);
        tv_download = findViewById(R.id.tv_download);

        // The launching intent must carry extras; subject_name, total_question and first_letter
        // are read from it, while subject and chapter ids come from the static Const fields at
        // this moment.
        Bundle bundle = getIntent().getExtras();
        subject_name = bundle.getString("subject_name");
        total_question = bundle.getString("total_question");
        first_letter = bundle.getString("first_letter");
        subject_id = Const.PRACTICE_CURRENT_SUBJECT_ID;
        chapter_id = Const.PRACTICE_CURRENT_CHAPTER_ID;
        tv_topic_name.setText(subject_name);
        // For a total_question of "25" the counter reads "25 Questions".
        tv_total_question.setText(total_question + " Questions");
        tv_First_topic_letter.setText(first_letter);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(subject_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // allowMainThreadQueries lets the onResume lookup run synchronously on the UI thread;
        // fallbackToDestructiveMigration makes Room drop and recreate the "database-name-second"
        // file when its schema version changes and no migration is given. The result is kept in
        // the static field and reused by later onCreate calls while it stays open, and is copied
        // to PracticeListFragment's field, which the practice screens after this one read.
        if (practiceDatabaseAnswer == null || !practiceDatabaseAnswer.isOpen()) {
            practiceDatabaseAnswer = Room.databaseBuilder(getApplicationContext(), PracticeDatabase.class,
                    "database-name-second").
                    allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        PracticeListFragment.practiceDatabaseAnswer = practiceDatabaseAnswer;
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set in onResume doubles as the state: "Download" means nothing is
                // stored, so isDownload becomes false; any other label ("Open") means a stored set
                // exists and isDownload becomes true. The flag is static and is set before the
                // next screen starts.
                if (tv_download.getText().toString().equals("Download")) {
                    isDownload = false;
                } else {
                    isDownload = true;
                }
                Intent intent = new Intent(PracticeHome.this, QuestionShowClass.class);
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subject_name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Checking whether the chapter set is already stored for that user
        practiceChapterDataList = practiceDatabaseAnswer.practiceChapterSetDao().retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID,
                Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

        // A null or empty result means no chapter set is stored for this subject, chapter, test
        // and user, so the download prompt is shown; any stored row switches to the play icon and
        // "Open".
        if (practiceChapterDataList == null || practiceChapterDataList.size() == 0) {
            tv_download.setText("Download");
            iv_download.setImageResource(R.drawable.downloads_icon);
        } else {
            tv_download.setText("Open");
            iv_download.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

}
