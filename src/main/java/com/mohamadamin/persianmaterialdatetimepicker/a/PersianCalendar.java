package com.mohamadamin.persianmaterialdatetimepicker.a;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Methods for converting a System Calendar to a Persian Calendar.
 * This class has everything the GregorianCalendar has, plus the Persian date.
 */
public class PersianCalendar extends GregorianCalendar {

    private String d_3 = "/";

    private int a;
    private int b;
    private int c;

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
    protected void a() {

        // packed as year << 16 | month << 8 | day
        long packedDate = d.a(
                (long) Math.floor(getTimeInMillis() - -210866803200000L)
                        / (1000 * 60 * 60 * 24)
        );
        long year = packedDate >> 16;
        int month = (int) (packedDate & 0xff00) >> 8;
        int day = (int) (packedDate & 0xff);

        this.a = (int) (year <= 0 ? year - 1 : year);
        this.b = month;
        this.c = day;
    }

    public int b() {
        return a;
    }

    public int c() {
        return b;
    }

    public String d() {
        return c_2.a[b];
    }

    public int e() {
        return c;
    }

    public String f() {
        return a(a)
                    + d_3
                    + a(c() + 1)
                    + d_3
                    + a(c);
    }

    private String a(int number) {
        return number < 10 ? "0" + (number) : String.valueOf(number);
    }

    @Override
    public String toString() {
        String gregorianDate = super.toString();
        StringBuilder sb = new StringBuilder(gregorianDate);
        sb.setLength(sb.length() - 1);
        sb.append(",PersianDate=").append(f());
        sb.append("]");
        gregorianDate = sb.toString();
        return gregorianDate;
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
        a();
    }

    @Override
    public void setTimeInMillis(long millis) {
        super.setTimeInMillis(millis);
        a();
    }

    @Override
    public void setTimeZone(TimeZone value) {
        super.setTimeZone(value);
        a();
    }
}
