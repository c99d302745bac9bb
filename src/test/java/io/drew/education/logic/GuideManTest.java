/*
 * Tests the one-bit-per-guide flags that the GuideMan singleton keeps in a byte array and saves
 * under the "guide_flags" key. Each test starts from cleared flags. Afterwards the private
 * flagArray field is set back, by reflection, to the value it held before the test. This keeps
 * other tests from seeing a changed singleton, but the stored copy is not restored.
 */
package io.drew.education.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import io.drew.education.util.LocalStorage;

/** The "guide already shown" flags: one bit each, saved as a byte array. */
@RunWith(RobolectricTestRunner.class)
public class GuideManTest {

    /**
     * One shared instance serves every test in the run, which is why its field is saved and put
     * back around each test.
     */
    private final GuideMan man = GuideMan.getIntance();
    private byte[] saved;

    @Before
    public void startClear() throws Exception {
        // Read before clear() runs, so that restore() can put this earlier field value back.
        saved = (byte[]) flags().get(man);
        man.clear();
    }

    @After
    public void restore() throws Exception {
        flags().set(man, saved);
    }

    private static Field flags() throws Exception {
        Field f = GuideMan.class.getDeclaredField("flagArray");
        f.setAccessible(true);
        return f;
    }

    @Test
    public void unsetAndOutOfRangeFlagsReadFalse() {
        assertFalse(man.getFlag(GuideMan.FLAG_CHANGE_BABY));
        // An index below zero and one at FLAG_MAX both read as false rather than failing, so
        // callers need no range check.
        assertFalse(man.getFlag(-1));
        assertFalse(man.getFlag(GuideMan.FLAG_MAX));
    }

    @Test
    public void markingAFlagSetsOnlyItsBitAndSavesTheArray() {
        man.markFlagTrue(10);
        assertTrue(man.getFlag(10));
        // Flag 10 lives in byte 10/8 = 1 at bit 10%8 = 2, which gives the value 1<<2 = 4. Flags 9
        // and 11 are bits 1 and 3 of that same byte, so they show the mask touches only one bit.
        assertFalse(man.getFlag(9));
        assertFalse(man.getFlag(11));
        // byte 1, bit 2; the array grows to the needed byte plus two
        assertArrayEquals(new byte[]{0, 4, 0, 0}, LocalStorage.getByteArray("guide_flags", null));
    }

    @Test
    public void theTopBitOfAByteReadsTrue() {
        // Bit 7 makes byte 0 equal to (byte)(1<<7) = -128, a negative value in Java, and getFlag
        // must still read that bit as true.
        man.markFlagTrue(7);
        assertTrue(man.getFlag(7));
        assertFalse(man.getFlag(6));
    }

    @Test
    public void clearForgetsEveryFlag() {
        man.markFlagTrue(GuideMan.FLAG_EDIT_PROFILE);
        man.clear();
        assertFalse(man.getFlag(GuideMan.FLAG_EDIT_PROFILE));
        // After clear() the stored value is an empty array, not a missing key.
        assertArrayEquals(new byte[0], LocalStorage.getByteArray("guide_flags", null));
    }
}
