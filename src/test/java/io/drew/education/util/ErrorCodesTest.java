package io.drew.education.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message shown for a phone-number check result (1-based; 0 means valid). */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {

    @Test
    public void resultsOneToSevenHaveTheirMessagesAndOthersNone() {
        assertEquals("Please enter a phone number", ErrorCodes.getPhoneError(1));
        assertEquals("The phone number has the wrong length", ErrorCodes.getPhoneError(3));
        assertEquals("Please check the phone number", ErrorCodes.getPhoneError(7));
        assertEquals("", ErrorCodes.getPhoneError(0));
        assertEquals("", ErrorCodes.getPhoneError(9));
        assertEquals("", ErrorCodes.getPhoneError(-1));
    }
}
