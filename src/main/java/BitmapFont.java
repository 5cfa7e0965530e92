/*
 * Draws text with a proportional bitmap font held in one image strip, where glyph i covers the
 * columns from charOffsets[i] up to charOffsets[i + 1]. Each character is looked up in charTable,
 * and that index selects its slice, so the drawing, measuring and wrapping methods all go through
 * indexOf. Each glyph is drawn by clipping to its slice rectangle and shifting the whole strip
 * left, and the caller's clip is restored afterwards. Word wrapping splits text into lines that
 * drawWrappedPage shows a page at a time, and countLines repeats the same scan to count them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Vertical step between lines: the glyph height plus a 3 px gap.
     */
    public int lineHeight;
    public int glyphHeight;

    private Image fontImage;
    private char[] charTable;
    /**
     * Needs charCount + 1 entries, because the last glyph's width comes from the entry after it.
     */
    private int[] charOffsets;
    private int charSpacing;
    private int charCount;
    
    /**
     * Linear search; a character not in the table is logged and falls back to index 0, so it is
     * drawn and measured as the first glyph.
     */
    private int indexOf(char ch) {
        int i = 0;
        while (ch != charTable[i]) {
            i++;
            if (i >= charCount)
                break;
        }
        if (i == charCount) {
            System.out.println("El caracter (" + ch + ") no esta en la fuente");
            return 0;
        }
        return i;
    }

    private int charWidth(char ch){
        int index = indexOf(ch);
        // Example: offsets {0, 5, 9} make index 1 four pixels wide.
        return charOffsets[index + 1] - charOffsets[index];
    }

    /**
     * The arrays are kept by reference, and glyphHeight is taken from the loaded image, so the
     * strip is one glyph tall.
     */
    public BitmapFont(String filename, char[] table, int[] offset) throws Exception {
        this.fontImage = Image.createImage(filename);
        this.charTable = table;
        this.charOffsets = offset;
        this.charCount = table.length;
        this.charSpacing = 1;
        this.glyphHeight = this.fontImage.getHeight();
        this.lineHeight = this.glyphHeight + 3;
    }

    /**
     * Every character adds its width plus charSpacing, including the last one, so "ab" with widths
     * 5 and 4 gives 11.
     */
    public final int textWidth(String str) {
        int result = 0;
        for (int i = 0; i < str.length(); i++) {
            result += charWidth(str.charAt(i)) + charSpacing;
        }
        return result;
    }

    public final void drawText(Graphics g, String str, int xc, int yc) {
        int oldxp = g.getClipX();
        int oldyp = g.getClipY();
        int oldwp = g.getClipWidth();
        int oldhp = g.getClipHeight();
        int xpos = xc;
        int ypos = yc;
        for (short ix = 0; ix < str.length(); ix++) {
            char ch = str.charAt(ix);
            if (ch == '\n') {
                xpos = xc;
                ypos += lineHeight;
            } else {
                int index = indexOf(ch);
                int l = charOffsets[index + 1] - charOffsets[index];
                // setClip replaces the current clip rather than intersecting it, so glyphs are not
                // limited to the caller's clip region.
                g.setClip(xpos, ypos, l, glyphHeight);
                // Shifting the strip left by the glyph's offset puts its slice at xpos. With
                // offset 5, strip column 5 lands on xpos.
                g.drawImage(fontImage, xpos - charOffsets[index], ypos, Graphics.TOP | Graphics.LEFT);
                xpos += l + charSpacing;
            }
        }
        g.setClip(oldxp, oldyp, oldwp, oldhp);
    }

    public final void drawTextClipped(Graphics g, String str, int xc, int yc, int clipLeft, int clipRight) {
        int oldxp = g.getClipX();
        int oldyp = g.getClipY();
        int oldwp = g.getClipWidth();
        int oldhp = g.getClipHeight();
        int xpos = xc;
        int ypos = yc;
        for (short ix = 0; ix < str.length(); ix++) {
            char ch = str.charAt(ix);
            if (ch == '\n') {
                xpos = xc;
                ypos += lineHeight;
            } else {
                int index = indexOf(ch);
                int l = charOffsets[index + 1] - charOffsets[index];
                // A glyph is drawn only if it starts right of clipLeft and xpos + l stays below
                // clipRight, but xpos still advances for hidden glyphs.
                if ((xpos > clipLeft) && (xpos < (clipRight - l))) {
                    g.setClip(xpos, ypos, l, glyphHeight);
                    g.drawImage(fontImage, xpos - charOffsets[index], ypos, Graphics.TOP | Graphics.LEFT);
                }
                xpos += l + charSpacing;
            }
        }
        g.setClip(oldxp, oldyp, oldwp, oldhp);
    }

    // First pass counts the lines, second pass fills them in
    private String[] wrapLines(String text, int wrapwidth) {
        // Pass dostr == 1 only counts lines and sizes the array, and pass dostr == 0 repeats the
        // identical scan to store the substrings.
        String[] str = null;
        int pos = text.length();
        for (int dostr = 1; dostr >= 0; dostr--) {
            int lineStart = 0;
            int lineCount = 0;
            int wordWidth = 0;
            int lastSpace = -1;
            int width = wrapwidth;
            for (int ix = 0; ix < pos; ix++) {
                char ch = text.charAt(ix);
                if (ch == ' ') {
                    lastSpace = ix;
                }
                // Forced line break
                if (ch == '\n' || ch == '^') {
                    // A break with no pending width adds no line, so consecutive breaks do not
                    // make blank lines.
                    if (wordWidth != 0) {
                        if (dostr == 0) {
                            str[lineCount] = text.substring(lineStart, ix);
                        }
                        lineCount++;
                        wordWidth = 0;
                        width = wrapwidth;
                    }
                    lineStart = ix + 1;
                    lastSpace = ix;
                } else {
                    // wordWidth holds the width since lineStart, not of a single word.
                    int len = charWidth(ch) + charSpacing;
                    {
                        if ((wordWidth + len) > width) {
                            // The line breaks at the last space inside it, dropping that space;
                            // with none it splits the word before ix.
                            if ((lastSpace != -1) && (lastSpace > lineStart)) {
                                if (dostr == 0) {
                                    str[lineCount] = text.substring(lineStart, lastSpace);
                                }
                                lineStart = lastSpace + 1;
                            } else {
                                if (dostr == 0) {
                                    str[lineCount] = text.substring(lineStart, ix);
                                }
                                lineStart = ix;
                            }
                            // Continue scanning from the start of the new line
                            ix = lineStart - 1;
                            // Example: width 20, all characters 5 px with spacing, "ab cd": at 'd'
                            // the total would be 25, so "ab" is stored and scanning restarts at
                            // 'c'.
                            lineCount++;
                            wordWidth = 0;
                            width = wrapwidth;
                        } else {
                            wordWidth += len;
                        }
                    }
                }
            }
            // Output last line
            if (wordWidth > 0) {
                if (dostr == 0) {
                    str[lineCount] = text.substring(lineStart, pos);
                }
                lineCount++;
            }
            if (dostr == 1) {
                // Empty text still yields one empty line, so callers always get at least one
                // element.
                if (lineCount == 0) {
                    str = new String[1];
                    str[0] = "";
                } else {
                    str = new String[lineCount];
                }
            }
        }
        return str;
    }

    /**
     * Uses the same break rules as wrapLines, minus storing, so the count matches its array length
     * except for empty text, which returns 0 here.
     */
    public final int countLines(String text, int wrapwidth) {
        int lineCount = 0;
        int pos = text.length();
        for (int dostr = 1; dostr >= 0; dostr--) {
            int lineStart = 0;
            lineCount = 0;
            int wordWidth = 0;
            int lastSpace = -1;
            int width = wrapwidth;
            for (int ix = 0; ix < pos; ix++) {
                char ch = text.charAt(ix);
                if (ch == ' ') {
                    lastSpace = ix;
                }
                // Forced line break
                if (ch == '\n' || ch == '^') {
                    if (wordWidth != 0) {
                        lineCount++;
                        wordWidth = 0;
                        width = wrapwidth;
                    }
                    lineStart = ix + 1;
                    lastSpace = ix;
                } else {
                    int len = charWidth(ch) + charSpacing;
                    {
                        if ((wordWidth + len) > width) {
                            if ((lastSpace != -1) && (lastSpace > lineStart))
                                lineStart = lastSpace + 1;
                            else
                                lineStart = ix;
                            // Continue scanning from the start of the new line
                            ix = lineStart - 1;
                            lineCount++;
                            wordWidth = 0;
                            width = wrapwidth;
                        } else {
                            wordWidth += len;
                        }
                    }
                }
            }
            // Output last line
            if (wordWidth > 0) {
                lineCount++;
            }
        }
        return lineCount;
    }

    public final void drawTextCentered(Graphics g, String str, int y) {
        // Centres the text on x = 88, the same as drawTextCenteredAt with x = 88.
        drawText(g, str, (88 - (textWidth(str) >> 1)), y);
    }

    public final void drawTextCenteredAt(Graphics g, String str, int x, int y) {
        drawText(g, str, (x - (textWidth(str) >> 1)), y);
    }

    /**
     * page is zero-based and sl is the number of lines per page; the text is rewrapped on every
     * call.
     */
    public final void drawWrappedPage(Graphics g, String text, int x, int y, int width, int page, int sl) {
        String str[] = wrapLines(text, width);
        int tot;
        // tot is how many slots of this page lie past the last line. For example, 7 lines with sl
        // 3: page 0 gives tot 0 and draws 3 lines, while page 2 gives tot 2 and draws only str[6].
        if (str.length > (sl * (page + 1))) {
            tot = 0;
        } else {
            tot = (sl * (page + 1)) - str.length;
        }
        int ly = y; // start position
        for (int ii = 0; ii < (sl) - tot; ii++) {
            drawTextCenteredAt(g, str[ii + (sl * page)], x, ly);
            ly += lineHeight;
        }
    }
}
