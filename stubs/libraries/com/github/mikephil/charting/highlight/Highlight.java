// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A selected slice: getX() is the slice's index in its data set. */
public class Highlight {
    private final float x;

    public Highlight(float x) { this.x = x; }
    public float getX() { return x; }
}
