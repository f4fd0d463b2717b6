/*
 * Converts numbers between BigDecimal and packed or zoned decimal bytes, and checks raw packed or
 * zoned fields. The readers index the source with absolute get(i) and collect the digits into a
 * string. They validate the sign nibble or zone, then build a BigInteger that the public methods
 * scale. The writers encode only the unscaled value, so the caller must keep track of the scale.
 * The option set chooses the charset and sign kind, and fromCobolSign derives it from a field's
 * FieldSign.
 */
package com.renmeno.openframe.base.common;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.layout.FieldSign;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;

/**
 * Packed (COMP-3) and zoned decimal conversion.
 * Source buffers are read from their position to their limit; the position is not moved.
 * Packed sign nibble: A, C, E, F positive, B, D negative.
 * Zoned sign zone: EBCDIC A, C, E, F positive, B, D negative (digits F);
 * ASCII 3 positive, 7 (or 4) negative (digits 3). Separate sign: '+' or '-' of the charset.
 * Options null mean ASCII; without a sign kind the sign is taken as found
 * (separate sign at either end, else overpunch on the first or last digit).
 */
public class BcdConverter {

    public enum BcdOption {
        EBCDIC,
        ASCII,
        UNSIGNED,
        SIGN_TRAILING,
        SIGN_LEADING,
        SIGN_TRAILING_SEPARATE,
        SIGN_LEADING_SEPARATE;

        /**
         * Any FieldSign not named in the cases falls to SIGN_TRAILING.
         */
        public static EnumSet<BcdOption> fromCobolSign(FieldSign sign, BcdOption charset) {
            return switch (sign) {
                case UNSIGNED -> EnumSet.of(charset, UNSIGNED);
                case SIGNED_LEADING -> EnumSet.of(charset, SIGN_LEADING);
                case SIGNED_LEADING_SEPARATE -> EnumSet.of(charset, SIGN_LEADING_SEPARATE);
                case SIGNED_TRAILING_SEPARATE -> EnumSet.of(charset, SIGN_TRAILING_SEPARATE);
                default -> EnumSet.of(charset, SIGN_TRAILING);
            };
        }
    }

    /**
     * EnumSet.range follows declaration order, so this set holds the five sign kinds from UNSIGNED
     * to SIGN_LEADING_SEPARATE. A constant added between them would join the set. readZoned uses
     * the set to detect that no sign kind was given.
     */
    private static final EnumSet<BcdOption> SIGN_KINDS = EnumSet.range(BcdOption.UNSIGNED, BcdOption.SIGN_LEADING_SEPARATE);

    private BcdConverter() {
    }

    /** Checks a packed decimal and returns a copy of it. */
    public static ByteBuffer packedToByte(ByteBuffer src, EnumSet<BcdOption> options) {
        // readPacked throws on bad data, so the copy is made only for a valid field.
        byte[] out = new byte[src.remaining()];
        readPacked(src, options);
        // duplicate() shares the bytes but has its own position, so the caller's buffer does not
        // move.
        src.duplicate().get(out);
        return ByteBuffer.wrap(out);
    }

    public static BigDecimal packedToDecimal(ByteBuffer src, int scale, EnumSet<BcdOption> options) {
        // For example, bytes 12 34 5D with scale 2 give -12345, which becomes -123.45.
        return new BigDecimal(readPacked(src, options), scale);
    }

    /** Packed decimal of the unscaled value, as many bytes as its digits need. */
    public static ByteBuffer decimalToPacked(BigDecimal value, EnumSet<BcdOption> options) {
        // Only the unscaled digits are used, without sign: -123.45 gives "12345".
        String digits = value.unscaledValue().abs().toString();
        // The digits plus one sign nibble must fill whole bytes, so the digit count must be odd.
        // "1234" becomes "01234", which encodes as 01 23 4C.
        if (digits.length() % 2 == 0) {
            digits = "0" + digits;
        }
        byte[] out = new byte[(digits.length() + 1) / 2];
        // UNSIGNED writes F even for a negative value, so the sign is dropped. Otherwise D means
        // negative and C means zero or positive.
        int sign = options != null && options.contains(BcdOption.UNSIGNED) ? 0xF : value.signum() < 0 ? 0xD : 0xC;
        for (int i = 0; i < out.length; i++) {
            // Each byte takes two digits, except the last, whose low nibble is the sign. For
            // -12345 this gives 0x12, 0x34, then 5 and D, that is 12 34 5D.
            int low = i == out.length - 1 ? sign : digits.charAt(i * 2 + 1) - '0';
            out[i] = (byte) ((digits.charAt(i * 2) - '0') << 4 | low);
        }
        return ByteBuffer.wrap(out);
    }

