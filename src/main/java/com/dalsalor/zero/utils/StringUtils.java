/*
 * String helpers for emptiness checks, the first regex match, every start index of a substring and
 * one element of a split. findRegexMatch and splitAndGet return an empty string instead of failing
 * when nothing matches or the index is out of range.
 */
package com.dalsalor.zero.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    final static char[] randomCharArray = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    final static Random random = new Random();

    // 字符串为空判断
    public static boolean isEmpty(String str) {
        // Only null or zero length counts as empty; " " is not empty.
        return str == null || str.length() == 0 || "".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @param content      需要匹配的内容
     * @param regexPattern 正则表达式
     * @return 匹配到的第一项
     */
    public static String findRegexMatch(String content, String regexPattern) {
        try {
            // Empty or null content returns "" before the pattern is compiled.
            if (TextUtils.isEmpty(content)) {
                return "";
            }

            Pattern p = Pattern.compile(regexPattern);
            Matcher m = p.matcher(content);
            if (m.find()) {
                // Returns the whole first match, not a capture group.
                return m.group();
            }
        } catch (Exception e) {
            AppLogUtil.logError(StringUtils.class.getSimpleName(), e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 查找某个字串的字串index[可以查找所有]
     *
     * @param str    字符串
     * @param subStr 要查找的字串
     */
    public static List<Integer> indexesOf(String str, String subStr) {
        List<Integer> indices = new ArrayList<>();
        // After a hit at i, the loop increment resumes the search at i + 1, so overlapping matches
        // count: "aaa" with "aa" gives [0, 1]. An empty subStr matches at every position, giving
        // length + 1 indexes. Both arguments must be non-null.
        for (int index = 0; index <= str.length(); index++) {
            index = str.indexOf(subStr, index);
            if (index == -1)
                break;
            indices.add(index);
        }
        return indices;
    }

    public static String splitAndGet(String data, String regex, int index) {
        if (TextUtils.isEmpty(data)) return "";
        // regex is a regular expression, so "." must be escaped, and trailing empty pieces are
        // dropped: "a,b,," split on "," has 2 elements, so index 2 returns "". index must be
        // non-negative.
        String[] results = data.split(regex);
        if (results.length > index) {
            return results[index];
        }
        return "";
    }

}
