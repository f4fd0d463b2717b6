package com.renmeno.openframe.base.common;

import java.nio.ByteBuffer;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Hex string (upper case, no separator) of the remaining bytes of the buffer.
     * The buffer position is not changed.
     */
    public static String getHexString(ByteBuffer buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = buffer.position(); i < buffer.limit(); i++) {
            sb.append(String.format("%02X", buffer.get(i)));
        }
        return sb.toString();
    }

    /**
     * Bytes of a hex string such as "F1F2C3".
     */
    public static ByteBuffer getHexStringToByteArray(String hex) {
        // Each pair of characters is one byte, read in base 16 so lower case is accepted. For
        // example, "F1F2C3" gives three bytes, the first being 0xF1.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return ByteBuffer.wrap(data);
    }
}
