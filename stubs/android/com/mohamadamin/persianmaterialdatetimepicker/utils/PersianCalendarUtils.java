package com.mohamadamin.persianmaterialdatetimepicker.utils;

/**
 * Small replacement for the Persian date picker library's calendar helper (not the real library):
 * turns a Julian day number into a Persian (Jalali) date for {@link PersianCalendar}.
 * Leap years follow the 33-year cycle (years 1, 5, 9, 13, 17, 22, 26, 30 of each cycle), which
 * matches the official calendar for the present centuries.
 */
public class PersianCalendarUtils {

    /** Days in one 33-year cycle: 33 * 365 + 8 leap days. */
    private static final long CYCLE_DAYS = 12053;

    /** Julian day number of 1 Farvardin of year 1, placed so 1 Farvardin 1403 is 20 March 2024. */
    private static final long EPOCH = 1948320;

    /**
     * Returns year << 16 | month << 8 | day, with the month counted from 0 (Farvardin) and the
     * day from 1. Years before year 1 come out as 0 or less.
     */
    public static long julianToPersian(long julianDay) {
        long days = julianDay - EPOCH;
        long year = Math.floorDiv(days, CYCLE_DAYS) * 33 + 1;
        long dayOfYear = Math.floorMod(days, CYCLE_DAYS);
        while (dayOfYear >= (isLeap(year) ? 366 : 365)) {
            dayOfYear -= isLeap(year) ? 366 : 365;
            year++;
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        long month = dayOfYear < 186 ? dayOfYear / 31 : 6 + (dayOfYear - 186) / 30;
        long day = dayOfYear < 186 ? dayOfYear % 31 + 1 : (dayOfYear - 186) % 30 + 1;
        return year << 16 | month << 8 | day;
    }

    private static boolean isLeap(long year) {
        switch ((int) Math.floorMod(year, 33L)) {
            case 1: case 5: case 9: case 13: case 17: case 22: case 26: case 30:
                return true;
            default:
                return false;
        }
    }
}
