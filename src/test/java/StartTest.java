/*
 * Times the start-up screens with waitFor's 20 ms polling. State 0, the logo, must last at least
 * 1.5 s from launch. State 1, the intro, must last between 1950 ms and 3 s.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {
    /** Job 1: logo for 1.5 s, intro for 2 s, then the language picker with nothing stored. */
    @Test
    public void logoThenIntroThenLanguagePicker() {
        long start = System.currentTimeMillis();
        LessonCanvas canvas = Handset.launch();
        assertEquals(0, canvas.screenState);
        Handset.waitFor(() -> canvas.screenState == 1);
        long logo = System.currentTimeMillis() - start;
        Handset.waitFor(() -> canvas.screenState == 2);
        long intro = System.currentTimeMillis() - start - logo;
        assertTrue("logo shown " + logo + " ms", logo >= 1500);
        assertTrue("intro shown " + intro + " ms", intro >= 1950 && intro < 3000);
    }
}
