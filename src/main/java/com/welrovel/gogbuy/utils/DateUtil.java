/*
 * Static helpers that format Date values to strings and parse strings back with SimpleDateFormat,
 * plus current-time stamps, simple calendar arithmetic and a seconds-to-clock formatter. Every
 * call builds its own SimpleDateFormat, so no formatter is shared between threads. Most helpers
 * turn null input or a parse failure into an empty string, null or 0 rather than throwing,
 * although several still declare ParseException. The MM/dd/yyyy default pattern drives the
 * no-pattern conversions and convertNormalDate, while getToday and getNowTimeStamp round-trip
 * through a formatted string to drop smaller units.
 */
package com.welrovel.gogbuy.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * DateUtil
 */
@SuppressWarnings("all")
public class DateUtil {
    /**
     * The default date pattern
     */
    private static String datePattern = "MM/dd/yyyy";

    /**
     * The default time pattern
     */
    private static String timePattern = datePattern + " hh:mm a";

    /**
     * 返回预设的日期格式.
     * @return a string representing the date pattern on the UI
     */
    public static String getDatePattern() {
        return DateUtil.datePattern;
    }

    /**
     * This method generates a string representation of a date's date/time in the following format: MM/dd/yyyy
     * @param aDate A date to convert
     * @return a string representation of the date
     */
    public static final String getDate(Date aDate) {
        SimpleDateFormat df = null;

        // A null date returns the empty string before any formatter is built.
        if (aDate != null) {
            df = new SimpleDateFormat(DateUtil.datePattern);
        } else {
            return "";
        }

        return df.format(aDate);
    }

    /**
     * This method generates a string representation of a date in the following format: MM/dd/yyyy
     *
     * @param date A date to convert
     * @return a string representation of the date
     */
    public static final String date2Str(Date date) {
        String str = "";
        SimpleDateFormat df = null;
        // Same result as getDate: the empty string for null, otherwise the default pattern.
        if (null != date) {
            df = new SimpleDateFormat(DateUtil.datePattern);
            str = df.format(date);
        }
        return str;
    }

    /**
     * 将指定日期按照风格格式化
     * @param format
     * @param date
     * @return
     */
    public static final String date2Str(String format, Date date) {
        SimpleDateFormat df = null;
        String str = "";
        if (null != date) {
            // The caller supplies the pattern; an invalid one makes the SimpleDateFormat
            // constructor throw IllegalArgumentException, which is not caught here.
            df = new SimpleDateFormat(format);
            str = df.format(date);
        }
        return str;
    }

    /**
     * This method converts a String to a date using the pattern you specify
     * @param pattern the date pattern the string is in
     * @param strDate the date to convert
     * @return a date object
     * @throws ParseException
     */
    public static final Date convertStringToDate(String pattern, String strDate) throws ParseException {
        SimpleDateFormat df = null;

        df = new SimpleDateFormat(pattern);

        Date aDate = null;

        // A ParseException becomes a null return, so callers must check for null rather than rely
        // on the declared exception.
        try {
            aDate = df.parse(strDate);
        } catch (ParseException pe) {
            aDate = null;
        }

        return (aDate);
    }

    /**
     * This method converts a String to a date using the format you specify
     * @param timeFormat the date pattern the string is in
     * @param strDate the date to convert
     * @return a date object
     * @throws ParseException
     */
    public static final Date str2Date(String timeFormat, String strDate) throws ParseException {
        SimpleDateFormat df = null;

        df = new SimpleDateFormat(timeFormat);

        Date aDate = null;

        try {
            // Behaves the same as convertStringToDate(pattern, strDate): an unparseable string
            // returns null.
            aDate = df.parse(strDate);
        } catch (ParseException pe) {
            aDate = null;
        }

        return (aDate);
    }

    /**
     * This method generates a string representation of a date/time in the format: MM/dd/yyyy hh:mm a
     *
     * @param theTime A date to convert
     * @return a string representation of the time
     */
    public static String getTimeNow(Date theTime) {
        // Delegates to getDateTime with timePattern, so a null time gives the empty string.
        return getDateTime(timePattern, theTime);
    }

    /**
     * This method returns the current date in the format: MM/dd/yyyy
     *
     * @return the current date
     * @throws ParseException
     */
    public static Calendar getToday() throws ParseException {
        Date today = new Date();

        SimpleDateFormat df = new SimpleDateFormat(DateUtil.datePattern);

        // This seems like quite a hack (date -> string -> date), but it works.
        String todayAsString = df.format(today);
        Calendar cal = new GregorianCalendar();
        // Formatting now with the date-only pattern and parsing it back drops hours, minutes and
        // seconds, which leaves the calendar at local midnight of the current day.
        cal.setTime(convertStringToDate(todayAsString));

        return cal;
    }

