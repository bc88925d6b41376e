package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewpager.widget.ViewPager;

public class DiscussQuizQuestionActivity extends AppCompatActivity {
    public ViewPager viewPager;
}
