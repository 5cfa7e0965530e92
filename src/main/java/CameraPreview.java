/*
 * Opens the device camera as a media player and shows its live picture inside a given Canvas.
 * initCamera must run before showVideo or hideVideo, which start or stop the shared player p and
 * toggle the video's visibility. Setup failures are only printed, so p or vc can stay null.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraPreview
{
    public static Player p = null;
    public static VideoControl vc = null;

    public static void initCamera(Canvas container)
    {
        try
        {
            p = Manager.createPlayer("capture://video");
            p.realize();
            p.prefetch();
            vc = (VideoControl) p.getControl("VideoControl");

            if (vc != null)
            {
                // Mode 1 is VideoControl.USE_DIRECT_VIDEO, which draws the camera picture straight
                // onto the container canvas instead of returning a GUI item.
                vc.initDisplayMode(1, container);
                vc.setDisplayLocation(3, 3);
                vc.setDisplaySize(
                    173, Layout.footerTopY);
            }
        }
        catch (Exception err) { err.printStackTrace(); }
    }

    public static void showVideo()
    {
        try { p.start(); } catch (Exception e) { e.printStackTrace(); }
        if (vc != null) vc.setVisible(true);
    }

    public static void hideVideo()
    {
        try { p.stop(); } catch (Exception e) { e.printStackTrace(); }
        if (vc != null) vc.setVisible(false);
    }
}
