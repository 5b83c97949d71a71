package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Methods for converting a System Calendar to a Persian Calendar.
 * This class has everything the GregorianCalendar has, plus the Persian date.
 */
public class PersianCalendar extends GregorianCalendar {

    private String delimiter = "/";

    private int persianYear;
    private int persianMonth;
    private int persianDay;

    /**
     * Default constructor, creates an instance with the timezone GMT.
     */
    public PersianCalendar() {
        setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Recomputes the Persian date from the time in milliseconds.
     * Called whenever the date is modified.
     */
    protected void calculatePersianDate() {

        // packed as year << 16 | month << 8 | day
        long packedDate = PersianCalendarUtils.julianToPersian(
                (long) Math.floor(getTimeInMillis() - -210866803200000L)
                        / (1000 * 60 * 60 * 24)
        );
        long year = packedDate >> 16;
        int month = (int) (packedDate & 0xff00) >> 8;
        int day = (int) (packedDate & 0xff);

        this.persianYear = (int) (year <= 0 ? year - 1 : year);
        this.persianMonth = month;
        this.persianDay = day;
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public String getPersianMonthName() {
        return PersianCalendarConstants.persianMonthNames[persianMonth];
    }

    public int getPersianDay() {
        return persianDay;
    }

    public String getPersianShortDate() {
        return formatToMilitary(persianYear)
                    + delimiter
                    + formatToMilitary(getPersianMonth() + 1)
                    + delimiter
                    + formatToMilitary(persianDay);
    }

    private String formatToMilitary(int number) {
        return number < 10 ? "0" + (number) : String.valueOf(number);
    }

    @Override
    public String toString() {
        String gregorianDate = super.toString();
        StringBuilder sb = new StringBuilder(gregorianDate);
        sb.setLength(sb.length() - 1);
        sb.append(",PersianDate=").append(getPersianShortDate());
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /* Calls the super's method and updates the date. */

    @Override
    public void set(int field, int value) {
        super.set(field, value);
        calculatePersianDate();
    }

    @Override
    public void setTimeInMillis(long millis) {
        super.setTimeInMillis(millis);
        calculatePersianDate();
    }

    @Override
    public void setTimeZone(TimeZone value) {
        super.setTimeZone(value);
        calculatePersianDate();
    }
}
