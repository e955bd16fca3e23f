/*
 * Holds null-tolerant string helpers: Base64 encoding, blank removal and trimming that also cover
 * the full-width space, case-insensitive contains and equality, regex group extraction,
 * repetition, and shortening by eliding the middle. calcTAG builds log tags by passing class names
 * through omitMiddleOverLength with a 10-character limit, and toValidSimilarFileName uses repeat
 * to fill the elided middle with underscores. Case conversion is pinned to an English locale so
 * the output does not depend on the device language.
 */
package com.jalvovel.zenvovia.foundation.util;

import android.util.Base64;

import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String StringToBase64(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        // Encodes the platform default charset bytes; Base64.DEFAULT wraps long output into lines
        // and ends with a newline.
        return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }

    public static boolean isEmptyStr(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 根据类名生成TAG，超过10个字符时省略中间部分
     */
    public static String calcTAG(Class cls) {
        // A 20-character class name keeps its first 5 characters, then "~", then its last 6
        // characters.
        return StringUtils.omitMiddleOverLength(cls.getSimpleName(), 10, "~");
    }

    /**
     * 去除参数中的所有换行和空白字符(含全角空格)
     */
    public static String removeAllBlank(String text) {
        if (text == null || "".equals(text)) {
            return text;
        }
        // The class removes full-width spaces, spaces and any whitespace, wherever they
        // appear.
        return text.replaceAll("[　  \\s]*", "");
    }

    /**
     * 文件名可以除去一些特殊字符，超过30个字符时把中间部分字符用"_"代替
     *
     * @param str 验证的str
     * @return null or other
     */
    public static String toValidSimilarFileName(String str) {
        if (str != null) {
            // Removes every run of characters outside [A-Za-z0-9_]. Past 30 characters, the first
            // and last 14 are kept and each middle character becomes "_", so the length stays the
            // same: 40 characters give 14 + 12 underscores + 14.
            str = str.replaceAll("\\W+", ""); // 替换特殊字符
            if (str.length() > 30) {
                int length = str.length();
                String temp = StringUtils.repeat("_", length - 14 - 14);
                str = str.substring(0, 14) + temp + str.substring(length - 14);
            }
        }

        return str;
    }


    public static String trim(String str) {
        if (str == null) return null;
        int st = 0;
        int len = str.length();
        char[] val = str.toCharArray();
        // Full-width ideographic space, trimmed along with every character at or below ' ', which
        // includes control characters.
        char space = (char) (0x3000);

        while ((st < len) && ((val[st] <= ' ') || val[st] == space)) {
            st++;
        }
        while ((st < len) && ((val[len - 1] <= ' ') || val[len - 1] == space)) {
            len--;
        }

        // Returns the same instance when nothing was trimmed. An all-blank string runs st up to
        // len and yields "".
        if (st > 0 || len < str.length()) {
            str = str.substring(st, len);
        }
        return str;

    }


    /**
     * 相当于 string.contains方法
     * 差别是大小写判断，是不敏感的
     *
     * @return true , false
     */
    public static boolean containsWithCaseInsensitive(String sourceStr,
                                                      String searchStr) {
        boolean flag = false;

        if (sourceStr != null && searchStr != null) {
            // Quoting makes regex metacharacters in searchStr match literally. An empty searchStr
            // matches anywhere, and a null on either side gives false.
            Pattern pattern = Pattern.compile(Pattern.quote(searchStr), Pattern.CASE_INSENSITIVE);

            Matcher matcher = pattern.matcher(sourceStr);
            flag = matcher.find();
        }
        return flag;
    }

    /**
     * 计算target在源字符串中出现的次数
     */
    public static int countOccurrences(String str, char target) {
        // str must not be null. Counting compares single UTF-16 chars, so target cannot be a
        // supplementary character.
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == target) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * 相当于 string.equals方法, 处理null字符串参数
     *
     * @return true , false
     */
    public static boolean equals(String sourceStr,
                                 String searchStr) {
        // A null source gives false even when searchStr is also null, unlike equalsIgnoreCase,
        // which treats two nulls as equal.
        if (sourceStr != null) {
            return sourceStr.equals(searchStr);
        } else {
            return false;
        }
    }

    /**
     * 相当于 string.equalsIgnoreCase方法, 处理null字符串参数
     *
     * @return true , false
     */
    public static boolean equalsIgnoreCase(String sourceStr,
                                           String searchStr) {
        if (sourceStr == null) {
            return (searchStr == null);
        } else {
            return sourceStr.equalsIgnoreCase(searchStr);
        }
    }

    /**
     * 获取符合regex的第一个group
     * <p/>
     * 用法：
     * String response = "call id: XXX location: XXX tag: this is a test name: test ";
     * String tag = StringUtils.extractFirstSubString(response, "tag: (.*) name:");
     *
     * @param str   源字符串
     * @param regex 匹配模式(一般用子表达式包含在其中即可)
     * @return 返回匹配到的第一个group, 找不到返回null
     */
    public static String extractFirstSubString(String str, String regex) {
        if (regex != null && str != null) {
            // The regex must define at least one capture group, or group(1) throws
            // IndexOutOfBoundsException. A group that took no part in the match returns null.
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);

            if (matcher.find()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    /**
     * 把字符串中间超过一定长度的部分用指定的符号代替
     * <p/>
     * 比如说: omitMiddleOverLength("I want to go to the zoo.", 10, "...") 返回 "I wa...he zoo."
     *
     * @param str    源字符串
     * @param maxLen 指定的最大长度,必须大于0
     * @param omit   中间符号替换上 参数: maxLen要大于omit才有意义
     */
    public static String omitMiddleOverLength(String str, int maxLen, String omit) {
        int strLen = str == null ? 0 : str.length();
        int omitLen = omit.length();

        if (str != null && strLen > maxLen && maxLen > 0) {
            int midLen = (int) (Math.ceil((float) (maxLen - omitLen) / (float) 2));


            if (midLen > 0) {
                String before = str.substring(0, midLen);
                String after = str.substring(strLen - midLen - omitLen);

                return before + omit + after;
            }
            // 处理参数maxLen 与 omit长度相近的特殊情况
            else if (midLen == 0) {
                return omit;
            }
            // 处理参数maxLen 明显小于 omit长度的异常情况
            else {
                SMLog.e("StringUtils", "omitMiddleOverLength call with wrong params!");
                // 直接返回前maxLen 长度的字符，作容错处理
                return str.substring(0, maxLen);
            }
        }

        return str;
    }

    /**
     * 重复N次
     */
    public static String repeat(String str, int n) {
        // A null str or a count of zero or less gives "". The builder is presized to the final
        // length.
        if (str != null && n > 0) {
            StringBuilder sb = new StringBuilder(str.length() * n);
            while (n-- > 0) {
                sb.append(str);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 得到a中第一次出现c之前的字串，如果a不含c，返回空字符串""
     */
    public static String subStringBefore(String a, String c) {
        // a must not be null. A match at index 0 also returns "", as does an empty c, so "" does
        // not tell a missing c apart from a leading one.
        int index = a.indexOf(c);
        if (index >= 0) {
            return a.substring(0, index);
        } else {
            return "";
        }
    }

    /**
     * 使用英文Locale转换小写，不受系统语言影响
     *
     * @param str 原字符串
     * @return 返回小写String
     */
    public static String toLowerCase(String str) {
        // An English locale maps 'I' to 'i' even under a Turkish default locale.
        return str.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 使用英文Locale转换大写，不受系统语言影响
     *
     * @param str 原字符串
     * @return 返回大写String
     */
    public static String toUpperCase(String str) {
        return str.toUpperCase(Locale.ENGLISH);
    }
}
