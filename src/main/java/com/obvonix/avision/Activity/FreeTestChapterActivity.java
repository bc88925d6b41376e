package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class FreeTestChapterActivity extends AppCompatActivity {
    public static String question_year_stat = "";
}
