/*
 * Checks strings for emptiness, null-tolerant equality, and mobile number or email shape, using
 * precompiled patterns.
 */
package quavovo.dielianw.com.dearloverw.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Eleven digits in all: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEquals(String str1, String str2) {
        // Two nulls count as equal; a null and any string do not.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 11位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
