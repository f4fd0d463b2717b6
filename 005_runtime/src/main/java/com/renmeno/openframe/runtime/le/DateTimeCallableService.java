/*
 * Converts a date string into a day count from 1582-10-14. It takes the date and its pattern as
 * length-prefixed strings, and returns the count and a feedback string through one-element arrays.
 */
package com.renmeno.openframe.runtime.le;

import com.renmeno.openframe.runtime.le.data.VaryingString;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateTimeCallableService {
    public static int ceedays(String inputCharDate, String inputPictureString, int[] outputLilianDate, String[] fc){
        String inputDate = VaryingString.getData(inputCharDate);
        String inputPicture = VaryingString.getData(inputPictureString);
        // Only YYYY, YY and DD are rewritten into DateTimeFormatter letters, so YYYY-MM-DD becomes
        // yyyy-MM-dd; other letters pass through as they stand.
        inputPicture = convertDateFormat(inputPicture);
        // LocalDate.parse throws DateTimeParseException when the date does not match the converted
        // pattern, before any output is written.
        LocalDateTime inputLocalDate = LocalDate.parse(inputDate, DateTimeFormatter.ofPattern(inputPicture)).atStartOfDay();
        LocalDateTime basedLocalDate = LocalDate.parse("1582-10-14", DateTimeFormatter.ISO_DATE).atStartOfDay();

        // Whole days from the base date, so 1582-10-15 gives 1 and the base date itself gives 0.
        outputLilianDate[0] = (int)Duration.between(basedLocalDate, inputLocalDate).toDays();

        fc[0] = "\0\0\0\0\0\0\0\0\0\0\0\0";

        return 0;
    }

    private static String convertDateFormat(String inputFormat){
        inputFormat = inputFormat.replace("YYYY", "yyyy");
        inputFormat = inputFormat.replace("YY", "yy");
        inputFormat = inputFormat.replace("DD", "dd");
        return inputFormat;
    }
}
