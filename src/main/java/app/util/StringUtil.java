package app.util;

import java.util.Map;

import widget.my.MyEditText;

/**
 * The app's string-building shortcuts (each call stands for a short StringBuilder or map-put
 * chain), shared by callers in several packages.
 */
public class StringUtil {

    /** new StringBuilder(s), ready for more append calls. */
    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    /** a followed by b, still open for appending. */
    public static StringBuilder joinToBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** For example ("RC_DEMNO", 1) gives "RC_DEMNO1". */
    public static String concatNumber(String s, int n) {
        return s + n;
    }

    /** Appends a and b to sb and returns the whole builder's text. */
    public static String joinInto(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends the input's text and then suffix to sb; no characters are filtered out. */
    public static String appendInputText(MyEditText input, StringBuilder sb, String suffix) {
        return sb.append(input.getText()).append(suffix).toString();
    }

    /** Puts key1 -> value1 and then key2 -> value2, so with equal keys the second value stays. */
    public static void putPair(int value1, Map<String, Integer> map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
