/*
 * Small helpers shared by the discussion and study-plan screens: date differences in milliseconds,
 * date reformatting, and showing or hiding the soft keyboard.
 */
package com.obvonix.avision.Utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonMethodClass {

    /**
     * Milliseconds from the given "yyyy-MM-dd" and "HH:mm:ss" parts until now, at whole-second
     * precision. Returns 0 when either part does not parse.
     */
    public static long timeCalculation(String date, String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date current = formatter.parse(formatter.format(new Date()));
            Date given = formatter.parse(date + " " + time);
            return current.getTime() - given.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Milliseconds from the given "yyyy-MM-dd" date to today's date (both at midnight), or 0 when
     * the date does not parse.
     */
    public static long compareDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date today = formatter.parse(formatter.format(new Date()));
            return today.getTime() - formatter.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Converts "yyyy-MM-dd" text (anything after the date is ignored) to "dd/MM/yyyy", or null
     * when it does not parse.
     */
    public static String parseDateToddMMyyyy(String time) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view, Context context) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
