// Stand-in for the NavigationBar tab library (not served by any registry): only the members this app calls.
package com.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One numbered tab of a NavigationBar. */
public class NvTab extends LinearLayout {
    private final TextView label;

    public NvTab(Context context, int number) {
        super(context);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setText(String.valueOf(number));
        label.setGravity(Gravity.CENTER);
        addView(label);
        setActive(false);
    }

    void setActive(boolean active) {
        setBackgroundColor(active ? Color.parseColor("#1976D2") : Color.parseColor("#E0E0E0"));
        label.setTextColor(active ? Color.WHITE : Color.DKGRAY);
    }
}
