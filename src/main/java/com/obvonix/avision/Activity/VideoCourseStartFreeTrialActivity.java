package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;

public class VideoCourseStartFreeTrialActivity extends AppCompatActivity {
    public static VimeoPlayerView vimeoPlayerView;
}
