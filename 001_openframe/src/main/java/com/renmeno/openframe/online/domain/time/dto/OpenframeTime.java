/*
 * Wraps one zoned date-time and renders it as text in many fixed date and time layouts, or as
 * single numeric fields. A value starts either from a millisecond offset past 1900-01-01T00:00Z,
 * placed in the JVM default zone, or from today's date with its clock fields overwritten.
 * getAbstime turns the value back into that offset. Every getter reads the one protected field at
 * call time, so a subclass that replaces it changes all later output.
 */
package com.renmeno.openframe.online.domain.time.dto;

import com.renmeno.openframe.online.domain.time.TimeConverter;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class OpenframeTime {

    /**
     * Protected and non-final so subclasses can move the value; nothing here caches a formatted
     * result.
     */
    protected ZonedDateTime currentZoneDateTime;

    public OpenframeTime(Long time) {
        // Truncates to whole seconds before adding: 1500 ms gives 1900-01-01T00:00:01Z, and
        // getAbstime then returns 1000. A null time throws NullPointerException on unboxing.
        long currentMilliseconds = ZonedDateTime.parse(TimeConverter.ASKTIME_STARTDATE).plusSeconds(TimeUnit.MILLISECONDS.toSeconds(time)).toInstant().toEpochMilli();
        // Same instant shown in the JVM default zone, so the date and hour getters and the text
        // layouts follow local time.
        currentZoneDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(currentMilliseconds), ZoneId.systemDefault());
    }

    public OpenframeTime(long hour, long minute, long second) {
        // Starts from the current clock in the default zone, and whole days in hour move the date
        // forward: hour 25, minute 30, second 0 gives tomorrow at 01:30:00. Sub-second digits from
        // the clock are kept. A minute or second outside 0-59 throws DateTimeException, as does a
        // negative hour whose remainder by 24 is not zero.
        currentZoneDateTime = ZonedDateTime.now()
                .plusDays(hour / 24)
                .with(ChronoField.HOUR_OF_DAY, hour % 24)
                .with(ChronoField.MINUTE_OF_HOUR, minute)
                .with(ChronoField.SECOND_OF_MINUTE, second);
    }

    public long getAbstime() {
        // Inverse of the Long constructor: milliseconds between this instant and
        // 1900-01-01T00:00Z, whatever the zone.
        return currentZoneDateTime.toInstant().toEpochMilli() - ZonedDateTime.parse(TimeConverter.ASKTIME_STARTDATE).toInstant().toEpochMilli();
    }

    public String getDDMMYY(String dateSep) {
        // dateSep is spliced into the pattern unquoted, so any letters in it are read as pattern
        // symbols; an empty string gives the same text as the no-argument form.
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("dd" + dateSep + "MM" + dateSep + "yy"));
    }

    public String getDDMMYY() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("ddMMyy"));
    }

    public String getDDMMYYYY(String dateSep) {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("dd" + dateSep + "MM" + dateSep + "yyyy"));
    }

    public String getDDMMYYYY() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("ddMMyyyy"));
    }

    public String getMMDDYY(String dateSep) {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("MM" + dateSep + "dd" + dateSep + "yy"));
    }

    public String getMMDDYY() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("MMddyy"));
    }

    public String getMMDDYYYY(String dateSep) {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("MM" + dateSep + "dd" + dateSep + "yyyy"));
    }

    public String getMMDDYYYY() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("MMddyyyy"));
    }

    public String getYYDDD(String dateSep) {
        // DDD is the day of year padded to three digits and yy the last two digits of the year: 1
        // February 2024 gives "24032" with an empty separator.
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yy" + dateSep + "DDD"));
    }

    public String getYYDDD() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyDDD"));
    }

    public String getYYDDMM(String dateSep) {
        // Day comes before month here, unlike getYYMMDD.
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yy" + dateSep + "dd" + dateSep + "MM"));
    }

    public String getYYDDMM() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyddMM"));
    }

    public String getYYMMDD(String dateSep) {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yy" + dateSep + "MM" + dateSep + "dd"));
    }

    public String getYYMMDD() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyMMdd"));
    }

    public String getYYYYDDD(String dateSep) {
        // yyyy gives the full year, so 1 February 2024 gives "2024032" with an empty separator.
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyyy" + dateSep + "DDD"));
    }

    public String getYYYYDDD() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyyyDDD"));
    }

    public String getYYYYDDMM(String dateSep) {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyyy" + dateSep + "dd" + dateSep + "MM"));
    }

    public String getYYYYDDMM() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyyyddMM"));
    }

    public String getYYYYMMDD(String dateSep) {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyyy" + dateSep + "MM" + dateSep + "dd"));
    }

    public String getYYYYMMDD() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    public String getTime() {
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    public String getTime(String timeSep) {
        // HH is the 24-hour clock, so 1 PM prints as 13; an empty timeSep gives "130509" for
        // 13:05:09.
        return currentZoneDateTime.format(DateTimeFormatter.ofPattern("HH" + timeSep + "mm" + timeSep + "ss"));
    }

    public Date getDate() {
        // Keeps millisecond precision only; nanoseconds beyond that are dropped.
        return Date.from(currentZoneDateTime.toInstant());
    }

    public int getDayOfMonth() {
        return currentZoneDateTime.getDayOfMonth();
    }

    public int getDayOfYear() {
        return currentZoneDateTime.getDayOfYear();
    }

    public int getHour() {
        return currentZoneDateTime.getHour();
    }

    public int getMinute() {
        return currentZoneDateTime.getMinute();
    }

    public int getSecond() {
        return currentZoneDateTime.getSecond();
    }

    public int getMonth() {
        // January is 1, December is 12.
        return currentZoneDateTime.getMonth().getValue();
    }

    public int getYear() {
        return currentZoneDateTime.getYear();
    }

}
