/*
 * Stand-in for the handset's JSR-135 Manager, shadowing MicroEmulator's own, whose
 * createPlayer(String) answers null. "capture://video" gives the plain camera stand-in; a MIDI
 * stream goes to the emulator's own MIDI player, as the emulator's Manager does.
 */
package javax.microedition.media;

import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager
{
    public static Player createPlayer(String locator)
    {
        return "capture://video".equals(locator) ? new CapturePlayer() : null;
    }

    public static Player createPlayer(InputStream stream, String type)
    {
        if (!"audio/midi".equals(type)) return null;
        MidiAudioPlayer player = new MidiAudioPlayer();
        player.open(stream, type);
        MIDletBridge.addMediaPlayer(player);
        return player;
    }
}
