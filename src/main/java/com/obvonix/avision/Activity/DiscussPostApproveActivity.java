package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class DiscussPostApproveActivity extends AppCompatActivity {
    public void getAllPostWithoutApproval() {
    }
}
