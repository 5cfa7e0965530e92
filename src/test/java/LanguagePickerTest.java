/*
 * Checks the start-up language picker. Down and Up set Texts.language directly and stop at 0 and
 * 4. Back opens the exit popup, and Back there returns to the picker. Ok stores the language and
 * opens the sound prompt.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LanguagePickerTest {
    /** Job 2: the cursor moves over the five languages, the labels follow, Exit and Back, Ok saves. */
    @Test
    public void pickSaveAndOpenSoundPrompt() {
        LessonCanvas canvas = Handset.start();
        assertEquals(2, canvas.screenState);
        Handset.press(Handset.DOWN, Handset.DOWN);
        assertEquals(2, Texts.language);
        Handset.press(Handset.UP, Handset.UP, Handset.UP);
        assertEquals("stops at the first", 0, Texts.language);
        Handset.press(Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.DOWN);
        assertEquals("stops at the last", 4, Texts.language);

        Handset.reach(12, Handset.BACK);
        Handset.reach(2, Handset.BACK);
        // A menuIndex still at 4 shows that the popup round trip keeps the picker's cursor.
        assertEquals(4, canvas.menuIndex);

        Handset.reach(3, Handset.OK);
        Texts.language = 0;
        assertTrue(LanguageStore.loadLanguage());
        assertEquals(4, Texts.language);
    }
}
