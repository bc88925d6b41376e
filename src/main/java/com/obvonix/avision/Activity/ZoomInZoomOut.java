/*
 * A picture full screen ("img_zoom" extra: its address) in a ZoomageView, which pinches and
 * double-taps to zoom.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jsibbold.zoomage.ZoomageView;
import com.obvonix.avision.R;
import com.squareup.picasso.Picasso;

public class ZoomInZoomOut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_in_zoom_out);
        ZoomageView iv_zoom_image = findViewById(R.id.iv_zoom_image);
        Picasso.with(this).load(getIntent().getStringExtra("img_zoom")).error(R.drawable.placeholder).into(iv_zoom_image);
        findViewById(R.id.tv_close_zoom).setOnClickListener(view -> finish());
    }
}
