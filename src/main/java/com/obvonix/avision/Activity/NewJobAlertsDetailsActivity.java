package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class NewJobAlertsDetailsActivity extends AppCompatActivity {
}
