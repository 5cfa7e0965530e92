/*
 * Loads a strip image together with binary tables of frame boundaries and placements, then draws
 * single frames by clipping. The constructor reads a short version and picks a table reader from
 * the text after the first dot of the path: za for frame sets, zf for glyph tables. It then
 * decodes the rest of the same stream as the image, so each resource holds its tables followed by
 * image data. Frame i covers the image columns from columnOffsets[i-1] up to columnOffsets[i],
 * which drawFrame and frameWidth rely on.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameImage
{
    /**
     * Running column boundaries within the image. Frame i spans columnOffsets[i-1] to
     * columnOffsets[i], so valid frame indices start at 1.
     */
    public short[] columnOffsets;
    public char[] glyphs;
    /**
     * These four tables are indexed first by set and then by entry. drawIndexed uses the same
     * entry index in frameX, frameY and frameIndices.
     */
    public short[][] frameX;
    public short[][] frameY;
    public Image image;
    public short[][] frameIndices;
    public short[][] frameWidths;

    public final int getHeight()
    {
        return image.getHeight();
    }

    /**
     * Version 1 layout has one set, and every count is a signed byte, so each table holds at most
     * 127 entries. Frame indices are stored as single bytes; the other tables are stored as
     * shorts.
     */
    private void loadFormat1(DataInputStream stream)
    {
        try
        {
            int x;
            int length;

            this.frameIndices = new short[1][];
            this.frameWidths = new short[1][];
            this.frameX = new short[1][];
            this.frameY = new short[1][];

            length = stream.readByte();
            this.columnOffsets = new short[length];

            for (int i = 0; i < length; i++)
                this.columnOffsets[i] = stream.readShort();

            length = stream.readByte();
            short[] buffer;
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = stream.readByte();

            this.frameIndices[0] = buffer;
            length = stream.readByte();
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = (short)stream.readShort();

            this.frameWidths[0] = buffer;
            length = stream.readByte();
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = (short)stream.readShort();

            this.frameX[0] = buffer;
            length = stream.readByte();
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = (short)stream.readShort();

            this.frameY[0] = buffer;
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Version 2 layout uses the same order as version 1 (offsets, indices, widths, x, y), but
     * every count and value is a short.
     */
    private void loadFormat2(DataInputStream stream)
    {
        try
        {
            int x;
            int length;

            this.frameIndices = new short[1][];
            this.frameWidths = new short[1][];
            this.frameX = new short[1][];
            this.frameY = new short[1][];

            length = stream.readShort();
            this.columnOffsets = new short[length];

            for (int i = 0; i < length; i++)
                this.columnOffsets[i] = stream.readShort();

            length = stream.readShort();
            short[] buffer;
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = stream.readShort();

            this.frameIndices[0] = buffer;
            length = stream.readShort();
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = stream.readShort();

            this.frameWidths[0] = buffer;
            length = stream.readShort();
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = stream.readShort();

            this.frameX[0] = buffer;
            length = stream.readShort();
            buffer = new short[length];

            for (x = 0; x < length; x++)
                buffer[x] = stream.readShort();

            this.frameY[0] = buffer;
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Version 3 layout is offsets, then a set count, then for each set four count-prefixed short
     * tables in the order indices, widths, x, y.
     */
    private void loadFormat3(DataInputStream stream)
    {
        try
        {
            int x;
            int z;
            int length = stream.readShort();
            this.columnOffsets = new short[length];

            for (int i = 0; i < length; i++)
                this.columnOffsets[i] = stream.readShort();

            int numFrames;

            // With a count of zero or less, the set tables are not allocated and keep their
            // earlier values, and the loop below reads nothing more.
            if ((numFrames = stream.readShort()) > 0)
            {
                this.frameIndices = new short[numFrames][];
                this.frameWidths = new short[numFrames][];
                this.frameX = new short[numFrames][];
                this.frameY = new short[numFrames][];
            }

            for (int y = 0; y < numFrames; y++)
            {
                length = stream.readShort();
                short[] buffer;
                buffer = new short[length];

                for (z = 0; z < length; z++)
                    buffer[z] = stream.readShort();

                this.frameIndices[y] = buffer;
                length = stream.readShort();
                buffer = new short[length];

                for (z = 0; z < length; z++)
                    buffer[z] = stream.readShort();

                this.frameWidths[y] = buffer;
                length = stream.readShort();
                buffer = new short[length];

                for (z = 0; z < length; z++)
                    buffer[z] = stream.readShort();

                this.frameX[y] = buffer;
                length = stream.readShort();
                buffer = new short[length];

                for (z = 0; z < length; z++)
                    buffer[z] = stream.readShort();

                this.frameY[y] = buffer;
            }
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * zf layout is column offsets as in the frame formats, then a count-prefixed table of 16-bit
     * chars read with readChar. No set tables are filled.
     */
    private void loadGlyphs(DataInputStream stream)
    {
        try
        {
            int length = stream.readShort();
            this.columnOffsets = new short[length];

            for (int i = 0; i < length; i++)
                this.columnOffsets[i] = stream.readShort();

            length = stream.readShort();
            this.glyphs = new char[length];

            for (int i = 0; i < length; i++)
                this.glyphs[i] = stream.readChar();
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    private void markTime()
    {
        long t = System.currentTimeMillis();
    }

    /**
     * Restricts the clip to a box at (x, y) as wide as the frame and as tall as the image. It then
     * draws the whole image shifted left by the frame's start column, so only that frame shows.
     * For offsets {0, 20, 45} and index 2, the box is 25 wide and the image is drawn at x - 20.
     * The caller's clip is saved first and restored afterwards.
     */
    public final void drawFrame(Graphics g, int x, int y, int index)
    {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(x, y, this.columnOffsets[index]
                  - this.columnOffsets[index - 1], this.image.getHeight());
        g.drawImage(this.image, x - this.columnOffsets[(index - 1)], y, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Uses the same difference as drawFrame. The index must be at least 1, since index 0 would
     * read before the start of the array.
     */
    public final int frameWidth(int frameIndex)
    {
        return this.columnOffsets[frameIndex]
               - this.columnOffsets[(frameIndex - 1)];
    }

    /**
     * Reads only set 0, so this method never draws later sets in version 3 data.
     */
    public final void drawIndexed(Graphics g, int entry)
    {
        // For this entry of set 0, frameX gives the x, frameY the y, and frameIndices the frame
        // to draw.
        drawFrame(g, this.frameX[0][entry], this.frameY[0][entry],
                  this.frameIndices[0][entry]);
    }

    public FrameImage(String imagePath)
    {
        // Takes everything after the first dot, so "dance.za" yields "za". The match below ignores
        // case.
        String extension = imagePath.substring(imagePath.indexOf(".") + 1);
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(imagePath));

        try
        {
            // An unrecognised version or extension reads no tables, and the image is then decoded
            // from the bytes right after the version.
            int version = in.readShort();

            if (extension.toLowerCase().equals("za"))
            {
                switch (version)
                {
                    case 3:
                        this.loadFormat3(in);
                        break;
                    case 2:
                        this.loadFormat2(in);
                        break;
                    case 1:
                        this.loadFormat1(in);
                        break;
                }
            }
            else if (extension.toLowerCase().equals("zf"))
            {
                switch (version)
                {
                    case 3:
                        this.loadGlyphs(in);
                        break;
                }
            }

            // Image.createImage consumes the remaining stream, so the tables must be read before
            // this call.
            this.image = Image.createImage(in);
            in.close();
            System.gc();
        }
        catch (IOException e) { e.printStackTrace(); }

        this.markTime();
    }
}
