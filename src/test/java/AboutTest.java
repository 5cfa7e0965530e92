/*
 * Drives the about screen from the main menu through its two scroll modes: the title block in mode
 * 0, then the staff list in mode 1 with a moving window of rows.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutTest {
    /** Job 13: the title block, then down to the staff list scrolling in a window of 5 rows. */
    @Test
    public void titleBlockThenWindowedStaffList() {
        Handset.toMenu();
        Handset.reach(5, Handset.DOWN, Handset.FIRE);
        // From the first options entry, Up wraps to the fifth entry, which opens state 11.
        Handset.reach(11, Handset.UP, Handset.OK);
        assertEquals(0, Screens.scrollMode);
        assertEquals("title block rows", 5, Screens.scrollCount);

        Handset.press(Handset.DOWN);
        assertEquals(1, Screens.scrollMode);
        assertEquals("staff list rows", 19, Screens.scrollCount);
        for (int i = 0; i < 20; i++) Handset.press(Handset.DOWN);
        // 19 rows seen 5 at a time leave 19 - 5 = 14 as the last offset, so the extra presses stop
        // there.
        assertEquals("the window reaches the last row", 14, Screens.scrollOffset);
        for (int i = 0; i < 14; i++) Handset.press(Handset.UP);
        assertEquals(0, Screens.scrollOffset);
        assertEquals(1, Screens.scrollMode);
        Handset.press(Handset.UP);
        assertEquals(0, Screens.scrollMode);
        Handset.reach(5, Handset.BACK);
    }
}
