package com.obvonix.avision.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class GKQuizTestActivity extends AppCompatActivity {
    public static HashMap<String, Boolean> hashMapSelected = new HashMap<>();
}
