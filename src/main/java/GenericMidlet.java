import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GenericMidlet
extends MIDlet
{
    public LessonCanvas gameCanvas;
    public Display display;
    public boolean paused = false;

    public void startApp()
    {
        // After a pause, startApp runs again; returning here keeps the existing canvas, whose
        // thread ended with the pause, so a new one takes up its loop.
        if (this.paused) {
            this.paused = false; new Thread(this.gameCanvas).start(); return;
        }
        this.display = Display.getDisplay(this);
        this.gameCanvas = new LessonCanvas(this);
        this.display.setCurrent(this.gameCanvas);
        new Thread(this.gameCanvas).start();
    }

    public void pauseApp()
    {
        this.paused = true;
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
    }
}
