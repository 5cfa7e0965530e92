/*
 * Checks that the instructions page count is the wrapped line count of the first text, rounded up
 * to whole pages. Down and Up then keep the page index between 0 and the last page.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InstructionsTest {
    /** Job 12: the text is wrapped and paged, and up and down page within the page count. */
    @Test
    public void pagesWithinThePageCount() {
        LessonCanvas canvas = Handset.toMenu();
        Handset.reach(5, Handset.DOWN, Handset.FIRE);
        Handset.reach(10, Handset.OK);
        int lines = Screens.titleFont.countLines(Texts.instructionTexts[0], canvas.pageTextWidth);
        int pages = canvas.instructionPageCount;
        // Ceiling division: 11 lines at 5 a page give (11 + 4) / 5 = 3 pages.
        assertEquals((lines + canvas.linesPerPage - 1) / canvas.linesPerPage, pages);
        assertTrue(pages > 1);

        for (int i = 0; i <= pages; i++) Handset.press(Handset.DOWN);
        assertEquals(pages - 1, canvas.instructionIndex);
        // Paints the last page once, so a draw that throws there fails the test.
        Handset.pixel(0, 0);
        for (int i = 0; i <= pages; i++) Handset.press(Handset.UP);
        assertEquals(0, canvas.instructionIndex);
        Handset.reach(5, Handset.BACK);
    }
}
