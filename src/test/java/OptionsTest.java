/*
 * Checks the options screen, opened fresh before each test. Ok on an entry either opens a screen
 * (instructions, change language or about) or toggles camera or sound. pixel() shows a toggled-off
 * setting as red at the cross box of its row. The second test pins how buttonIndex, the entry,
 * wraps over 0 to 4 while buttonCursor, the row, stays 0 or 1.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OptionsTest {
    // The middle of the cross box on each of the two rows.
    static final int CROSS_X = 38, TOP_ROW_Y = 84, BOTTOM_ROW_Y = 124, RED = 0xff0000;

    LessonCanvas canvas;

    @Before
    public void openOptions() {
        canvas = Handset.toMenu();
        Handset.reach(5, Handset.DOWN, Handset.FIRE);
    }

    /** Job 10: Ok toggles camera and sound, a red cross marking off, or opens the other three. */
    @Test
    public void togglesAndOpensEachOption() {
        Handset.reach(10, Handset.OK);
        Handset.reach(5, Handset.BACK);

        // Down puts the camera entry on the bottom row, so its cross is read at BOTTOM_ROW_Y.
        Handset.press(Handset.DOWN, Handset.OK);
        assertFalse(canvas.cameraEnabled);
        assertEquals("camera off is crossed", RED, Handset.pixel(CROSS_X, BOTTOM_ROW_Y));
        Handset.press(Handset.OK);
        assertTrue(canvas.cameraEnabled);
        assertTrue(Handset.pixel(CROSS_X, BOTTOM_ROW_Y) != RED);

        // Down moves the sound entry onto the bottom row and camera onto the top, so the bottom
        // cross must not be red while sound is still on.
        Handset.press(Handset.DOWN);
        assertTrue(Handset.pixel(CROSS_X, BOTTOM_ROW_Y) != RED);
        Handset.press(Handset.OK);
        assertFalse(canvas.soundOn);
        assertEquals("sound off is crossed", RED, Handset.pixel(CROSS_X, BOTTOM_ROW_Y));
        assertTrue("camera on is not", Handset.pixel(CROSS_X, TOP_ROW_Y) != RED);

        Handset.reach(9, Handset.DOWN, Handset.OK);
        Handset.reach(5, Handset.BACK);
        Handset.reach(11, Handset.DOWN, Handset.OK);
        Handset.reach(5, Handset.BACK);
        Handset.reach(4, Handset.BACK);
    }

    /** The cursor keeps to the two rows while the entry wraps over all five. */
    @Test
    public void cursorStaysOnTwoRowsAndEntriesWrap() {
        Handset.press(Handset.UP);
        // Up from the first entry wraps to the last while the cursor row stays at the top.
        assertEquals(4, canvas.buttonIndex);
        assertEquals(0, canvas.buttonCursor);
        Handset.press(Handset.DOWN);
        assertEquals(0, canvas.buttonIndex);
        assertEquals(1, canvas.buttonCursor);
        Handset.press(Handset.DOWN, Handset.DOWN);
        assertEquals(2, canvas.buttonIndex);
        assertEquals(1, canvas.buttonCursor);
        Handset.press(Handset.UP);
        assertEquals(1, canvas.buttonIndex);
        assertEquals(0, canvas.buttonCursor);
    }
}
