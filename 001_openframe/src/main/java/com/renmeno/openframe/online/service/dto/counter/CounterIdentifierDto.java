/*
 * Names a counter and its pool, and checks each value only when its getter is called, not at build
 * time. Both checks accept only uppercase letters, digits and _ $ # @, with a length limit of 16
 * for the name and 8 for the pool.
 */
package com.renmeno.openframe.online.service.dto.counter;

import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import lombok.Builder;

import java.util.regex.Pattern;

@Builder
public class CounterIdentifierDto {
    @Builder.Default private String name = "";
    /**
     * The default is a run of spaces, which getPool treats as blank and returns without the length
     * check.
     */
    @Builder.Default private String pool = "                ";

    /**
     * An empty name, which is the default, throws invalidValueInCounter. A name made of spaces
     * fails the pattern instead.
     */
    public String getName() throws InvalidRequestException {
        if ("".equals(name)) {
            throw InvalidRequestException.invalidValueInCounter();
        }

        if (isInvalidCounterName()) {
            throw InvalidRequestException.invalidNameInCounter(name);
        }

        return name;
    }

    public String getPool() {
        // A blank pool is returned untrimmed, so the 16-space default passes even though a checked
        // pool may not exceed 8 characters.
        if ("".equals(pool.trim())) {
            return pool;
        }

        if (isInvalidPoolName()) {
            throw InvalidRequestException.invalidPoolInCounter(pool);
        }

        return pool;
    }

    /**
     * The * pattern also matches an empty name, but getName has already rejected that case.
     */
    private boolean isInvalidCounterName() {
        return name.length() > 16 ||
                !Pattern.matches("^[A-Z0-9_$#@]*$", name);
    }

    private boolean isInvalidPoolName() {
        return pool.length() > 8 ||
                !Pattern.matches("^[A-Z0-9_$#@]*$", pool);
    }
}
