import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.CapturePlayer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LessonPlayTest {
    /** Job 7: lesson 1's steps come from its file, follow the tune's time, and the end returns. */
    @Test
    public void stepsFollowTheTuneToItsEnd() throws Exception {
        LessonCanvas canvas = Handset.toMenu();
        Vector steps = loadLesson1(canvas);
        assertEquals(16, steps.size());
        int[] times = new int[16];
        for (int k = 0; k < 16; k++) {
            TrackState step = (TrackState) steps.elementAt(k);
            // One step a beat at 100 beats a minute, the first after one beat.
            times[k] = step.position;
            assertEquals(600 * (k + 1), step.position);
            assertEquals("dancer frame", k % 4, step.dancerFrame);
        }
        TrackState first = (TrackState) steps.elementAt(0);
        assertEquals(1, first.rightFoot.x);
        assertEquals(1, first.rightFoot.z);
        assertEquals(1, first.leftFoot.z);
        assertTrue(canvas.lessonPlayer.soundEnabled);

        Handset.waitFor(() -> canvas.lessonPlaying);
        assertTrue(canvas.lessonPlayer.isPlaying());
        assertTrue(((CapturePlayer) CameraPreview.vc).visible);
        int highest = 0;
        long latest = 0;
        while (true) {
            long before = canvas.lessonPlayer.getPosition() / 1000;
            int step = canvas.lessonStep;
            long after = canvas.lessonPlayer.getPosition() / 1000;
            // At the tune's end its time goes back to 0 and the player closes.
            if (!canvas.lessonPlayer.isPlaying() || before < latest || after < before) break;
            latest = after;
            assertTrue("step " + step + " at " + before + " ms", step >= passed(times, before - 60));
            assertTrue("step " + step + " at " + after + " ms", step <= passed(times, after));
            highest = Math.max(highest, step);
            Handset.sleep(37);
        }
        assertEquals("reaches the last step", 15, highest);
        Handset.waitForState(6);
        assertFalse(((CapturePlayer) CameraPreview.vc).visible);
    }

    /** A draw that throws, here in a lesson whose file gave no steps, leaves the screen repainting. */
    @Test
    public void aLessonWithNoStepsCanStillBeLeft() throws Exception {
        LessonCanvas canvas = Handset.toMenu();
        loadLesson1(canvas).removeAllElements();
        Handset.waitFor(() -> canvas.lessonPlaying);
        Handset.reach(6, Handset.BACK);
    }

    /** Opens lesson 1 from the menu and returns the steps that its loader parsed. */
    private static Vector loadLesson1(LessonCanvas canvas) throws Exception {
        Handset.reach(6, Handset.FIRE);
        Handset.reach(7, Handset.OK);
        Handset.waitFor(() -> !canvas.sceneLoader.isAlive());
        Field field = LessonCanvas.class.getDeclaredField("lessonSteps");
        field.setAccessible(true);
        return (Vector) field.get(canvas);
    }

    /** The steps whose time the player has reached, but never past the last. */
    private static int passed(int[] times, long ms) {
        int n = 0;
        while (n < times.length - 1 && times[n] <= ms) n++;
        return n;
    }
}
