/*
 * Checks DateUtil's formatting, parsing and conversions as plain JUnit, with no Android runtime.
 * Dates are built with GregorianCalendar in the default time zone, so the formatted text and the
 * parsed value line up for round trips.
 */
package com.welrovel.gogbuy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilTest {
    private final Date tenPastFive = new GregorianCalendar(2026, Calendar.DECEMBER, 18, 10, 5, 30).getTime();

    @Test
    public void formatsAndParsesBack() throws Exception {
        assertEquals("12/18/2026", DateUtil.getDate(tenPastFive));
        String text = DateUtil.date2Str("yyyy-MM-dd HH:mm:ss", tenPastFive);
        assertEquals("2026-12-18 10:05:30", text);
        assertEquals(tenPastFive, DateUtil.str2Date("yyyy-MM-dd HH:mm:ss", text));
        assertEquals(tenPastFive.getTime(), DateUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss", text));
        assertNull(DateUtil.convertStringToDate("not a date"));
        // A text that cannot be parsed gives 0 instead of an exception.
        assertEquals(0L, DateUtil.getTimeStamp("yyyy-MM-dd", "not a date"));
    }

    @Test
    public void timeNowShowsTheMinutes() {
        assertTrue(DateUtil.getTimeNow(tenPastFive), DateUtil.getTimeNow(tenPastFive).startsWith("12/18/2026 10:05 "));
        Date fivePastFive = new GregorianCalendar(2026, Calendar.DECEMBER, 18, 17, 5).getTime();
        // 17:05 prints as 05:05 on a 12-hour clock; only the prefix is pinned, which leaves the
        // rest of the text open.
        assertTrue(DateUtil.getTimeNow(fivePastFive), DateUtil.getTimeNow(fivePastFive).startsWith("12/18/2026 05:05 "));
    }

    @Test
    public void normalisesDateStrings() {
        // A two-digit year such as 26 is completed with the current year's first two digits, so
        // the expected century is read from the clock.
        String century = DateUtil.getNowDateTime("yyyy").substring(0, 2);
        assertEquals(century + "26-12-18", DateUtil.convertNormalDate("12.18.26"));
        assertEquals("2026-03-04", DateUtil.convertNormalDate("3-4-2026"));
        assertNull(DateUtil.convertNormalDate("2026-03"));
    }

    @Test
    public void weekNumbersOffsetsAndClocks() {
        assertEquals(1, DateUtil.getWeekNum("Mon"));
        assertEquals(6, DateUtil.getWeekNum("Sat"));
        assertEquals(0, DateUtil.getWeekNum("Sun"));

        long inFiveDays = DateUtil.getDateFromNow(Calendar.DAY_OF_MONTH, 5).getTime() - System.currentTimeMillis();
        // A two-hour margin absorbs a daylight-saving shift within the five days and the time
        // between the two clock reads.
        assertTrue(Math.abs(inFiveDays - 5 * 86400000L) < 2 * 3600000L);

        assertEquals("00:00:00", DateUtil.second2TimeSecond(0));
        // 3725 seconds are 3600 + 120 + 5, which gives 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", DateUtil.second2TimeSecond(3725));
        // 360000 seconds are 100 hours, so hours are neither wrapped at 24 nor cut to two digits.
        assertEquals("100:00:00", DateUtil.second2TimeSecond(360000));
    }
}