    /**
     * This method generates a string representation of a date/time in the format you specify on input
     *
     * @param aMask
     *            the date pattern the string is in
     * @param aDate
     *            a date object
     * @return a formatted string representation of the date
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String getDateTime(String aMask, Date aDate) {
        SimpleDateFormat df = null;
        String returnValue = "";

        // On null, the message goes to standard output with no newline and the empty string is
        // returned.
        if (aDate == null) {
            System.out.print("aDate is null!");
        } else {
            // An invalid mask throws IllegalArgumentException out of this method, unlike the
            // Date-first getDateTime overload, which swallows it.
            df = new SimpleDateFormat(aMask);
            returnValue = df.format(aDate);
        }

        return (returnValue);
    }

    /**
     * This method converts a date to a string in the format: MM/dd/yyyy
     *
     * @param aDate
     *            a date object
     * @return a formatted string representation of the date
     */
    public static final String convertDateToString(Date aDate) {
        return getDateTime(DateUtil.datePattern, aDate);
    }

    /**
     * This method converts a String to a date using the datePattern
     *
     * @param strDate
     *            the date to convert (in format MM/dd/yyyy)
     * @return a date object
     *
     * @throws ParseException
     */
    public static Date convertStringToDate(String strDate) throws ParseException {
        Date aDate = null;

        try {
            // The inner overload already maps a parse failure to null, so a bad string does not
            // reach this catch; either way the caller gets null.
            aDate = convertStringToDate(DateUtil.datePattern, strDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
            aDate = null;
        }

        return (aDate);
    }

    /**
     * 将字符串转换为long时间戳
     * @param pattern
     * @param strDate
     * @return
     */
    public static long getTimeStamp(String pattern, String strDate) {
        Date aDate = null;
        try {
            // A thrown ParseException and a null parse result both give 0, so a 0 result cannot be
            // told apart from the epoch itself.
            aDate = convertStringToDate(pattern, strDate);
        } catch (ParseException e) {
            return 0L;
        }
        return (aDate == null ? 0 : aDate.getTime());
    }

    /**
     * 获得当前时间的时间戳
     * @return
     */
    public static long getNowTimeStamp() {
        Date aDate = null;
        try {
            // Now is formatted to whole seconds and parsed back, so the stamp is in milliseconds
            // but always a multiple of 1000: a time ending in .789 seconds loses the 789.
            aDate = convertStringToDate("yyyy-MM-dd HH:mm:ss",
                    getNowDateTime());
        } catch (ParseException e) {
            return 0L;
        }
        return (aDate == null ? 0 : aDate.getTime());
    }

    /**
     * 将时间戳转为字符串
     * @param strTimeStamp
     * @param pattern
     * @return
     */
    public static String stampToDate(String strTimeStamp, String pattern) {
        // Only a null pattern falls back to the default; an empty pattern is kept and formats to
        // the empty string.
        if (null == pattern) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        // The string is read as epoch milliseconds; a non-numeric or null value throws
        // NumberFormatException out of this method.
        long lTimeStamp = new Long(strTimeStamp);
        return df.format(new Date(lTimeStamp));
    }

    /**
     * 获得当前日期,并按照风格格式化
     * @param pattern
     * @return
     */
    public static final String getNowDateTime(String pattern) {
        Date now = new Date();
        String dateTime = "";
        try {
            // Any exception, such as one from an invalid pattern, is swallowed and the empty
            // string returned.
            dateTime = new SimpleDateFormat(pattern).format(now);
        } catch (Exception e) {
        }
        return dateTime;
    }

    /**
     * 获得当前日期,以"2007-07-09 10:40:12"的格式返回
     *
     * @return
     */
    public static final String getNowDateTime() {
        Date now = new Date();
        String dateTime = "";
        try {
            // This fixed pattern is the one getNowTimeStamp parses back.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateTime = f.format(now);
        } catch (Exception e) {
        }
        return dateTime;
    }

    /***
     * 将日期格式字符串转换为标准格式日期
     *
     * @param dateStr
     * @return yyyy-MM-dd
     */
    public static final String convertNormalDate(String dateStr) {
        String returnDateStr = null;
        // The split happens before the try, so a null dateStr throws NullPointerException to the
        // caller; dots, slashes and hyphens all count as separators.
        String dateValues[] = dateStr.split("\\.|\\/|\\-");
        try {
            // Only three-part input is handled; any other count returns null.
            if (dateValues.length == 3) {
                // A year part that is not four characters long gets the first two digits of the
                // current year in front, which places a two-digit year in the current century.
                if (dateValues[2].length() != 4) {
                    String year = getNowDateTime("yyyy");
                    String prefix = year.substring(0, 2);
                    dateValues[2] = prefix + dateValues[2];
                }
                // The parts are rejoined with slashes and parsed as MM/dd/yyyy, so input must put
                // the month first; the date is then reformatted as yyyy-MM-dd. An unparseable
                // string yields the empty string, because getDateTime maps a null date to that,
                // while exceptions yield null.
                String rs = combineStringArray(dateValues, "/");
                returnDateStr = getDateTime("yyyy-MM-dd", convertStringToDate(rs));
            }
            return returnDateStr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将字符串String组合
     *
     * @param values
     * @param separator
     *            分隔符
     * @return
     */
    public static final String combineStringArray(String values[], String separator) {
        // An empty array is not handled: max becomes -1 and the StringBuffer constructor throws
        // NegativeArraySizeException. For {"a","b","c"} with "/", max is 2, the loop appends "a/"
        // and "b/", and the result is a/b/c; max * 8 is only a capacity hint.
        int max = values.length - 1;
        if (separator == null) {
            separator = "";
        }
        StringBuffer sb = new StringBuffer(max * 8);
        for (int i = 0; i < max; i++) {
            sb.append(values[i]).append(separator);
        }
        // The last element is appended with no trailing separator.
        sb.append(values[max]);
        return sb.toString();
    }

    /**
     * 根据星期获取数字， 星期一=1 ... 星期六=6，其他（含星期日）为0
     *
     * @return
     */
    public static final int getWeekNum(String dayOfWeek) {
        // Matching is exact and case-sensitive on English three-letter names; Sunday and any
        // unrecognised text both give 0, and null throws NullPointerException.
        if (dayOfWeek.equals("Mon")) {
            return 1;
        } else if (dayOfWeek.equals("Tue")) {
            return 2;
        } else if (dayOfWeek.equals("Wed")) {
            return 3;
        } else if (dayOfWeek.equals("Thu")) {
            return 4;
        } else if (dayOfWeek.equals("Fri")) {
            return 5;
        } else if (dayOfWeek.equals("Sat")) {
            return 6;
        } else if (dayOfWeek.equals("Sun")) {
            return 0;
        }
        return 0;
    }

    public static final String getDateTime(Date theTime, String format) {

        SimpleDateFormat df = new SimpleDateFormat();
        String returnValue = "";

        // A null date returns the empty string, and a bad format is swallowed and also gives the
        // empty string.
        if (theTime == null) {

        } else {
            try {
                df = new SimpleDateFormat(format);
                returnValue = df.format(theTime);
            } catch (Exception e) {
            }
        }
        return (returnValue);
    }


    public static final Date getDateFromNow(int field, int intervalDay) {
        Calendar cal = Calendar.getInstance();
        // Adds intervalDay to the chosen Calendar field, for example Calendar.DAY_OF_MONTH,
        // through set; the lenient default calendar rolls overflow into the next unit, so day 30
        // plus 5 in a 31-day month becomes day 4 of the next month, and negative intervals move
        // back the same way.
        int day = cal.get(field);
        cal.set(field, day + intervalDay);
        return cal.getTime();
    }


    public static final String getDateFromNow(int field, int intervalDay, String formateStr) {
        // A null or empty format falls back to yyyy-MM-dd HH:mm:ss, and the field arithmetic
        // matches the Date-returning overload.
        if (formateStr == null || formateStr.equals("")) {
            formateStr = "yyyy-MM-dd HH:mm:ss";
        }
        Calendar cal = Calendar.getInstance();
        DateFormat sdf = new SimpleDateFormat(formateStr);
        int day = cal.get(field);
        cal.set(field, day + intervalDay);
        return sdf.format(cal.getTime());
    }


    public static final String getDateNow(String formateStr) {
        if (formateStr == null || formateStr.equals("")) {
            formateStr = "yyyy-MM-dd HH:mm:ss";
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(formateStr);
        return sdf.format(cal.getTime());
    }


    public static final String getDate2String() {
        Calendar cal = Calendar.getInstance();
        // Eight digits, with year, month and day run together and no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(cal.getTime());
    }

    public static final String second2TimeSecond(long second) {

        // Splits into whole hours, then the remaining minutes and seconds: 3725 gives 1, 2 and 5.
        long hour = second / 3600;

        long minute = (second % 3600) / 60;

        long second2 = second % 60;

        // Each part is zero-padded to two digits, so 3725 prints as 01:02:05; hours of 100 or more
        // print in full, so 360000 gives 100:00:00.
        return (hour < 10 ? hour == 0 ? "0" + "0" : "0" + String.valueOf(hour) : String.valueOf(hour)) + ":"

                + (minute < 10 ? minute == 0 ? "0" + "0" : "0" + String.valueOf(minute) : String.valueOf(minute)) + ":"

                + (second2 < 10 ? second2 == 0 ? "0" + "0" : "0" + String.valueOf(second2) : String.valueOf(second2));

    }

}
