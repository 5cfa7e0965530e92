import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundPromptTest {
    /** Job 4: Yes turns lesson sound on and No off, each then opening the main menu. */
    @Test
    public void yesAndNoSetSoundThenMenu() {
        LessonCanvas canvas = Handset.start();
        Handset.reach(3, Handset.OK);
        Handset.press(Handset.FIRE);
        assertEquals("fire does nothing", 3, canvas.screenState);
        Handset.reach(4, Handset.OK);
        assertTrue(canvas.soundOn);

        canvas = Handset.restart();
        assertEquals(3, canvas.screenState);
        Handset.reach(4, Handset.BACK);
        assertFalse(canvas.soundOn);
    }
}
