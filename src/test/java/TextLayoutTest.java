/*
 * Exercises the layout code directly on Screens.labelFont, loaded once by starting the MIDlet.
 * Drawn pages are measured by counting rows with any non-white pixel. The scroll tests reset
 * Screens' static scroll state before use.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules that lay out the instructions and credits: font widths, wrapping, splitting, scrolling. */
public class TextLayoutTest {
    static BitmapFont font;

    @BeforeClass
    public static void loadFont() {
        // The font is read only after the MIDlet has started.
        Handset.start();
        font = Screens.labelFont;
    }

    @Test
    public void widthsAddSpacingAfterEveryGlyphAndUnknownCharactersMeasureAsTheFirst() {
        // a and b are 6 px each, and ~ is not in Config.fontChars, so it takes the first glyph's
        // width, the 3 px space.
        assertEquals(6 + 1 + 6 + 1, font.textWidth("ab"));
        assertEquals(3 + 1, font.textWidth("~"));
    }

    @Test
    public void linesBreakAtTheLastSpaceAtForcedBreaksOrInsideALongWord() {
        assertEquals(0, font.countLines("", 100));
        // ^ counts as a forced break, as \n does.
        assertEquals("breaks alone add no line", 0, font.countLines("\n^\n", 100));
        assertEquals(2, font.countLines("ab\ncd", 100));
        // "ab " takes 18 px, so c does not fit in 21 and the line ends at the space.
        assertEquals(2, font.countLines("ab cd", 21));
        // With no space, two glyphs of 7 px fill each line of 20.
        assertEquals(4, font.countLines("aaaaaaaa", 20));
    }

    @Test
    public void aPageDrawsItsLinesAndTheLastOnlyThoseLeft() {
        // Seven lines at 5 a page: page 0 inks 5 lines and page 1 the last 2, each glyphHeight
        // rows tall.
        String text = "a\nb\nc\nd\ne\nf\ng";
        assertEquals(5 * font.glyphHeight, inkedRows(text, 0));
        assertEquals(2 * font.glyphHeight, inkedRows(text, 1));
    }

    private static int inkedRows(String text, int page) {
        Image image = Image.createImage(176, 208);
        Graphics g = image.getGraphics();
        font.drawWrappedPage(g, text, 88, 0, 100, page, 5);
        int rows = 0;
        int[] row = new int[176];
        for (int y = 0; y < 208; y++) {
            image.getRGB(row, 0, 176, 0, y, 176, 1);
            // A row counts once if any pixel differs from the white of a new image.
            for (int rgb : row) if ((rgb & 0xffffff) != 0xffffff) { rows++; break; }
        }
        return rows;
    }

    @Test
    public void splitterKeepsEmptyTokensAndHandsEachOutOnce() {
        // The empty text between two separators and the empty text after the trailing one each
        // come out as a token.
        StringSplitter splitter = new StringSplitter("a\n\nb\n", "\n");
        for (String token : new String[] {"a", "", "b", ""}) assertEquals(token, splitter.nextToken());
        assertFalse(splitter.hasMoreTokens());
        assertNull(splitter.nextToken());
        // A null string gives no tokens, while an empty one gives a single empty token.
        assertFalse(new StringSplitter(null, "\n").hasMoreTokens());
        assertEquals("", new StringSplitter("", "\n").nextToken());
    }

    @Test
    public void scrollingOpensTheWindowStopsAtTheLastRowsAndClosesAtTheTop() {
        Screens.resetScroll();
        // Twelve rows in a window of 5 leave 12 - 5 = 7 as the last offset.
        Screens.scrollCount = 12;
        // scrollBy(2) moves down and scrollBy(1) up. The first Down only opens the window,
        // switching mode 0 to 1 at offset 0.
        Screens.scrollBy(2);
        assertEquals(1, Screens.scrollMode);
        assertEquals(0, Screens.scrollOffset);
        for (int i = 0; i < 10; i++) Screens.scrollBy(2);
        assertEquals("the window ends at the last row", 7, Screens.scrollOffset);
        for (int i = 0; i < 7; i++) Screens.scrollBy(1);
        assertEquals(0, Screens.scrollOffset);
        assertEquals(1, Screens.scrollMode);
        // Up at offset 0 closes the window back to mode 0, and a further Up leaves it there.
        Screens.scrollBy(1);
        assertEquals(0, Screens.scrollMode);
        Screens.scrollBy(1);
        assertEquals(0, Screens.scrollMode);
        assertEquals(0, Screens.scrollOffset);
    }

    @Test
    public void aWindowLargerThanTheTextDrawsTheRowsThereAre() {
        Screens.resetScroll();
        Screens.scrollBy(2);
        // Drawing sets scrollCount from the text: three rows, fewer than the window of 5, so the
        // next Down keeps offset 0.
        Screens.drawWrappedText(Image.createImage(176, 208).getGraphics(), font, "a\nb\nc", 88, 0);
        assertEquals(3, Screens.scrollCount);
        Screens.scrollBy(2);
        assertEquals(0, Screens.scrollOffset);
    }
}
