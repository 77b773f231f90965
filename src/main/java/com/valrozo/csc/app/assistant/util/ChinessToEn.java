package com.valrozo.csc.app.assistant.util;

import android.text.TextUtils;

/**
 * Letters for the city index, taken from the pinyin the server sends with each city.
 */
public class ChinessToEn {

    /**
     * The first letter of a pinyin string, in lower case as written; "#" when the string is empty
     * or starts with anything but a Latin letter. Never null.
     */
    public static String getFirstLetterByPinyin(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char first = pinyin.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first);
        }
        return "#";
    }
}
