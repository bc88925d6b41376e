// Stand-in for the HorizontalCalendar library (not served by any registry): only the members this app calls.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);
}
