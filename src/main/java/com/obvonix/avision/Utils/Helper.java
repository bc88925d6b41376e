/*
 * Reformats a date string from one fixed pattern to another by parsing it with one
 * SimpleDateFormat and formatting the result with a second. When the input does not match the
 * input pattern, the method returns null.
 */
package com.obvonix.avision.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper {

    /**
     * Converts yyyy-MM-dd text to dd-MM-yyyy. On a ParseException the stack trace is printed and
     * str stays null, so callers must handle a null result.
     */
    public static String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Swaps the numeric month for its short name in the default locale, since no Locale is given.
     * A lenient parse accepts an out-of-range day and rolls it into the next month.
     */
    public static String parseDateddMMMyyyy(String time) {
        String inputPattern = "dd-MM-yyyy";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


}
