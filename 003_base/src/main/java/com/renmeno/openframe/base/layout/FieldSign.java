/*
 * Lists the sign representations a numeric field can have, each tied to a fixed integer code from
 * 0 to 5. getValue and fromInt convert in both directions, and a code outside that range is
 * rejected with OFBaseIllegalArgumentException instead of being mapped to a default.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;

public enum FieldSign {
    UNSIGNED                    (0),
    SIGNED                      (1),
    SIGNED_LEADING_SEPARATE     (2),
    SIGNED_TRAILING_SEPARATE    (3),
    SIGNED_LEADING              (4),
    SIGNED_TRAILING             (5);

    private final int value;

    FieldSign(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    /**
     * Maps codes by explicit cases rather than ordinal, so the codes stay fixed if constants are
     * reordered; e.g. 3 returns SIGNED_TRAILING_SEPARATE.
     */
    public static FieldSign fromInt(int sign) throws OFBaseIllegalArgumentException
    {
        switch (sign)
        {
            case 0:
                return UNSIGNED;
            case 1:
                return SIGNED;
            case 2:
                return SIGNED_LEADING_SEPARATE;
            case 3:
                return SIGNED_TRAILING_SEPARATE;
            case 4:
                return SIGNED_LEADING;
            case 5:
                return SIGNED_TRAILING;
            default:
                throw new OFBaseIllegalArgumentException("Invalid sign");
        }
    }
}
