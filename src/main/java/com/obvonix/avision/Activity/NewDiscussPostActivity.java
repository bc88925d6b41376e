package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class NewDiscussPostActivity extends AppCompatActivity {
    public static int count = 0;
}
