/*
 * Checks the change-language screen opened from options. Moving the cursor changes only
 * canvas.languageIndex, and Back keeps Texts.language. Ok applies the picked index and stores it,
 * where LanguageStore.loadLanguage finds it.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeLanguageTest {
    /** Job 11: Back leaves the language as it was; Ok applies and stores the one picked. */
    @Test
    public void backKeepsOkSaves() {
        LessonCanvas canvas = Handset.toMenu();
        Handset.reach(5, Handset.DOWN, Handset.FIRE);
        // Three Downs from the first options entry reach the fourth, which opens state 9.
        Handset.reach(9, Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.OK);
        Handset.press(Handset.DOWN, Handset.DOWN);
        assertEquals(2, canvas.languageIndex);
        assertEquals("moving does not change it", 0, Texts.language);
        Handset.reach(5, Handset.BACK);
        assertEquals(0, Texts.language);

        Handset.reach(9, Handset.OK);
        assertEquals(0, canvas.languageIndex);
        Handset.reach(4, Handset.DOWN, Handset.OK);
        assertEquals(1, Texts.language);
        // Clearing the language first proves that loadLanguage brings back the stored 1.
        Texts.language = 0;
        assertTrue(LanguageStore.loadLanguage());
        assertEquals(1, Texts.language);
    }
}
