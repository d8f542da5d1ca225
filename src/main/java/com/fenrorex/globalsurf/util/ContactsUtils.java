package com.fenrorex.globalsurf.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 名字的拼音首字母
 */
public class ContactsUtils {

    /**
     * Upper-case initials of the name: the pinyin initial of each Chinese character, each Latin
     * letter as it is; other characters are skipped. A name that does not start with a letter gets
     * "#" in front, e.g. "日本" gives "RB" and "5G全球" gives "#GQQ".
     */
    public static String getAbbreviation(String name) {
        StringBuilder abbreviation = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                abbreviation.append(pinyin[0].charAt(0));
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                abbreviation.append(c);
            } else if (abbreviation.length() == 0) {
                abbreviation.append('#');
            }
        }
        if (abbreviation.length() == 0) {
            abbreviation.append('#');
        }
        return abbreviation.toString().toUpperCase();
    }
}
