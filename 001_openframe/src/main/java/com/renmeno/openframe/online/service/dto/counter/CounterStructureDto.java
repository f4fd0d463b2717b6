/*
 * Holds a counter's value, minimum and maximum, each possibly null, and checks them when they are
 * read. Results are widened to long. Unset bounds are reported as 0 and Integer.MAX_VALUE.
 * getValue checks the value against both bounds, getMinimum requires a value whenever a minimum is
 * set, and getMaximum checks the maximum against the minimum or against zero.
 */
package com.renmeno.openframe.online.service.dto.counter;

import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import lombok.Builder;

@Builder
public class CounterStructureDto {
    @Builder.Default private Integer value = null;
    @Builder.Default private Integer minimum = null;
    @Builder.Default private Integer maximum = null;

    public Long getValue() {
        if (value == null) {
            return null;
        }

        // These defaults only feed the error message; the checks below branch on null themselves.
        final int minimumOrDefault = minimum == null ? 0 : minimum;
        final int maximumOrDefault = maximum == null ? Integer.MAX_VALUE : maximum;

        if (minimum != null) {
            if (value < minimum) {
                throw InvalidRequestException.invalidValueCompareMinAndMax(minimumOrDefault, maximumOrDefault, value);
            }
        } else {
            if (value < 0) {
                throw InvalidRequestException.invalidValueCompareMinAndMax(minimumOrDefault, maximumOrDefault, value);
            }
        }

        if (maximum != null) {
            // The upper check allows one past the maximum: with maximum 10, value 11 passes and 12
            // throws. Adding 1L keeps the sum in long arithmetic, so a maximum of
            // Integer.MAX_VALUE does not overflow.
            if (value > maximum + 1L) {
                throw InvalidRequestException.invalidValueCompareMinAndMax(minimumOrDefault, maximumOrDefault, value);
            }
        } else {
            if (value > Integer.toUnsignedLong(Integer.MAX_VALUE) + 1) {
                throw InvalidRequestException.invalidValueCompareMinAndMax(minimumOrDefault, maximumOrDefault, value);
            }
        }

        return Integer.toUnsignedLong(value);
    }

    /**
     * An unset minimum reads as 0 with no further check, while a set minimum is accepted only when
     * a value is also present.
     */
    public Long getMinimum() {
        if (minimum == null) {
            return 0L;
        }

        if (value == null) {
            throw InvalidRequestException.invalidValueInCounter();
        }

        return Integer.toUnsignedLong(minimum);
    }

    public Long getMaximum() {
        if (maximum == null) {
            return Integer.toUnsignedLong(Integer.MAX_VALUE);
        }

        if (minimum == null) {
            // Without a minimum, only a negative maximum is rejected, and it is reported against
            // an implied minimum of 0.
            if (maximum < 0) {
                throw InvalidRequestException.invalidMinMaxInCounter(maximum, 0);
            }
        } else {
            // With a minimum present, the maximum must be non-negative and at least the minimum;
            // for example, minimum 5 with maximum 3 throws.
            if (maximum > Integer.toUnsignedLong(Integer.MAX_VALUE) || maximum < 0 || maximum < minimum) {
                throw InvalidRequestException.invalidMinMaxInCounter(maximum, minimum);
            }
        }

        return Integer.toUnsignedLong(maximum);
    }

    /**
     * Package-private so that instances come from the generated builder, which supplies null for
     * any bound left unset.
     */
    CounterStructureDto(final Integer value, final Integer minimum, final Integer maximum) {
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
    }
}
