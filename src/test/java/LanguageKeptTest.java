/*
 * Checks that LanguageStore.saveLanguage keeps Texts.language. When nothing is stored,
 * loadLanguage returns false and leaves the value alone. After a language is picked, a restart
 * goes from the intro straight to the sound prompt with it loaded.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LanguageKeptTest {
    /** Job 3: the chosen language is stored, and the next run skips the picker. */
    @Test
    public void languageKeptAcrossRuns() {
        Handset.start();
        Texts.language = 3;
        assertFalse("nothing stored yet", LanguageStore.loadLanguage());
        assertEquals(3, Texts.language);
        Texts.language = 2;
        LanguageStore.saveLanguage();
        Texts.language = 0;
        assertTrue(LanguageStore.loadLanguage());
        assertEquals(2, Texts.language);

        // Down then Ok picks language 1 and stores it, and that is the value the restart loads.
        Handset.reach(3, Handset.DOWN, Handset.OK);
        LessonCanvas canvas = Handset.restart();
        assertEquals("the intro skips the picker", 3, canvas.screenState);
        assertEquals(1, Texts.language);
    }
}
