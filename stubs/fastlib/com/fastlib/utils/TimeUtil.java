// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** date formatted with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd". */
    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
