/*
 * Home's "view all" of the current updates: this week's current affairs (URL_WEEK_UPDATE), listed
 * by CurrentFragment under the screen's own toolbar.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.Fragments.CurrentFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.UrlsAvision;

public class CurrentUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_update);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Current Updates");

        // Only on a fresh start; after recreation the fragment manager restores the fragment it
        // already holds, so a second copy is not added.
        if (savedInstanceState == null) {
            CurrentFragment currentFragment = new CurrentFragment();
            Bundle bundle = new Bundle();
            // CurrentFragment receives the weekly-update feed URL under the key "url" in its
            // arguments.
            bundle.putString("url", UrlsAvision.URL_WEEK_UPDATE);
            currentFragment.setArguments(bundle);
            // replace puts the fragment into the fl_current_update container, taking the place of
            // anything already there.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_current_update, currentFragment).commit();
        }
    }
}
