// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private String text = "";
    private int textColor = Color.BLACK;

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
}
