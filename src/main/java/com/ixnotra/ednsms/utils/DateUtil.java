package com.ixnotra.ednsms.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows the server's dates ("2026-12-20") as "20 Dec 2026". Text that is not such a date comes
 * back as it is.
 */
public class DateUtil {

    private static DateUtil instance;

    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final SimpleDateFormat shownFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    public static DateUtil getInstance() {
        if (instance == null) {
            instance = new DateUtil();
        }
        return instance;
    }

    public String getConvertedDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return shownFormat.format(serverFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The date of a date-time written with no space, such as "2026-12-10T09:00:00".
     */
    public String getConvertedDate2(String dateTime) {
        return getConvertedDate(dateTime.split("T")[0]);
    }
}
