/*
 * Stand-in for the JSR-135 VideoControl, which MicroEmulator 2.0.4 lacks: the four members that
 * CameraPreview calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control
{
    Object initDisplayMode(int mode, Object container);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setVisible(boolean visible);
}
