package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class AssignmentActivity extends AppCompatActivity {
}
