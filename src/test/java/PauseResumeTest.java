import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PauseResumeTest {
    /** Job 15: nothing updates while the host has the MIDlet paused; after resuming, it goes on. */
    @Test
    public void goesOnAfterResume() throws Exception {
        LessonCanvas canvas = Handset.launch();
        MIDletBridge.getMIDletAccess().pauseApp();
        Handset.sleep(2500);
        assertEquals("the logo stays while paused", 0, canvas.screenState);
        MIDletBridge.getMIDletAccess().startApp();
        Handset.waitForState(2);
        assertSame(canvas, LessonCanvas.midlet.gameCanvas);
    }
}
