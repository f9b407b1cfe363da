/*
 * Checks that an immediate second call counts as a double click, and that a call after a 600 ms
 * pause does not.
 */
package dyk.commonlibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoDoubleClickUtilsTest {
    @Test
    public void secondTapWithinHalfASecondIsADoubleClickAndALaterOneIsNot() throws Exception {
        // Clears timing left by earlier calls.
        Thread.sleep(600);
        assertFalse(NoDoubleClickUtils.isDoubleClick());
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        Thread.sleep(600);
        assertFalse(NoDoubleClickUtils.isDoubleClick());
    }
}