    /** Checks a zoned decimal and returns it as ASCII zoned decimal of the same length. */
    public static ByteBuffer zonedToByte(ByteBuffer src, EnumSet<BcdOption> options) {
        byte[] out = new byte[src.remaining()];
        // readZoned both checks the source and fills out with the ASCII form.
        readZoned(src, options, out);
        return ByteBuffer.wrap(out);
    }

    public static BigDecimal zonedToDecimal(ByteBuffer src, int scale, EnumSet<BcdOption> options) {
        return new BigDecimal(readZoned(src, options, null), scale);
    }

    /** Zoned decimal of the unscaled value, one byte a digit (plus the separate sign). */
    public static ByteBuffer decimalToZoned(BigDecimal value, EnumSet<BcdOption> options) {
        // With null options the encoding is ASCII with no sign kind, which falls through to a
        // trailing overpunch below.
        options = options == null ? EnumSet.of(BcdOption.ASCII) : options;
        boolean ebcdic = options.contains(BcdOption.EBCDIC);
        // Under UNSIGNED a negative value is written with plain digit zones, so its sign is lost.
        boolean negative = value.signum() < 0 && !options.contains(BcdOption.UNSIGNED);
        String digits = value.unscaledValue().abs().toString();
        boolean leadSep = options.contains(BcdOption.SIGN_LEADING_SEPARATE);
        boolean separate = leadSep || options.contains(BcdOption.SIGN_TRAILING_SEPARATE);
        // One byte per digit plus one for a separate sign. For example, 421 with
        // SIGN_LEADING_SEPARATE takes 4 bytes, with the digits at indexes 1 to 3.
        byte[] out = new byte[digits.length() + (separate ? 1 : 0)];
        int first = leadSep ? 1 : 0;
        for (int i = 0; i < digits.length(); i++) {
            out[first + i] = (byte) ((ebcdic ? 0xF0 : 0x30) | (digits.charAt(i) - '0'));
        }
        if (separate) {
            out[leadSep ? 0 : out.length - 1] = signChar(negative, ebcdic);
        } else if (!options.contains(BcdOption.UNSIGNED)) {
            int pos = options.contains(BcdOption.SIGN_LEADING) ? 0 : out.length - 1;
            // The overpunch replaces only the zone of the first or last digit and keeps the digit.
            // EBCDIC +421 with a trailing sign: F4 F2 F1 becomes F4 F2 C1.
            out[pos] = (byte) (signZone(negative, ebcdic) | (out[pos] & 0x0F));
        }
        return ByteBuffer.wrap(out);
    }

    public static ByteBuffer convertToBigEndian(int value) {
        // The absolute putInt leaves the position at 0, so all 4 bytes stay readable. ByteBuffer
        // is big-endian by default.
        return ByteBuffer.allocate(4).putInt(0, value);
    }

    private static BigInteger readPacked(ByteBuffer src, EnumSet<BcdOption> options) {
        int from = src.position();
        int last = src.limit() - 1;
        // Throws when position equals limit, that is, when no bytes remain.
        if (last < from) {
            throw new OFBaseIllegalArgumentException("Empty packed decimal");
        }
        StringBuilder digits = new StringBuilder();
        for (int i = from; i <= last; i++) {
            int b = src.get(i) & 0xFF;
            // Every byte gives its high nibble as a digit, and all but the last byte also give
            // their low nibble. So n bytes hold 2n-1 digits.
            digits.append(packedDigit(b >> 4, i));
            if (i < last) {
                digits.append(packedDigit(b & 0x0F, i));
            }
        }
        // A sign nibble of 0 to 9 is rejected. A, C, E and F are positive, and B and D are
        // negative but rejected under UNSIGNED. The reported index is the buffer index of the last
        // byte.
        int sign = src.get(last) & 0x0F;
        boolean negative = sign == 0xB || sign == 0xD;
        if (sign < 0xA || (negative && options != null && options.contains(BcdOption.UNSIGNED))) {
            throw new OFBaseIllegalArgumentException(String.format("Invalid packed decimal sign: 0x%X at %d", sign, last));
        }
        BigInteger value = new BigInteger(digits.toString());
        return negative ? value.negate() : value;
    }

    private static int packedDigit(int nibble, int pos) {
        // A nibble from A to F in a digit place is rejected; pos is the index of the byte that
        // holds it.
        if (nibble > 9) {
            throw new OFBaseIllegalArgumentException(String.format("Invalid packed decimal digit: 0x%X at %d", nibble, pos));
        }
        return nibble;
    }

