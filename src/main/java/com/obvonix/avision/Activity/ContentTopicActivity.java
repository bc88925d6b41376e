/*
 * Opens a screen that only shows the live-course free-trial layout, with no data loading or click
 * handlers.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvonix.avision.R;

public class ContentTopicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_free_trial);
    }
}
