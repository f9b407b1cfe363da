/*
 * Maps a character to an index letter. ASCII letters are upper-cased; any other character is
 * encoded in GB2312 and its two-byte code is looked up in ascending ranges, one per letter, with
 * '#' as the fallback.
 */
package dyk.commonlibrary.utils;

import java.nio.charset.Charset;

/**
 * Upper-case initial of a character: Latin letters as they are, Chinese (GB2312 level 1) by pinyin,
 * anything else '#'.
 */
public class FirstLetterUtils {
    private static final int[] STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324,
            49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    public static char getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            // STARTS has one bound more than LETTERS, so STARTS[i + 1] closes the range for letter
            // i.
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return '#';
    }
}
