/*
 * Provides static argument checks that either return the value or throw ParamsInvalidException
 * with "[name] must not be empty ! extra". Each two-argument overload passes an empty extra
 * message. The same "empty" rule is also offered as boolean tests, along with ASCII-only helpers
 * for letter case and underscore conversion.
 */
package org.dalneria.interconnection.utils;

import java.util.Map;

import org.dalneria.interconnection.exception.ParamsInvalidException;

/**
 * @describe 参数校验类
 *
 */
public final class ParamValidator {

    private ParamValidator(){}

    /**
     * string 非空校验
     * @param target 目标对象
     * @param targetName 目标名字
     * @param message 消息体
     * @throws ParamsInvalidException
     */
    public static String requireNotEmpty(Object target, String targetName, String message) throws ParamsInvalidException {
        // "".equals(target) is true only for a String equal to "". So " " passes, as does an empty
        // StringBuilder. The result is toString(), so Integer 5 returns "5".
        if (target != null && !"".equals(target)) {
            return target.toString();
        } else {
            // Example: targetName "userId" with message "" gives "[userId] must not be empty ! "
            // with a trailing space.
            String msg = String.format("[%s] must not be empty ! %s", targetName, message);
            throw new ParamsInvalidException(msg);
        }
    }

    /**
     * string 非空校验
     * @param target 目标对象
     * @param targetName 目标对象名
     * @throws ParamsInvalidException
     */
    public static String requireNotEmpty(Object target, String targetName) throws ParamsInvalidException {
        return requireNotEmpty(target, targetName, "");
    }

    /**
     * 对象非空校验
     * @throws ParamsInvalidException
     */
    public static <T> T requireNotNull(T target, String targetName, String message) throws ParamsInvalidException {
        // Returns the same reference typed as T, so a check can be written inline in an
        // assignment.
        if (target == null) {
            // Uses the same "must not be empty" wording as the string check, even though only null
            // is rejected.
            String msg = String.format("[%s] must not be empty ! %s", targetName, message);
            throw new ParamsInvalidException(msg);
        } else {
            return target;
        }
    }

    /**
     * 对象非空校验
     * @throws ParamsInvalidException
     */
    public static <T> T requireNotNull(T target, String targetName) throws ParamsInvalidException {
        return requireNotNull(target, targetName, "");
    }

    /**
     * 数据不能空
     * @throws ParamsInvalidException
     */
    public static <T> T[] requireNonEmptyArray(T[] target, String targetName, String message) throws ParamsInvalidException {
        // Rejects null and zero-length arrays; null elements inside a non-empty array pass.
        if (target != null && target.length != 0) {
            return target;
        } else {
            String msg = String.format("[%s] must not be empty ! %s", targetName, message);
            throw new ParamsInvalidException(msg);
        }
    }

    /**
     * 数组类型，非空校验
     * @throws ParamsInvalidException
     */
    public static <T> T[] requireNonEmptyArray(T[] target, String targetName) throws ParamsInvalidException {
        return requireNonEmptyArray(target, targetName, "");
    }

    /**
     * Map 非空校验
     * @throws ParamsInvalidException
     */
    public static Map requireNonEmptyMap(Map target, String targetName, String message) throws ParamsInvalidException {
        // Rejects null and empty maps only; null keys or values are not inspected.
        if (target != null && !target.isEmpty()) {
            return target;
        } else {
            String msg = String.format("[%s] must not be empty ! %s", targetName, message);
            throw new ParamsInvalidException(msg);
        }
    }

    /**
     * Map类型非空校验
     * @throws ParamsInvalidException
     */
    public static Map requireNonEmptyMap(Map target, String targetName) throws ParamsInvalidException {
        return requireNonEmptyMap(target, targetName, "");
    }

    /**
     * 字符串非空，true:字符串非空，false：字符串为空
     */
    public static boolean isNotEmpty(Object target) {
        // Uses the same rule as requireNotEmpty, so a whitespace string counts as not empty.
        return target != null && !"".equals(target);
    }

    /**
     * 字符串是否为空
     * @return true：为空，false：不为空
     */
    public static boolean isEmpty(Object target) {
        // Exact opposite of isNotEmpty for every input.
        return target == null || "".equals(target);
    }

    /**
     * toString 或空
     */
    public static String toStringOrNull(Object target) {
        // Keeps null as null instead of turning it into the text "null", which String.valueOf
        // would give.
        return target != null ? String.valueOf(target) : null;
    }

    /**
     * 是否大写字母开头？
     */
    public static boolean isUpperCaseInitial(String str) throws Exception {
        // charAt(0) throws on an empty string and on null. Only ASCII A to Z count, so 'É' gives
        // false.
        int first = str.charAt(0);
        return 'A' <= first && first <= 'Z';
    }

    /**
     * 小写字母开头？
     * @throws Exception
     */
    public static boolean isLowerCaseInitial(String str) throws Exception {
        // Same preconditions as isUpperCaseInitial; only ASCII a to z count.
        int first = str.charAt(0);
        return 'a' <= first && first <= 'z';
    }


    /**
     * CamelCase convert to under line case
     *
     * @param str camel case string example:cRmIm4j
     * @return under line case string   example:c_rm_im4j
     */
    private static String toUnderscoreCase(String str) {
        if (str == null) {
            return null;
        } else {
            // Twice the input length is enough because each uppercase letter becomes two chars: an
            // underscore and the lowercase letter.
            char[] buf = new char[str.length() << 1];
            int i = 0;
            for (char ch : str.toCharArray()) {
                if ('A' <= ch && ch <= 'Z') {
                    buf[i++] = '_';
                    // Adding 32 turns ASCII uppercase into lowercase: 'R' (82) becomes 'r' (114).
                    buf[i++] = (char) (ch + 32);
                } else {
                    buf[i++] = ch;
                }
            }

            return (new String(buf)).trim();
        }
    }

    /**
     * first letter case convert to uppercase
     */
    private static String capitalize(String s) throws Exception {
        char first = s.charAt(0);
        if ('a' <= first && first <= 'z') {
            char[] cs = s.toCharArray();
            // Subtracting 32 turns ASCII 'a' into 'A'. Strings that start with any other character
            // are returned unchanged.
            cs[0] = (char) (cs[0] - 32);
            return String.valueOf(cs);
        } else {
            return s;
        }
    }

    /**
     * first letter case convert to lowercase
     */
    private static String uncapitalize(String s) throws Exception {
        char first = s.charAt(0);
        if ('A' <= first && first <= 'Z') {
            char[] cs = s.toCharArray();
            // Adding 32 turns ASCII 'A' into 'a'. Throws on empty or null input, like capitalize.
            cs[0] = (char) (cs[0] + 32);
            return String.valueOf(cs);
        } else {
            return s;
        }
    }

    private static String toLowerCaseString(String str) throws Exception {
        // toLowerCase() without a Locale uses the default locale, so results for letters like 'I'
        // can differ by platform setting.
        return str.toLowerCase();
    }

    private static String toUpperCaseString(String str) throws Exception {
        return str.toUpperCase();
    }
}
