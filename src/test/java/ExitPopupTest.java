/*
 * Opens the exit popup from the main menu with Back and presses Ok. It then waits until the
 * emulator's current MIDlet is no longer the one started, while the canvas stays in state 12.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class ExitPopupTest {
    /** Job 14: Ok on the exit popup ends the MIDlet. */
    @Test
    public void okEndsTheMidlet() {
        LessonCanvas canvas = Handset.toMenu();
        GenericMidlet midlet = LessonCanvas.midlet;
        Handset.reach(12, Handset.BACK);
        Handset.press(Handset.OK);
        Handset.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertEquals(12, canvas.screenState);
    }
}
