/*
 * Pins the rules of small helpers: the password encoding, duration and date formatting, expiry in
 * seconds, what counts as an empty answer, ID-card and real-name checks, Alipay result parsing and
 * cache clearing. Each test calls the static helpers directly, and Robolectric supplies the
 * Context the cache test needs.
 */
package com.sellavan.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sellavan.app.codec.AlipayResult;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void passwordEncodingStaysWhatTheServerStores() {
        // The expected output is fixed, so any change to the encoding changes what is sent for the
        // same password.
        assertEquals("RUZHc3R1Q0Q=", MessageEncoder.encode("abc12345"));
    }

    @Test
    public void durationPadsEachFieldAndShowsDaysOnlyWhenThereAreAny() {
        assertEquals("00:00:00", DateUtils.formatDuration(0));
        assertEquals("00:00:59", DateUtils.formatDuration(59));
        assertEquals("00:01:00", DateUtils.formatDuration(60));
        assertEquals("10:10:10", DateUtils.formatDuration(36610));
        // 90061 is one day (86400) plus 3661 seconds, i.e. 01:01:01 after a "1天 " prefix; 36610 =
        // 10 h 10 min 10 s stays under a day, so it has no day part.
        assertEquals("1天 01:01:01", DateUtils.formatDuration(90061));
    }

    @Test
    public void dateTimeParsingRoundTripsAndGivesZeroWhenUnparsable() {
        long time = DateUtils.parseDateTime("2020-01-02 03:04");
        assertEquals("2020-01-02 03:04", DateUtils.format2(time, "yyyy-MM-dd HH:mm"));
        // Unparsable or null text gives 0 instead of throwing, so callers must read 0 as no date.
        assertEquals(0, DateUtils.parseDateTime("tomorrow"));
        assertEquals(0, DateUtils.parseDateTime(null));
    }

    @Test
    public void expiryTimesAreSeconds() {
        // isExpired takes seconds, hence the division of the millisecond clock by 1000; 10 s ago
        // counts as expired and 60 s ahead does not.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(DateUtils.isExpired(now - 10));
        assertFalse(DateUtils.isExpired(now + 60));
    }

    @Test
    public void emptyResultsIncludeFalseAndAnEmptyArray() {
        for (String s : new String[]{null, "", "false", "[]"}) {
            assertTrue(s, StringUtils.isEmptyOrFalse(s));
        }
        // "0" is not empty, and plain isEmpty does not treat "false" as empty; only isEmptyOrFalse
        // does.
        assertFalse(StringUtils.isEmptyOrFalse("0"));
        assertFalse(StringUtils.isEmpty("false"));
        assertEquals("ab", StringUtils.removeWhitespace(" a\tb\n"));
        assertEquals("", StringUtils.removeWhitespace(null));
    }

    @Test
    public void idCardNeedsEighteenCharactersAndTheRightCheckCharacter() {
        assertTrue(InputValidator.isValidIdCard("11010519491231002X"));
        assertTrue(InputValidator.isValidIdCard("11010519491231002x"));
        assertTrue(InputValidator.isValidIdCard("440524188001010014"));
        // This case differs from the one above only in its last character, so the check character
        // is verified, not just the format; lowercase x passes like X, and 16 characters or a
        // letter other than X fail.
        assertFalse(InputValidator.isValidIdCard("440524188001010015"));
        assertFalse(InputValidator.isValidIdCard("4405241880010100"));
        assertFalse(InputValidator.isValidIdCard("44052418800101001A"));
        assertFalse(InputValidator.isValidIdCard(""));
    }

    @Test
    public void realNameIsTwoOrMoreChineseCharacters() {
        assertTrue(InputValidator.isValidRealName("张三"));
        assertTrue(InputValidator.isValidRealName("阿依古丽·买买提"));
        assertFalse(InputValidator.isValidRealName("张"));
        assertFalse(InputValidator.isValidRealName("Zhang San"));
        // A middle dot may join name parts but may not end the name; Latin letters are refused.
        assertFalse(InputValidator.isValidRealName("张三·"));
        assertFalse(InputValidator.isValidRealName(""));
    }

    @Test
    public void alipayAnswerGivesItsStatus() {
        assertEquals("9000", new AlipayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
        AlipayResult cancelled = new AlipayResult("resultStatus={6001};memo={用户取消};result={}");
        // The constructor alone already yields the status, and calling parse() afterwards leaves
        // it unchanged.
        cancelled.parse();
        assertEquals("6001", cancelled.getResultStatus());
    }

    @Test
    public void clearingTheCacheEmptiesItAndItsSizeDrops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String empty = CacheUtils.getCacheSize(context);
        File dir = new File(context.getCacheDir(), "cyc");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"));
        out.write(new byte[4096]);
        out.close();
        // The 4096-byte file under cacheDir/cyc must change the reported size text; after
        // clearing, the cyc folder itself is gone and the size text is back to its starting value.
        assertNotEquals(empty, CacheUtils.getCacheSize(context));
        CacheUtils.clearCache(context);
        assertFalse(dir.exists());
        assertEquals(empty, CacheUtils.getCacheSize(context));
    }
}
