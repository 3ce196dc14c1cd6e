/*
 * Pins FormatUtil's formats with worked examples: masked phone, ID and card numbers, names, money,
 * timestamps in seconds, and parsers that fall back on zero.
 */
package com.dalvira.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

    @Test
    public void masksHideTheMiddleAndRejectWhatTheyCannotFormat() {
        // Eleven digits are split 3-4-4; masking keeps the first three and the last two.
        assertEquals("123 **** **01", FormatUtil.formatMobile("12345678901", true));
        assertEquals("123 4567 8901", FormatUtil.formatMobile("12345678901", false));
        // Input that is not 11 digits, including empty text, gives null.
        assertNull(FormatUtil.formatMobile("123-4567", true));
        assertNull(FormatUtil.formatMobile("", true));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("12345678901");
        FormatUtil.phoneNumberFormat(view, true);
        assertEquals("123 **** **01", view.getText().toString());
        view.setText("12a");
        FormatUtil.phoneNumberFormat(view, true);
        // Text it cannot format is left in the view unchanged.
        assertEquals("12a", view.getText().toString());

        // An 18-digit ID is grouped 6-8-4, keeping the first six and last two digits.
        assertEquals("123456 ******** **78", FormatUtil.formatIdentityCard("123456789012345678", true));
        assertNull(FormatUtil.formatIdentityCard("", true));
        // A bank card keeps the first eight and last four digits; null gives null.
        assertEquals("1234 5678 **** **** 6789", FormatUtil.formatBankCard("1234567890123456789", true));
        assertNull(FormatUtil.formatBankCard(null, true));
        assertEquals("1234 5678 ****3456", FormatUtil.formatCard("1234567890123456", true));
        // Both forms mask the middle; the flag only adds the spaces.
        assertEquals("12345678****3456", FormatUtil.formatCard("1234567890123456", false));
        assertNull(FormatUtil.formatCard("", false));
        // Every character but the last is starred; a single character is kept; null gives "".
        assertEquals("**丰", FormatUtil.formatRealName("张三丰"));
        assertEquals("a", FormatUtil.formatRealName("a"));
        assertEquals("", FormatUtil.formatRealName(null));
    }

    @Test
    public void moneyAndDecimalsKeepTwoPlaces() {
        // Two places with thousands grouping: 1234567.891 gives "1,234,567.89". String input may
        // contain commas, and bad text gives "0.00"; formatDouble has no grouping.
        assertEquals("1,234,567.89", FormatUtil.formatDoubleMoney(1234567.891));
        assertEquals("1,234.50", FormatUtil.formatDoubleMoney("1,234.5"));
        assertEquals("0.00", FormatUtil.formatDoubleMoney("abc"));
        assertEquals("1234.50", FormatUtil.formatDouble(1234.5));
    }

    @Test
    public void timestampsAreSecondsAndBadTextGivesEmpty() {
        TimeZone zone = TimeZone.getDefault();
        // UTC is set so second-based timestamps give fixed strings; the finally block restores the
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 86401 s is one day and one second. The long form prints seconds, and the string form
            // stops at minutes: "60" gives 00:01.
            assertEquals("1970.01.02 00:00:01", FormatUtil.formatNormalTime(86401L));
            assertEquals("1970.01.01 00:01", FormatUtil.formatNormalTime("60"));
            assertEquals("", FormatUtil.formatNormalTime("soon"));
            assertEquals("1970-01-02", FormatUtil.formatTimestamp(86400L, "yyyy-MM-dd"));
            assertEquals("1970-01-02", FormatUtil.formatTimestamp("86400", "yyyy-MM-dd"));
            assertEquals("", FormatUtil.formatTimestamp("", "yyyy"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void safeParsingDropsCommasAndGivesZeroForBadText() {
        assertEquals(1234, FormatUtil.safelyParseInt("1,234"));
        assertEquals(0, FormatUtil.safelyParseInt(""));
        // 99999999999 is beyond int range, so it gives 0; safelyParseLong accepts a value of that
        // size.
        assertEquals(0, FormatUtil.safelyParseInt("99999999999"));
        assertEquals(12345678901L, FormatUtil.safelyParseLong("12,345,678,901"));
        assertEquals(0L, FormatUtil.safelyParseLong("x"));
        assertEquals(1234.5f, FormatUtil.safelyParseFloat("1,234.5"), 0f);
        assertEquals(0f, FormatUtil.safelyParseFloat("x"), 0f);
        assertEquals(1234.5, FormatUtil.safelyParseDouble("1,234.5"), 0);
        assertEquals(0.0, FormatUtil.safelyParseDouble(null), 0);
    }
}
