/*
 * Gives every RecyclerView item the same gap on all four sides. The gap is taken either as a raw
 * pixel count or from a dimension resource.
 */
package com.obvonix.avision.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(Context context, @DimenRes int itemOffsetId) {
        // Resolves the resource to whole pixels for the screen density, then delegates to the
        // pixel constructor.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add their own offset, so the space between two items is double
        // the value: 8px gives a 16px gap.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }

}
