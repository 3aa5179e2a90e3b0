/*
 * Turns text into a string of plain characters and uppercase toneless pinyin with the pinyin4j
 * library, one character at a time.
 */
package app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    /**
     * Drops whitespace and copies characters with codes up to 128 unchanged. Every other character
     * is replaced by its uppercase pinyin without tone marks, or dropped when it has no reading.
     */
    public static String toPinyin(String str) {
        // A null str throws here.
        char[] cs = str.toCharArray();
        StringBuilder res = new StringBuilder();
        // The output format is built again on every call.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        for (char c : cs) {
            if (!Character.isWhitespace(c)) {
                if (c <= 128 && c >= -127) {
                    res.append(c);
                } else {
                    try {
                        // Returns null when pinyin4j has no reading for the character; when it has
                        // several readings only the first is kept, such as ZHONG for 中.
                        String[] result = PinyinHelper.toHanyuPinyinStringArray(c, format);
                        if (result != null && result.length > 0) {
                            res.append(result[0]);
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                    }
                }
            }
        }
        return res.toString();
    }
}