    private static BigInteger readZoned(ByteBuffer src, EnumSet<BcdOption> options, byte[] out) {
        EnumSet<BcdOption> opts = options == null ? EnumSet.of(BcdOption.ASCII) : options;
        boolean ebcdic = opts.contains(BcdOption.EBCDIC);
        // auto is true when the options hold only a charset, or nothing beyond one. The sign is
        // then taken from wherever it is found.
        boolean auto = Collections.disjoint(opts, SIGN_KINDS);
        int from = src.position();
        int first = from;
        int last = src.limit() - 1;
        if (last < first) {
            throw new OFBaseIllegalArgumentException("Empty zoned decimal");
        }
        boolean negative = false;
        boolean separate = true;
        // The leading end is tried first, so only one separate sign is consumed. In auto mode a
        // sign character at either end counts as a separate sign.
        if (opts.contains(BcdOption.SIGN_LEADING_SEPARATE) || (auto && isSignChar(src.get(first), ebcdic))) {
            // The out index is relative to from, so out[0] corresponds to the first byte read.
            negative = readSignChar(src.get(first), ebcdic, first - from, out);
            first++;
        } else if (opts.contains(BcdOption.SIGN_TRAILING_SEPARATE) || (auto && isSignChar(src.get(last), ebcdic))) {
            negative = readSignChar(src.get(last), ebcdic, last - from, out);
            last--;
        } else {
            separate = false;
        }
        // An overpunch is read only when no separate sign was found. In auto mode both the first
        // and the last digit may carry one. Under UNSIGNED neither may, so every byte must have
        // the plain digit zone.
        boolean overFirst = !separate && (auto || opts.contains(BcdOption.SIGN_LEADING));
        boolean overLast = !separate && (auto || opts.contains(BcdOption.SIGN_TRAILING));
        // For example, a lone sign byte is consumed as the sign and leaves no digits.
        if (last < first) {
            throw new OFBaseIllegalArgumentException("Zoned decimal without digits");
        }
        StringBuilder digits = new StringBuilder();
        for (int i = first; i <= last; i++) {
            int b = src.get(i) & 0xFF;
            int zone = b >> 4;
            int digit = b & 0x0F;
            boolean neg = false;
            if (digit > 9) {
                throw new OFBaseIllegalArgumentException(String.format("Invalid zoned decimal digit: 0x%02X at %d", b, i));
            }
            // At a sign position the negative zones are B and D for EBCDIC, and 7 or 4 for ASCII.
            // Positive zones are any zone from A up for EBCDIC, but only 3 for ASCII, and any
            // other zone throws. EBCDIC C1 gives +1 and D5 gives -5.
            if ((i == first && overFirst) || (i == last && overLast)) {
                neg = ebcdic ? zone == 0xB || zone == 0xD : zone == 0x7 || zone == 0x4;
                if (!neg && !(ebcdic ? zone >= 0xA : zone == 0x3)) {
                    throw new OFBaseIllegalArgumentException(String.format("Invalid zoned decimal sign: 0x%02X at %d", b, i));
                }
                // The flag is ORed, so a negative overpunch at either end makes the whole value
                // negative.
                negative |= neg;
            } else if (zone != (ebcdic ? 0xF : 0x3)) {
                throw new OFBaseIllegalArgumentException(String.format("Invalid zoned decimal digit: 0x%02X at %d", b, i));
            }
            if (out != null) {
                // The ASCII form uses zone 3, or 7 for a negative overpunch, and keeps the digit.
                // EBCDIC F4 F2 C1 becomes 34 32 31.
                out[i - from] = (byte) (signZone(neg, false) | digit);
            }
            digits.append(digit);
        }
        BigInteger value = new BigInteger(digits.toString());
        return negative ? value.negate() : value;
    }

    private static boolean isSignChar(byte b, boolean ebcdic) {
        return b == signChar(false, ebcdic) || b == signChar(true, ebcdic);
    }

    private static boolean readSignChar(byte b, boolean ebcdic, int outPos, byte[] out) {
        if (!isSignChar(b, ebcdic)) {
            throw new OFBaseIllegalArgumentException(String.format("Invalid zoned decimal sign: 0x%02X at %d", b & 0xFF, outPos));
        }
        // isSignChar has already passed, so a byte other than minus is plus.
        boolean negative = b == signChar(true, ebcdic);
        if (out != null) {
            // A separate sign is always written out in its ASCII form.
            out[outPos] = signChar(negative, false);
        }
        return negative;
    }

    private static byte signChar(boolean negative, boolean ebcdic) {
        return (byte) (ebcdic ? (negative ? 0x60 : 0x4E) : (negative ? '-' : '+'));
    }

    private static int signZone(boolean negative, boolean ebcdic) {
        // Negative ASCII overpunches are written with zone 7, although readZoned also accepts 4.
        return ebcdic ? (negative ? 0xD0 : 0xC0) : (negative ? 0x70 : 0x30);
    }
}
