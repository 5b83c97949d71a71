package com.mohamadamin.persianmaterialdatetimepicker.utils;

/**
 * Small replacement for the Persian date picker library's constants (not the real library): the
 * names of the twelve Persian months, Farvardin first, as {@link PersianCalendar} reads them.
 */
public class PersianCalendarConstants {

    public static final String[] persianMonthNames = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };
}
