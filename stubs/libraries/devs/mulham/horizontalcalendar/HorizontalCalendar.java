// Stand-in for the HorizontalCalendar library (not served by any registry): only the members this app calls.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

/**
 * Fills the HorizontalScrollView with the builder's view id with one row of date cells
 * (top, middle and bottom text), one per day of the range; a tap selects the day.
 */
public class HorizontalCalendar {
    private final Builder b;
    private final HorizontalScrollView scroll;
    private final List<Calendar> dates = new ArrayList<>();
    private final List<LinearLayout> cells = new ArrayList<>();
    private final int cellWidth;
    private int selected = -1;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder b) {
        this.b = b;
        // The view with viewId must be a HorizontalScrollView here, whereas the library expects
        // its own HorizontalCalendarView in the layout.
        scroll = b.activity.findViewById(b.viewId);
        scroll.setHorizontalScrollBarEnabled(false);
        cellWidth = b.activity.getResources().getDisplayMetrics().widthPixels / b.datesOnScreen;
        LinearLayout row = new LinearLayout(b.activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // One cell view is built for every day of the range up front, so a long range costs one
        // view per day, unlike the library, which recycles a few cells as the list scrolls.
        Calendar day = dayOf(b.start);
        while (!day.after(b.end)) {
            final int position = dates.size();
            dates.add((Calendar) day.clone());
            LinearLayout cell = new LinearLayout(b.activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.addView(text(day, b.topFormat, b.topSize, b.showTop));
            cell.addView(text(day, b.middleFormat, b.middleSize, true));
            cell.addView(text(day, b.bottomFormat, b.bottomSize, b.showBottom));
            cell.setOnClickListener(v -> selectDate(position, false));
            row.addView(cell, new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            cells.add(cell);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        scroll.addView(row);
        int initial = positionOf(b.defaultSelected != null ? b.defaultSelected : Calendar.getInstance());
        if (initial >= 0) mark(initial, true);
    }

    private TextView text(Calendar day, String format, float size, boolean shown) {
        TextView t = new TextView(b.activity);
        t.setText(DateFormat.format(format, day));
        t.setTextSize(size);
        t.setGravity(Gravity.CENTER);
        t.setVisibility(shown ? TextView.VISIBLE : TextView.GONE);
        return t;
    }

    private static Calendar dayOf(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    private int positionOf(Calendar date) {
        return dates.indexOf(dayOf(date));
    }

    private void mark(int position, boolean immediate) {
        if (selected >= 0) paint(cells.get(selected), false);
        selected = position;
        paint(cells.get(position), true);
        int x = cellWidth * (position - b.datesOnScreen / 2);
        scroll.post(() -> { if (immediate) scroll.scrollTo(x, 0); else scroll.smoothScrollTo(x, 0); });
    }

    private void paint(LinearLayout cell, boolean on) {
        ((TextView) cell.getChildAt(0)).setTextColor(on ? b.selectedTextColor : b.textColor);
        ((TextView) cell.getChildAt(1)).setTextColor(on ? b.selectedMiddleColor : b.middleColor);
        ((TextView) cell.getChildAt(2)).setTextColor(on ? b.selectedTextColor : b.textColor);
    }

    private void selectDate(int position, boolean immediate) {
        mark(position, immediate);
        if (calendarListener != null) calendarListener.onDateSelected((Calendar) dates.get(position).clone(), position);
    }

    public void setCalendarListener(HorizontalCalendarListener listener) { calendarListener = listener; }

    /** Selects today when it lies in the range; immediate jumps there instead of scrolling smoothly. */
    public void goToday(boolean immediate) {
        int today = positionOf(Calendar.getInstance());
        if (today >= 0) selectDate(today, immediate);
    }

    public static class Builder {
        final FragmentActivity activity;
        final int viewId;
        Calendar start, end, defaultSelected;
        int datesOnScreen = 5, textColor = Color.LTGRAY, selectedTextColor = Color.BLACK, middleColor = Color.LTGRAY, selectedMiddleColor = Color.BLACK;
        String topFormat = "MMM", middleFormat = "dd", bottomFormat = "EEE";
        boolean showTop = true, showBottom = true;
        float topSize = 10f, middleSize = 20f, bottomSize = 10f;

        public Builder(FragmentActivity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }
        public Builder datesNumberOnScreen(int n) { datesOnScreen = n; return this; }
        /**
         * configure() and end() return this same Builder in this stub, while the library's
         * configure() returns a separate configuration builder whose end() leads back; the same
         * chains compile either way.
         */
        public Builder configure() { return this; }
        public Builder formatTopText(String format) { topFormat = format; return this; }
        public Builder formatMiddleText(String format) { middleFormat = format; return this; }
        public Builder formatBottomText(String format) { bottomFormat = format; return this; }
        public Builder showTopText(boolean show) { showTop = show; return this; }
        public Builder showBottomText(boolean show) { showBottom = show; return this; }
        public Builder textColor(int normal, int selected) { textColor = normal; selectedTextColor = selected; middleColor = normal; selectedMiddleColor = selected; return this; }
        public Builder textSize(float top, float middle, float bottom) { topSize = top; middleSize = middle; bottomSize = bottom; return this; }
        public Builder sizeTopText(float size) { topSize = size; return this; }
        public Builder sizeMiddleText(float size) { middleSize = size; return this; }
        public Builder sizeBottomText(float size) { bottomSize = size; return this; }
        public Builder colorTextMiddle(int normal, int selected) { middleColor = normal; selectedMiddleColor = selected; return this; }
        public Builder end() { return this; }
        public Builder defaultSelectedDate(Calendar date) { defaultSelected = date; return this; }
        public HorizontalCalendar build() { return new HorizontalCalendar(this); }
    }
}
