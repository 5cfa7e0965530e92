/*
 * Checks lesson select. The listed arrows and the digit keys 1 to 4 set lessonCursor from 0 to 3.
 * The lesson's text then slides in until slideX reaches 0, after which scrollX keeps growing.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LessonSelectTest {
    /** Job 6: arrows and keys 1-4 pick the lesson, its text slides in and scrolls, Back. */
    @Test
    public void pickLessonsAndScrollTheirText() {
        LessonCanvas canvas = Handset.toMenu();
        Handset.reach(6, Handset.FIRE);
        // Each pair is a key code and the cursor it must leave. Digit keys are sent as their char
        // codes.
        int[][] picks = {{Handset.RIGHT, 1}, {Handset.DOWN, 2}, {Handset.LEFT, 3}, {Handset.UP, 0},
                         {'3', 2}, {'2', 1}, {'4', 3}, {'1', 0}};
        for (int[] pick : picks) {
            Handset.press(pick[0]);
            assertEquals(pick[1], canvas.lessonCursor);
        }
        assertTrue("slides in", canvas.slideX > 0);
        Handset.waitFor(() -> canvas.slideX <= 0);
        int scrolled = canvas.scrollX;
        Handset.sleep(300);
        assertTrue("scrolls", canvas.scrollX > scrolled);

        Handset.reach(4, Handset.BACK);
    }
}
