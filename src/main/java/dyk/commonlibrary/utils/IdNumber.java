package dyk.commonlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks and reads the 18-digit resident ID number (birth date, gender, masked form).
 */
public class IdNumber {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = "10X98765432".toCharArray();

    /**
     * Format, a real birth date not in the future, and the check character.
     */
    public static boolean strongVerifyIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        Date birth = getBirthDateByIdNumber(id);
        if (birth == null || birth.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECKS[sum % 11];
    }

    /**
     * Null when the number holds no valid date.
     */
    public static Date getBirthDateByIdNumber(String id) {
        if (id == null || id.length() < 14) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The 17th digit: odd for a man, even for a woman.
     */
    public static String getGenderStringByIdNumber(String id) {
        if (id == null || id.length() < 17 || !Character.isDigit(id.charAt(16))) {
            return "";
        }
        return (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * Keeps the first and last four characters, stars in between.
     */
    public static String safeIdNumber(String id) {
        if (id == null || id.length() <= 8) {
            return id == null ? "" : id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }
}
