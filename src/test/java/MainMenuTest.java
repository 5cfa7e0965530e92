import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainMenuTest {
    /** Job 5: up and down wrap over Lessons and Options, each opens its screen, Exit and Back. */
    @Test
    public void menuWrapsAndOpensItsScreens() {
        LessonCanvas canvas = Handset.toMenu();
        assertEquals(0, canvas.menuCursor);
        Handset.press(Handset.UP);
        assertEquals(1, canvas.menuCursor);
        Handset.press(Handset.DOWN);
        assertEquals(0, canvas.menuCursor);

        Handset.reach(6, Handset.FIRE);
        Handset.reach(4, Handset.BACK);
        Handset.reach(5, Handset.DOWN, Handset.OK);
        Handset.reach(4, Handset.BACK);

        Handset.reach(12, Handset.BACK);
        Handset.reach(4, Handset.BACK);
    }
}
