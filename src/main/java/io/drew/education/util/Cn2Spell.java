package io.drew.education.util;

import java.nio.charset.Charset;

/**
 * First letters of Chinese names, for grouping lists by pinyin.
 */
public class Cn2Spell {

    /**
     * Start of each initial letter among the common characters of GB2312 (area*100+position),
     * in the order of LETTERS; the last value ends the table.
     */
    private static final int[] BOUNDS = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722,
            3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    };
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'
    };

    /**
     * The upper-case initial of the first character: its pinyin initial for a Chinese
     * character, the letter itself for a Latin letter, "#" for anything else (and for rare
     * characters).
     */
    public static String getFirstSpell(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        char c = text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        char letter = initialOf(c);
        return letter == 0 ? "#" : String.valueOf(letter);
    }

    private static char initialOf(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (Exception e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int area = (bytes[0] & 0xff) - 160;
        int pos = (bytes[1] & 0xff) - 160;
        int code = area * 100 + pos;
        if (code < BOUNDS[0] || code >= BOUNDS[BOUNDS.length - 1]) {
            return 0;
        }
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
