// Stand-in for the ShimmerRecyclerView library (not served by any registry): only the members this app calls.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A plain RecyclerView: the app uses only RecyclerView members on it. */
public class ShimmerRecyclerView extends RecyclerView {
    public ShimmerRecyclerView(Context context) { super(context); }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
