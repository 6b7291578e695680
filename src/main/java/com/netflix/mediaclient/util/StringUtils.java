package com.netflix.mediaclient.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.nio.charset.Charset;

/**
 * Utility class for Strings
 */
public final class StringUtils {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Null-safe equals method. Unlike the standard String.equals this handles the case
     * when one or both strings are null.
     *
     * @return true if strings are both null or if a.equals(b), otherwise false.
     */
    public static boolean equalsNullSafe(final String a, final String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @param s the string to test
     * @return true if the input string is null or if the input string has a length of 0 after
     * trimming whitespace from the front and end
     */
    public static boolean isBlank(final String s) {
        // trim() strips characters at or below U+0020, so control-only strings also count as
        // blank.
        return s == null || "".equals(s.trim());
    }

    /**
     * This takes a string and replaces its whitespace with a replacement string.
     * If string is null it will return an empty string.
     *
     * @param s The string to check and do a replacement of their whitespace.
     * @param replacement The string to replace whitespace with
     *
     * @return A Copy of the string s with all whitespace replaced with replacement.
     * @see java.lang.String#replaceAll(java.lang.String, java.lang.String)
     */
    public static String replaceWhitespace(final String s, final String replacement, boolean trim) {
        if (s == null) {
            return "";
        }
        // Each whitespace character is replaced separately. For example, "a  b" with "_" gives
        // "a__b".
        return s.replaceAll("\\s", replacement);

    }

    /**
     * Takes in a String containing html and returns a spanned containing compatible styling.
     *
     * @param html the html text
     *
     * @return the Spanned object, or null if html is null
     */
    public static Spanned fromHtml(final String html) {
        Spanned spanned;
        if (html == null) {
            return null;
        } else if (Build.VERSION.SDK_INT >= 24) {
            // FROM_HTML_MODE_LEGACY keeps the same parsing as the single-argument call used below
            // API 24.
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }

        return spanned;
    }

    public static String fromUtf8(final byte[] bytes) {
        // A null array throws. Malformed UTF-8 sequences are replaced with U+FFFD rather than
        // throwing.
        return new String(bytes, UTF8);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public static boolean isNotBlank(String testString) {
        // Same rule as isBlank, negated.
        boolean result = testString != null && !"".equals(testString.trim());
        return result;
    }

    /**
     * This remove whitespace from a string and returns a new copy. If the string s is null, will return an empty string.
     *
     * @param s The string to whitespace removed from
     * @param replacement The string to replace whitespace characters with.
     *
     * @return Copy of s with whitespace removed and replaced with replacement
     * @see com.netflix.mediaclient.util.StringUtils#replaceWhitespace(java.lang.String, java.lang.String, boolean)
     */
    public static String removeWhitespace(final String s, final String replacement) {
        //Just calls through to replaceWhiteSpace but trims initial string
        if (s == null) {
            return "";
        }

        // Trimming first means edge whitespace is removed rather than replaced. For example, " a b
        // " with "_" gives "a_b".
        String trimmedString = s.trim();
        return replaceWhitespace(trimmedString, replacement, false);
    }
}
