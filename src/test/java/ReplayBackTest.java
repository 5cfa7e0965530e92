import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.media.CapturePlayer;
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReplayBackTest {
    /** Job 8: Replay restarts the countdown and the tune from step 0; Back stops and returns. */
    @Test
    public void replayThenBack() {
        LessonCanvas canvas = Handset.toMenu();
        Handset.reach(6, Handset.FIRE);
        Handset.reach(7, '3', Handset.OK);
        Handset.waitFor(() -> canvas.lessonStep >= 2);
        MidiPlayer first = canvas.lessonPlayer;

        Handset.press(Handset.OK);
        long replayed = System.currentTimeMillis();
        // Replay builds the new player before it sets the step back to 0.
        Handset.waitFor(() -> canvas.lessonStep == 0);
        assertNotSame(first, canvas.lessonPlayer);
        assertFalse(first.isPlaying());
        Handset.waitFor(() -> canvas.lessonPlaying);
        assertTrue("counts down again", System.currentTimeMillis() - replayed >= 3500);
        assertTrue(canvas.lessonPlayer.isPlaying());
        assertTrue(canvas.lessonPlayer.getPosition() < 1000000);

        Handset.reach(6, Handset.BACK);
        assertFalse(canvas.lessonPlayer.isPlaying());
        assertFalse(((CapturePlayer) CameraPreview.vc).visible);
        assertNull(Screens.lessonAnimations);
    }

    /** Back while the first lesson still loads waits for the loader, then closes the player it built. */
    @Test
    public void backWhileLoading() {
        LessonCanvas canvas = Handset.toMenu();
        Handset.reach(6, Handset.FIRE);
        // The loader parses the steps in a method that locks the canvas, so here it waits for us.
        synchronized (canvas) {
            Handset.press(Handset.OK);
            Handset.waitFor(() -> canvas.sceneLoader != null && canvas.sceneLoader.isAlive());
            Handset.press(Handset.BACK);
        }
        Handset.waitForState(6);
        assertEquals(Player.CLOSED, canvas.lessonPlayer.player.getState());
    }

    /** Ok pressed twice after a Back: the second press reaches the lesson before it has loaded. */
    @Test
    public void aKeyBeforeTheLessonLoadsIsHarmless() {
        LessonCanvas canvas = Handset.toMenu();
        Handset.reach(6, Handset.FIRE);
        Handset.reach(7, Handset.OK);
        Handset.reach(6, Handset.BACK);
        // Holding the event thread queues both keys before the paint that starts the lesson.
        CountDownLatch hold = new CountDownLatch(1);
        Display.getDisplay(LessonCanvas.midlet).callSerially(() -> {
            try { hold.await(); } catch (InterruptedException e) { }
        });
        Handset.sleep(100);
        Handset.press(Handset.OK, Handset.FIRE);
        hold.countDown();
        Handset.waitFor(() -> canvas.lessonPlaying);
        Handset.reach(6, Handset.BACK);
    }
}
