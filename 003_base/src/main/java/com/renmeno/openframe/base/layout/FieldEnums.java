/*
 * Holds the CobolPicture enum of flags and has no behavior of its own.
 */
package com.renmeno.openframe.base.layout;

public class FieldEnums {
    public static enum CobolPicture {
        HAVE_EDITIED, HAVE_ALPHA, HAVE_NUMBER, HAVE_GRAPHIC, HAVE_SIGN, HAVE_BOOLEAN, HAVE_CURRENCY_SIGN
    }
}
