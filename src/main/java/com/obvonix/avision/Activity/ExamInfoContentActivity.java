package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class ExamInfoContentActivity extends AppCompatActivity {
}
