import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Runs GenericMidlet in the headless emulator, as the handset does, and presses its keys. Each
 * test class runs in a JVM of its own, so each starts from a fresh MIDlet with no stored language.
 */
final class Handset {
    // The device's key codes, which LessonCanvas folds with Math.abs.
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, OK = -6, BACK = -7;

    static LessonCanvas canvas;

    /** Starts the MIDlet and waits for the screen that follows the intro. */
    static LessonCanvas start() {
        launch();
        waitForState(2, 3);
        return canvas;
    }

    /** Starts the MIDlet and returns its canvas as soon as the MIDlet has made it. */
    static LessonCanvas launch() {
        LessonCanvas old = canvas;
        Headless.main(new String[] {"--appclassloader", "system", "GenericMidlet"});
        waitFor(() -> LessonCanvas.midlet != null && LessonCanvas.midlet.gameCanvas != null
                      && LessonCanvas.midlet.gameCanvas != old);
        return canvas = LessonCanvas.midlet.gameCanvas;
    }

    /** Ends this run the way the host pauses it, and starts the MIDlet again in the same emulator. */
    static LessonCanvas restart() {
        MIDletBridge.getMIDletAccess().pauseApp();
        sleep(200);
        // A new run starts with the classes' own values, the first language among them.
        Texts.language = 0;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        LessonCanvas old = canvas;
        waitFor(() -> LessonCanvas.midlet.gameCanvas != old);
        canvas = LessonCanvas.midlet.gameCanvas;
        waitForState(2, 3);
        return canvas;
    }

    /** Starts the MIDlet, takes the first language and sound on, and waits in the main menu. */
    static LessonCanvas toMenu() {
        start();
        if (canvas.screenState == 2) reach(3, OK);
        reach(4, OK);
        return canvas;
    }

    /** Presses the keys one after another, each reaching the canvas through the display. */
    static void press(int... codes) {
        for (int code : codes) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
            sleep(150);
        }
    }

    /** Presses the keys, then waits for the screen that they open. */
    static void reach(int state, int... codes) {
        press(codes);
        waitForState(state);
    }

    /** Draws the current screen as the canvas paints it and reads the colour of one pixel. */
    static int pixel(int x, int y) {
        Image image = Image.createImage(176, 208);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Waits until the canvas stands in one of the states and the new screen has drawn once. */
    static void waitForState(int... states) {
        waitFor(() -> {
            for (int s : states) if (canvas.screenState == s && !canvas.needsInit) return true;
            return false;
        });
        sleep(60);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
}
