/*
 * Checks CEEDAYS, which turns a date string and a picture, both in length-prefixed VaryingString
 * form, into a Lilian day number. It also checks the VaryingString encoding itself.
 */
package com.renmeno.openframe.runtime.le;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renmeno.openframe.runtime.le.data.VaryingString;

import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

class DateTimeCallableServiceTest {

    /**
     * Also asserts what success looks like: a return value of 0 and a feedback code of twelve NUL
     * characters.
     */
    private static int ceedays(String date, String picture) {
        int[] lilian = new int[1];
        String[] fc = new String[1];
        assertEquals(0, DateTimeCallableService.ceedays(VaryingString.create(date), VaryingString.create(picture), lilian, fc));
        assertEquals("\0\0\0\0\0\0\0\0\0\0\0\0", fc[0]);
        return lilian[0];
    }

    @Test
    void ceedaysGivesLilianDay() {
        assertEquals(161165, ceedays("2024-01-15", "YYYY-MM-DD"));
    }

    @Test
    void picturesVaryingLengthAndBadDate() {
        // Lilian day 1 is 15 October 1582, the first day of the Gregorian calendar.
        assertEquals(1, ceedays("15.10.1582", "DD.MM.YYYY"));
        // The two-digit year 00 is read as 2000, which gives the Lilian day of 2000-01-01.
        assertEquals(152385, ceedays("000101", "YYMMDD"));

        String data = "X".repeat(200);
        String varying = VaryingString.create(data);
        // The first two chars hold the length, high byte first; here it is 200.
        assertEquals(200, varying.charAt(0) << 8 | varying.charAt(1));
        assertEquals(data, VaryingString.getData(varying));

        // An impossible month is thrown as a parse error rather than reported through the feedback
        // code.
        assertThrows(DateTimeParseException.class, () -> ceedays("2024-13-01", "YYYY-MM-DD"));
    }
}
