package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class AssignmentChapterListActivity extends AppCompatActivity {
}
