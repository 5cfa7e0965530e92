/*
 * Reads one chunk of a Standard MIDI File from a stream and decodes its events on demand. The
 * constructor takes the 4-byte chunk type and the 4-byte big-endian length, then buffers the whole
 * body in data. readEvent walks data from position, returning one DataBlock per call until the end
 * and null after that. Private helpers read bytes and variable-length numbers from that buffer,
 * and runningStatus carries the last status byte from one call to the next.
 */
import java.io.IOException;
import java.io.InputStream;

public final class MidiTrack
{
    private int readOffset;
    private int bytesRead;
    public byte[] data;
    private byte runningStatus;
    public String type;
    private int position;

    private byte readByte()
    {
        return this.data[this.position++];
    }

    private void readBytes(byte[] b, int off, int len)
    {
        System.arraycopy(this.data, this.position, b, off, len);
        this.position += len;
    }

    private void readBytes(byte[] b)
    {
        readBytes(b, 0,
                  b.length);
    }

    /**
     * Decodes a MIDI variable-length number, where each byte gives 7 bits, most significant first,
     * and a set high bit means another byte follows. Bytes 0x81 0x00 give 1, then (1 << 7) + 0 =
     * 128. A single byte below 0x80 is returned as it is.
     */
    private int readVarInt()
    {
        int result;

        if (((result = readByte()) & 0x80) != 0)
        {
            result &= 0x7F;
            byte next;

            // continue while the byte just read has its high bit set
            do
                result = (result << 7) + ((next = readByte()) & 0x7F);
            while ((next & 0x80) != 0);
        }

        return result;
    }

    /**
     * Steps back one byte so that a data byte read in the status slot can be read again as data.
     */
    private void unread()
    {
        this.position--;
    }

    public final void close()
    {
        this.data = null;
    }

    public MidiTrack(InputStream source) throws IOException
    {
        byte[] buf = new byte[4];

        source.read(buf);
        this.type = new String(buf);
        source.read(buf);

        // Assembles the big-endian length; for example, 00 00 01 00 gives 256. Masking with 0xFF
        // stops each byte from being sign-extended.
        this.data = new byte[((buf[0] & 0xFF) << 24)
                     | ((buf[1] & 0xFF) << 16)
                     | ((buf[2] & 0xFF) << 8)
                     | (buf[3] & 0xFF)];
        this.readOffset = 0;
        this.bytesRead = 0;

        // read may return fewer bytes than asked for, so reading repeats until the buffer is full
        // or the stream reports its end.
        do
        {
            this.bytesRead = source.read(this.data, this.readOffset,
                                         this.data.length - this.readOffset);
            this.readOffset += this.bytesRead;
        } while ((this.bytesRead != -1) && (this.readOffset < this.data.length));

        this.position = 0;
    }

    public final DataBlock readEvent()
    {
        if (this.position >= this.data.length)
        {
            return null;
        }
        else
        {
            int offset = readVarInt();
            byte status;

            // A byte with the high bit clear is data under running status, so it is pushed back
            // and the previous status is reused. For 00 90 3C 40 followed by 10 3C 00, the second
            // event has delta 16 and reuses status 0x90 with payload 3C 00.
            if (((status = readByte()) & 0x80) == 0)
            {
                unread();
                status = this.runningStatus;
            }
            else
            {
                this.runningStatus = status;
            }

            byte[] payload = null;
            int length;

            // Status 0xFF, which is -1 as a signed byte, is a meta event. Its payload is the meta
            // type byte followed by a body whose length is a varint.
            if (status == -1)
            {
                byte metaType = readByte();
                int dataLength = readVarInt();
                payload = new byte[dataLength + 1];
                payload[0] = metaType;
                readBytes(payload, 1,
                          dataLength);
            }
            else
            {
                // status is a signed byte, so the masked high nibble is negative
                switch (status & ~0xF)
                {
                    // Status groups 0x80, 0x90, 0xA0, 0xB0 and 0xE0 carry two data bytes; 0xC0 and
                    // 0xD0 carry one.
                    case -80:
                    case -96:
                    case -112:
                    case -128:
                    case -32:
                        length = 2;
                        break;
                    case -64:
                    case -48:
                        length = 1;
                        break;
                    case -16:
                        // For 0xF0 to 0xFE, the low nibble picks the length. 0xF0 and 0xF7 have a
                        // varint length, 0xF1 and 0xF3 take one byte, 0xF2 takes two, and the
                        // remaining defined codes take none. Codes 0xF4, 0xF5 and 0xFD throw.
                        switch (status & 0xF)
                        {
                            case 0:
                            case 7:
                                length = readVarInt();
                                break;
                            case 1:
                            case 3:
                                length = 1;
                                break;
                            case 2:
                                length = 2;
                                break;
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                                length = 0;
                                break;
                            case 4:
                            case 5:
                            case 13:
                            default:
                                throw new RuntimeException("Invalid MIDI byte or broken parser?");
                        }

                        break;
                    default:
                        throw new RuntimeException("I'm confused");
                }

                payload = new byte[length];
                readBytes(payload);
            }

            return new DataBlock(offset, status, payload);
        }
    }

    public final String toString()
    {
        return "ReadTrack " + this.type + ", " + this.data.length + " bytes";
    }
}
