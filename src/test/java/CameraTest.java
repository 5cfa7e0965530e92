/*
 * Checks the camera preview during a lesson. The helper toggles the camera option and starts
 * lesson 2, so the first call turns the camera off and the second turns it back on. With the
 * camera off, no player exists and the overlay backdrop is set. With it on, the capture player
 * shows in a 173-wide area down to the footer and is hidden once the lesson falls back to state 6.
 */
import javax.microedition.media.CapturePlayer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CameraTest {
    /** Job 9: with the camera off the backdrop; switched on after that, the preview plays and ends. */
    @Test
    public void cameraOffThenOnAgain() {
        LessonCanvas canvas = Handset.toMenu();
        toggleCameraThenPlayLesson2();
        Handset.waitFor(() -> canvas.lessonPlaying);
        assertNull(CameraPreview.p);
        assertNotNull(Screens.overlayImage);
        // Back leaves the lesson for lesson select, then Back again reaches the main menu, where
        // the helper starts again.
        Handset.reach(6, Handset.BACK);
        Handset.reach(4, Handset.BACK);

        toggleCameraThenPlayLesson2();
        Handset.waitFor(() -> canvas.lessonPlaying);
        CapturePlayer camera = (CapturePlayer) CameraPreview.vc;
        assertEquals(1, camera.mode);
        assertEquals(3, camera.x);
        assertEquals(3, camera.y);
        assertEquals(173, camera.width);
        assertEquals(Layout.footerTopY, camera.height);
        assertTrue(camera.visible);
        Handset.waitForState(6);
        assertFalse("hidden at the lesson's end", camera.visible);
    }

    /** Without a camera the player and its video control stay unset; showing and hiding go on. */
    @Test
    public void noCameraShowsAndHidesNothing() {
        // Clearing both fields shows that the two calls return without throwing when no camera was
        // made.
        CameraPreview.p = null;
        CameraPreview.vc = null;
        CameraPreview.showVideo();
        CameraPreview.hideVideo();
    }

    private static void toggleCameraThenPlayLesson2() {
        Handset.reach(5, Handset.DOWN, Handset.FIRE);
        // Down moves to the camera entry, Ok flips it, and Back returns to the menu.
        Handset.reach(4, Handset.DOWN, Handset.OK, Handset.BACK);
        Handset.reach(6, Handset.FIRE);
        Handset.reach(7, '2', Handset.OK);
    }
}
