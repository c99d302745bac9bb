/*
 * Tests FileUtils: formatting a byte count in the largest unit it reaches, taking a name and
 * extension from a path, and reading a file's existence and size.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The cache size shown in the settings, and names taken from download URLs. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void sizesUseTheLargestFittingUnitWithTwoDecimals() {
        // Zero is written as "0B" with no decimals, while any other value under 1024 keeps two
        // decimals.
        assertEquals("0B", FileUtils.toFileSize(0));
        assertEquals("512.00B", FileUtils.toFileSize(512));
        // 1536 / 1024 = 1.5 gives "1.50KB". 1572864 is 1.5 × 1024² and 1610612736 is 1.5 × 1024³,
        // giving MB and GB.
        assertEquals("1.50KB", FileUtils.toFileSize(1536));
        assertEquals("1.50MB", FileUtils.toFileSize(1572864));
        assertEquals("1.50GB", FileUtils.toFileSize(1610612736L));
    }

    @Test
    public void fileNameAndExtensionAreWhatFollowsTheLastSlashAndDot() {
        assertEquals("lesson.tar.gz", FileUtils.getFileName("https://cdn.example/a/b/lesson.tar.gz"));
        // With no slash the result is null, not the whole string.
        assertNull(FileUtils.getFileName("lesson.zip"));
        // Only the text after the last dot counts, so "tar.gz" gives "gz", and a name with no dot
        // gives null.
        assertEquals("gz", FileUtils.getFileExt("lesson.tar.gz"));
        assertNull(FileUtils.getFileExt("README"));
    }

    @Test
    public void existenceAndSizeOfAFile() throws Exception {
        File file = File.createTempFile("rules", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        assertTrue(FileUtils.fileIsExists(file.getPath()));
        assertEquals(5, FileUtils.getFileSize(file));
        assertTrue(file.delete());
        assertFalse(FileUtils.fileIsExists(file.getPath()));
        // A deleted file reports size 0 instead of throwing.
        assertEquals(0, FileUtils.getFileSize(file));
    }
}
