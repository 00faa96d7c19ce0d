/*
 * Converts a byte array to an uppercase hexadecimal string, two characters per byte.
 */
package com.miterel.driver.util;

public class FormatStringUtil {
    private FormatStringUtil() {

    }

    private static final int MAX_COUNT_AFTER_POINT = 3;
    private static final String EMPTY_STRING = "";



    /**
     * Indexed by a 4-bit value from 0 to 15 to give its hex digit.
     */
    private static final byte[] HEX_CHAR_TABLE = {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
            (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F'
    };

    /**
     * 将字节数组转换为16进制串
     */
    public static String getHexString(byte[] src) {
        byte[] out = new byte[src.length * 2];
        int count = 0;
        int index = 0;
        int byte_ = 0;
        for (byte b : src) {
            if (count>= src.length) {
                break;
            }
            count ++ ;

            // Masking with 0xff turns a negative byte into 0 to 255, so -1 becomes 255, whose high
            // and low nibbles both map to 'F', giving "FF".
            byte_ = b & 0xff;
            out[index++] = HEX_CHAR_TABLE[byte_ >>> 4];
            out[index++] = HEX_CHAR_TABLE[byte_ & 0xf];
        }
        return new String(out);

    }
}
