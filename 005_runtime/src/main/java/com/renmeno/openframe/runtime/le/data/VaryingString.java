/*
 * Builds and reads strings that carry a two-character length prefix ahead of the data.
 */
package com.renmeno.openframe.runtime.le.data;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class VaryingString {
    public static String getData(String input){
        // Drops the two prefix characters without checking them; input shorter than two characters
        // throws.
        return input.substring(2);
    }
    public static String create(String data){
        ByteBuffer lengthBuffer = ByteBuffer.allocate(2);
        // The length is written as a big-endian short and each byte is decoded as one ISO-8859-1
        // character, so for "ABC" the prefix is the characters 0x00 and 0x03.
        lengthBuffer.putShort((short)data.length()).rewind();
        return StandardCharsets.ISO_8859_1.decode(lengthBuffer) + data;
    }

}
