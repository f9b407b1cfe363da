package com.velletec.cms.utils;

import dyk.commonlibrary.utils.FirstLetterUtils;

/**
 * Pinyin key of a name for sorting: each Chinese character becomes its initial, other characters
 * stay.
 */
public class PinYinUtils {

    public static String getPinYin(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(c < 128 ? c : FirstLetterUtils.getFirstLetter(c));
        }
        return sb.toString();
    }
}
