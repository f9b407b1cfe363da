package dyk.commonlibrary.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks (phone, name, ID, credit code, VIN…) and display formats.
 */
public class StringUtils {

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    private static boolean matches(String s, String regex) {
        return s != null && s.matches(regex);
    }

    /**
     * Any 11-digit number starting with 1.
     */
    public static boolean isPhone(String s) {
        return matches(s, "1\\d{10}");
    }

    /**
     * A mobile number with a real prefix (13x-19x).
     */
    public static boolean isAccuracyPhone(String s) {
        return matches(s, "1[3-9]\\d{9}");
    }

    /**
     * 6 to 18 characters with at least one letter and one digit.
     */
    public static boolean checkPassword(String s) {
        return matches(s, "(?=.*\\d)(?=.*[A-Za-z])\\S{6,18}");
    }

    /**
     * A Chinese name (2-15 characters, · allowed) or a Latin one (letters, spaces, dots).
     */
    public static boolean isLegalName(String s) {
        return matches(s, "[\\u4e00-\\u9fa5·]{2,15}|[A-Za-z][A-Za-z .]{1,39}");
    }

    public static boolean isIDNumber(String s) {
        return IdNumber.strongVerifyIdNumber(s);
    }

    public static boolean isDriveCardOrPassport(String s) {
        return matches(s, "[A-Za-z0-9]{5,18}");
    }

    /**
     * 18-character unified social credit code (letters I, O, S, V, Z are not used).
     */
    public static boolean isUnifiedCreditNumber(String s) {
        return matches(s, "[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}");
    }

    /**
     * 17-character vehicle identification number (no I, O, Q).
     */
    public static boolean isVinCode(String s) {
        return matches(s, "[A-HJ-NPR-Z0-9]{17}");
    }

    public static String replaceBlank(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    public static String replaceNotNumber(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /**
     * The longest run of digits in s ("" if none).
     */
    public static String getSerialPhone(String s) {
        String best = "";
        if (s == null) return best;
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find()) {
            if (m.group().length() > best.length()) best = m.group();
        }
        return best;
    }

    /**
     * The Chinese and Latin letters of s, in order.
     */
    public static String getSerialName(String s) {
        return s == null ? "" : s.replaceAll("[^\\u4e00-\\u9fa5A-Za-z·]", "");
    }

    /**
     * 13812345678 -> 138****5678.
     */
    public static String getMobileMask(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 13812345678 -> 138 1234 5678.
     */
    public static String getMobilePhoneNumberFowShow(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * yyyy-MM-dd, or "" for null.
     */
    public static String friendlyDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Thousands grouped: 1234567 -> 1,234,567.
     */
    public static String friendlyMoney(long money) {
        return new DecimalFormat("#,##0").format(money);
    }

    public static int stringToInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Writes content to the file at path, replacing it.
     */
    public static void saveAsFileWriter(String content, String path) {
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
