package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class VideoCourseDetailsTabActivity extends AppCompatActivity {
    public static String course_description = "";
}
