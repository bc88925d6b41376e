package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;

import java.util.ArrayList;
import java.util.List;

public class PracticeNewQuestionActivity extends AppCompatActivity {
    public static List<PracticeQuestionsTable> staticQuesList = new ArrayList<>();
    public ViewPager viewPager;

    public void saveQuiz() {
    }
}
