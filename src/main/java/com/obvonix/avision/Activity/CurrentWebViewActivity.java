package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class CurrentWebViewActivity extends AppCompatActivity {
}
