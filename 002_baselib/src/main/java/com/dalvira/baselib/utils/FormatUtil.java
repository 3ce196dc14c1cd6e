/*
 * Static helpers that turn money, names, phone, ID and card numbers and second-based timestamps
 * into display text. Masking methods replace chosen character positions with '*' and insert spaces
 * after fixed indexes in one pass. The money formatters reuse safelyParseDouble, so malformed
 * money strings show as 0.00. The parse helpers strip commas and return zero instead of throwing.
 */
package com.dalvira.baselib.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {
    /**
     * Separator that the masking methods insert between digit groups.
     */
    private static final String WHITE_SPACE = " ";
    /**
     * Mask character that replaces hidden characters.
     */
    private static final String BLACK_STAR = "*";

    /**
     * 格式化电话号码显示， eg : 123 **** **90
     *
     * @param textView 需要格式化的textView
     * @param hide     是否需要用*代替
     */
    public static void phoneNumberFormat(TextView textView, boolean hide) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        // Text with any non-digit, such as "+86" or an already spaced "138 ****", is left
        // unchanged, so a second call has no effect.
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        int len = text.length();

        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // With hide, indexes 3-8 become stars, and spaces follow indexes 2 and 6 unless that
            // index is the last one; e.g. 13812345690 gives "138 **** **90".
            if (3 <= i && i <= 8 && i <= len - 1 && hide) {
                builder.append(BLACK_STAR);
            } else {
                builder.append(c);
            }
            if ((i == 2 || i == 6) && i != len - 1) {
                builder.append(WHITE_SPACE);
            }
        }
        String content = builder.toString();
        textView.setText(content);
    }

    /**
     * 资金格式化
     *
     * @param money
     * @return eg: 12,345,678.90
     */
    public static String formatDoubleMoney(double money) {
        // DecimalFormat uses the default locale's separators and HALF_EVEN rounding, e.g.
        // 1234567.8 gives "1,234,567.80".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        return decimalFormat.format(money);
    }

    /**
     * 金额格式化
     *
     * @param moneyStr 金额字符串
     * @return eg: 12,345,678.90
     */
    public static String formatDoubleMoney(String moneyStr) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        // Commas are removed before parsing, so "1,234.5" gives "1,234.50", and unparseable text
        // gives "0.00".
        return decimalFormat.format(FormatUtil.safelyParseDouble(moneyStr));
    }

    /**
     * 姓名隐私保护，eg : *三
     *
     * @param name 姓名
     * @return 除最后一个字外用*代替
     */
    public static String formatRealName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Every character but the last becomes a star, e.g. "张三丰" gives "**丰"; a single-character
        // name is returned unchanged.
        if (name.length() == 1)
            return name;
        String prefix = name.substring(0, name.length() - 1);
        String suff = name.substring(name.length() - 1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < prefix.length(); i++) {
            builder.append(BLACK_STAR);
        }
        builder.append(suff);
        return builder.toString();
    }

    /**
     * 手机号码格式化
     *
     * @param phoneNumberStr 手机号码待格式化字符串
     * @param hide           号码是否需要用*代替
     * @return eg : 123 **** **90
     */
    public static String formatMobile(String phoneNumberStr, boolean hide) {
        // Returns null rather than an empty string for empty or non-digit input. Short input still
        // works: "12345" with hide gives "123 **".
        if (TextUtils.isEmpty(phoneNumberStr) || !TextUtils.isDigitsOnly(phoneNumberStr)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int len = phoneNumberStr.length();

        for (int i = 0; i < len; i++) {
            char c = phoneNumberStr.charAt(i);
            if (3 <= i && i <= 8 && i <= len - 1 && hide) {
                builder.append(BLACK_STAR);
            } else {
                builder.append(c);
            }
            if ((i == 2 || i == 6) && i != len - 1) {
                builder.append(WHITE_SPACE);
            }
        }
        return builder.toString();
    }

    /**
     * 格式化身份证号码显示， eg : 123456 ******** **78
     *
     * @param bankIdentityCodeStr 字符串
     * @param hide                是否需要用*代替
     * @return 格式化后的字符
     */
    public static String formatIdentityCard(String bankIdentityCodeStr, boolean hide) {
        // There is no digit check, so a trailing X is kept. An 18-character ID with hide gives 6
        // characters, a space, 8 stars, a space, 2 stars and the last 2 characters.
        if (TextUtils.isEmpty(bankIdentityCodeStr)) return null;
        StringBuilder builder = new StringBuilder();
        int len = bankIdentityCodeStr.length();
        for (int i = 0; i < len; i++) {
            char c = bankIdentityCodeStr.charAt(i);
            if (6 <= i && i <= 15 && i <= len - 1 && hide) {
                builder.append(BLACK_STAR);
            } else {
                builder.append(c);
            }
            if ((i == 5 || i == 13) && i != len - 1) {
                builder.append(WHITE_SPACE);
            }
        }
        return builder.toString();
    }

    /**
     * 格式化银行卡号码显示， eg : 1234 5678 **** **** 3456
     *
     * @param bankCodeStr 字符串
     * @param hide        是否需要用*代替
     * @return 格式化后的字符
     */
    public static String formatBankCard(String bankCodeStr, boolean hide) {
        if (TextUtils.isEmpty(bankCodeStr)) return null;
        StringBuilder builder = new StringBuilder();
        int len = bankCodeStr.length();
        for (int i = 0; i < len; i++) {
            char c = bankCodeStr.charAt(i);
            // Indexes 8-14 become stars, and index 14 adds an extra one, so 19 digits give "1234
            // 5678 **** **** " plus the last four. With 16 digits, only the final digit stays
            // visible.
            if (hide && 8 <= i && i <= 14 && i <= len - 1) {
                builder.append(BLACK_STAR);
                if (i == 14) builder.append(BLACK_STAR);
            } else {
                builder.append(c);
            }
            if ((i == 3 || i == 7 || i == 11 || i == 14) && i != len - 1) {
                builder.append(WHITE_SPACE);
            }
        }
        return builder.toString();
    }

    /**
     * 格式化卡号显示，保留前8位和后4位，中间用*代替， eg : 1234 5678 ****3456
     *
     * @param cardCodeStr 字符串
     * @param isStar      是否每4位数字后加空格
     * @return 格式化后的字符
     */
    public static String formatCard(String cardCodeStr, boolean isStar) {
        if (TextUtils.isEmpty(cardCodeStr)) return null;
        StringBuilder builder = new StringBuilder();
        int len = cardCodeStr.length();
        for (int i = 0; i < len; i++) {
            char c = cardCodeStr.charAt(i);
            // The first 8 and last 4 characters are kept, so input of 12 characters or fewer is
            // not masked. The regex adds a space after each four-digit run that is not at the end;
            // stars are not digits, so 16 digits give "1234 5678 ****3456".
            if ((8 <= i) && (i < len - 4)) {
                builder.append(BLACK_STAR);
            } else {
                builder.append(c);
            }
        }
        if (isStar)
            return builder.toString().replaceAll("\\d{4}(?!$)", "$0 ");
        else
            return builder.toString();
    }

    /**
     * 格式化时间
     *
     * @param timestamp 时间戳，秒单位
     * @return eg:2018.01.01 15:14:32
     */
    public static String formatNormalTime(long timestamp) {
        // The seconds value is multiplied by 1000 and rendered in the device's default time zone.
        return formatTimestamp(timestamp, "yyyy.MM.dd HH:mm:ss");
    }

    /**
     * Unlike the long overload, this drops the seconds and returns an empty string for non-numeric
     * text.
     */
    public static String formatNormalTime(String timestampStr) {
        try {
            long timestamp = Long.parseLong(timestampStr);
            return formatTimestamp(timestamp, "yyyy.MM.dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 时间戳格式化
     *
     * @param timestamp 时间戳，秒单位
     * @param format    时间格式化规则
     */
    public static String formatTimestamp(long timestamp, String format) {
        // A new SimpleDateFormat is made on each call, since a shared instance would not be
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(timestamp * 1000));
    }

    /**
     * Returns an empty string when the text is not a valid long or the pattern is invalid.
     */
    public static String formatTimestamp(String timestampStr, String format) {
        try {
            long timestamp = Long.parseLong(timestampStr);
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            return sdf.format(new Date(timestamp * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /***
     * 安全高效的解析字符串为int
     *
     * @param numberStr 待解析字符串
     * @return 解析失败返回0
     */
    public static int safelyParseInt(String numberStr) {
        // Commas are removed first, so "1,200" gives 1200. Empty, non-numeric or out-of-range text
        // gives 0, which cannot be told apart from a real zero. ApiCacheInterceptor uses this for
        // the cache time.
        if (TextUtils.isEmpty(numberStr))
            return 0;
        try {
            if (numberStr.contains(",")) {
                numberStr = numberStr.replace(",", "");
            }
            return Integer.parseInt(numberStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /***
     * 安全高效的解析字符串为long
     *
     * @param numberStr 待解析字符串
     * @return 解析失败返回0
     */
    public static long safelyParseLong(String numberStr) {
        // Same comma stripping and zero fallback as safelyParseInt, over the long range.
        if (TextUtils.isEmpty(numberStr))
            return 0;
        try {
            if (numberStr.contains(",")) {
                numberStr = numberStr.replace(",", "");
            }
            return Long.parseLong(numberStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /***
     * 安全高效的解析字符串为float
     *
     * @param numberStr 待解析字符串
     * @return 解析失败返回0
     */
    public static float safelyParseFloat(String numberStr) {
        // Float.parseFloat also accepts forms such as "1e3" or "NaN", which are returned instead
        // of 0.
        if (TextUtils.isEmpty(numberStr))
            return 0.0f;
        try {
            if (numberStr.contains(",")) {
                numberStr = numberStr.replace(",", "");
            }
            return Float.parseFloat(numberStr);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /***
     * 安全高效的解析字符串为double
     *
     * @param numberStr 待解析字符串
     * @return 解析失败返回0
     */
    public static double safelyParseDouble(String numberStr) {
        // Supplies the value for formatDoubleMoney(String), so its zero fallback shows as "0.00".
        if (TextUtils.isEmpty(numberStr))
            return 0.0;
        try {
            if (numberStr.contains(",")) {
                numberStr = numberStr.replace(",", "");
            }
            return Double.parseDouble(numberStr);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * 高效格式化double
     */
    public static String formatDouble(double value) {
        // No grouping, two decimals, HALF_EVEN rounding and the locale's decimal separator, e.g.
        // 1234.5 gives "1234.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

}
