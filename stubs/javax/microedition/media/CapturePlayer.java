/*
 * Plain stand-in for the handset camera behind "capture://video", which MicroEmulator 2.0.4
 * lacks. It shows no picture: its VideoControl, the player itself, keeps the display mode,
 * location, size and visibility that it is given.
 */
package javax.microedition.media;

import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

public final class CapturePlayer extends BasicPlayer implements VideoControl
{
    public int mode, x, y, width, height;
    public boolean visible;

    public Object initDisplayMode(int mode, Object container)
    {
        this.mode = mode;
        return null;
    }

    public void setDisplayLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void setDisplaySize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public Control getControl(String type)
    {
        return "VideoControl".equals(type) ? this : null;
    }

    public Control[] getControls()
    {
        return new Control[] { this };
    }

    public String getContentType()
    {
        return "video/x-raw";
    }

    public void close()
    {
        setState(CLOSED);
    }
}
