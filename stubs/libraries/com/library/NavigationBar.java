// Stand-in for the NavigationBar tab library (not served by any registry): only the members this app calls.
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A scrollable row of tabs numbered from 1; a tap reports the tab and the one active before it. */
public class NavigationBar extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<NvTab> tabs = new ArrayList<>();
    private int current = -1;
    private OnTabClick onTabClick;

    public interface OnTabClick {
        void onTabClick(int position, NvTab tabView, NvTab lastActiveTabView);
    }

    public NavigationBar(Context context) { this(context, null); }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setOnTabClick(OnTabClick onTabClick) { this.onTabClick = onTabClick; }

    /** Adds tabs until there are count of them. */
    public void setTabCount(int count) {
        int size = (int) (40 * getResources().getDisplayMetrics().density), gap = size / 8;
        while (tabs.size() < count) {
            final int position = tabs.size();
            final NvTab tab = new NvTab(getContext(), position + 1);
            tab.setOnClickListener(v -> {
                if (onTabClick != null) onTabClick.onTabClick(position, tab, current >= 0 ? tabs.get(current) : null);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(gap, gap, gap, gap);
            row.addView(tab, lp);
            tabs.add(tab);
        }
    }

    public void resetItems() {
        row.removeAllViews();
        tabs.clear();
        current = -1;
    }

    /** Fades the bar in over duration milliseconds. */
    public void animateView(int duration) {
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration).start();
    }

    /** Marks the tab at position active and scrolls it into view. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= tabs.size()) return;
        if (current >= 0 && current < tabs.size()) tabs.get(current).setActive(false);
        current = position;
        final NvTab tab = tabs.get(position);
        tab.setActive(true);
        post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
    }
}
