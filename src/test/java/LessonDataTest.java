/*
 * Tests lesson-file parsing without the screens. track wraps bytes in an in-memory MTrk chunk, and
 * event reads one event and checks its delta time and payload. parse calls LessonCanvas's private
 * parseMarkers by reflection with fixed timing and a TrackState to fill.
 */
import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules that read a lesson file: MidiTrack's events and the markers of its steps. */
public class LessonDataTest {
    private static MidiTrack track(int... bytes) throws Exception {
        // Eight header bytes: the four-byte type, then a length of which only the lowest byte is
        // set, so a body can be at most 255 bytes.
        byte[] data = new byte[8 + bytes.length];
        System.arraycopy("MTrk".getBytes("US-ASCII"), 0, data, 0, 4);
        data[7] = (byte) bytes.length;
        for (int i = 0; i < bytes.length; i++) data[8 + i] = (byte) bytes[i];
        return new MidiTrack(new ByteArrayInputStream(data));
    }

    private static void event(MidiTrack track, int delta, int... payload) {
        DataBlock block = track.readEvent();
        assertEquals(delta, block.deltaTime);
        byte[] expected = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) expected[i] = (byte) payload[i];
        assertArrayEquals(expected, block.payload);
    }

    @Test
    public void eventsCarryTheDataLengthsOfTheirKind() throws Exception {
        MidiTrack track = track(
            0x00, 0x90, 0x3C, 0x64,                // note on, two bytes
            0x10, 0x3E, 0x64,                      // running status
            0x00, 0xC0, 0x05,                      // program change, one byte
            0x00, 0xFF, 0x06, 0x03, 'a', 'b', 'c', // marker: type then text
            0x81, 0x00, 0xF0, 0x02, 0x01, 0x02,    // sysex with its own length, delta 128
            0x00, 0xF2, 0x01, 0x02,
            0x00, 0xF1, 0x01,
            0x00, 0xF8);
        assertEquals("MTrk", track.type);
        event(track, 0, 0x3C, 0x64);
        // The running-status event reuses 0x90, so 0x3E is its first data byte and the payload is
        // still two bytes.
        event(track, 16, 0x3E, 0x64);
        event(track, 0, 0x05);
        event(track, 0, 0x06, 'a', 'b', 'c');
        // 0x81 0x00 is a variable-length delta: (0x81 & 0x7F) * 128 + 0 = 128.
        event(track, 128, 0x01, 0x02);
        event(track, 0, 0x01, 0x02);
        event(track, 0, 0x01);
        // 0xF8 carries no data, so its payload is empty, and past the last byte readEvent returns
        // null.
        event(track, 0);
        assertNull(track.readEvent());
    }

    @Test
    public void undefinedStatusBytesThrow() throws Exception {
        try {
            track(0x00, 0xF4).readEvent();
            fail("undefined system status");
        } catch (RuntimeException expected) { }
        try {
            track(0x00, 0x3C, 0x64).readEvent();
            fail("data with no status before it");
        } catch (RuntimeException expected) { }
    }

    private static TrackState parse(String text, TrackState target) throws Exception {
        Method parse = LessonCanvas.class.getDeclaredMethod("parseMarkers",
            String.class, int.class, int.class, int.class, TrackState.class);
        parse.setAccessible(true);
        // The ints are tick 1440, 500 ms a quarter note and 480 ticks a quarter, so the position
        // is 1440 * 500 / 480 = 1500 ms.
        parse.invoke(null, text, 1440, 500, 480, target);
        return target;
    }

    @Test
    public void footMarkersFillRightAndLeft() throws Exception {
        TrackState step = parse("[R(10,20);3]", new TrackState());
        assertEquals(10, step.rightFoot.x);
        assertEquals(20, step.rightFoot.y);
        assertEquals(3, step.rightFoot.z);
        assertEquals("left untouched", -1, step.leftFoot.z);
        assertEquals("tick x ms a quarter / ticks a quarter", 1500, step.position);

        // Reusing step shows that a second parse overwrites both feet, and that z 0, the hidden
        // frame, is kept as given.
        parse("[R(1,-2);1][L(-3,4);0]", step);
        assertEquals(-2, step.rightFoot.y);
        assertEquals(-3, step.leftFoot.x);
        assertEquals(4, step.leftFoot.y);
        assertEquals(0, step.leftFoot.z);
    }

    @Test
    public void statusMarkersSetTheDancerFrameAndEndTheScan() throws Exception {
        // [5,-] sets frame 5 and stops the scan, so the foot marker after it leaves rightFoot.z at
        // -1.
        TrackState step = parse("[5,-][R(1,1);1]", new TrackState());
        assertEquals(5, step.dancerFrame);
        assertEquals(-1, step.rightFoot.z);
        // A dash where the frame goes reads as -1.
        assertEquals(-1, parse("[-,-]", step).dancerFrame);
        try {
            parse("[2,x]", new TrackState());
            fail("data must be a number");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
    }
}
