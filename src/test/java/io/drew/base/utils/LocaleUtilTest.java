/*
 * Runs LocaleUtil under Robolectric against the app's English strings. It checks argument
 * formatting, the main-thread rule and links in translated HTML. It also checks calling-code
 * lookup for regions, which matches case-sensitively.
 */
package io.drew.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.education.R;

/** Translated text with arguments, links in translated HTML, and the calling codes of regions. */
@RunWith(RobolectricTestRunner.class)
public class LocaleUtilTest {

    @Test
    public void argumentsAreFilledInAsTextAndNullAsEmpty() {
        // Passed as an array so the test can see that getTranslate rewrites it in place: 2 becomes
        // "2" and null becomes "".
        Object[] args = {2, null};
        assertEquals("Leave can only be cancelled up to 2 hours before the lesson. Please contact the class director .",
                LocaleUtil.getTranslate(R.string.cancel_leave_tip, args));
        assertEquals("2", args[0]);
        assertEquals("", args[1]);
    }

    @Test
    public void offTheMainThreadTheTextIsEmpty() throws Exception {
        String[] got = new String[2];
        // Both calls run on a worker thread and get "". The same lookup on the test thread then
        // returns the text, so the empty result comes from the thread alone.
        Thread worker = new Thread(() -> {
            got[0] = LocaleUtil.getTranslate(R.string.got_it);
            got[1] = LocaleUtil.getTranslate(R.string.get_class_tip, 5);
        });
        worker.start();
        worker.join();
        assertEquals("", got[0]);
        assertEquals("", got[1]);
        assertEquals("Got it", LocaleUtil.getTranslate(R.string.got_it));
    }

    @Test
    public void aLinkInTranslatedHtmlHandsItsTargetToTheListener() {
        String[] clicked = {null};
        Spanned text = (Spanned) LocaleUtil.getHtmlString(R.string.code_error_2, link -> clicked[0] = link);
        assertEquals("No code received? Get a voice code", text.toString());
        // No URLSpan is left. A single ClickableSpan covers the link text, and clicking it hands
        // the link's target to the listener.
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Get a voice code", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(null);
        assertEquals("voice", clicked[0]);
    }

    @Test
    public void callingCodesAreFoundByUpperCaseRegionOnly() {
        assertEquals(86, LocaleUtil.getCountryCodeForRegion("CN"));
        assertEquals(1264, LocaleUtil.getCountryCodeForRegion("AI"));
        assertEquals(7, LocaleUtil.getCountryCodeForRegion("KZ"));
        // Lowercase, unknown and null regions all give 0. isSupportCountry is likewise
        // case-sensitive and false for null.
        assertEquals(0, LocaleUtil.getCountryCodeForRegion("cn"));
        assertEquals(0, LocaleUtil.getCountryCodeForRegion("XX"));
        assertEquals(0, LocaleUtil.getCountryCodeForRegion(null));
        assertTrue(LocaleUtil.isSupportCountry("US"));
        assertFalse(LocaleUtil.isSupportCountry("us"));
        assertFalse(LocaleUtil.isSupportCountry(null));
    }
}
