/*
 * Wraps one MIDI resource in a media Player. The constructor loads, realizes and prefetches the
 * player, optionally sets it to loop, and keeps its VolumeControl. play applies soundEnabled as
 * the mute state each time it starts, so set the flag before calling play. The methods catch
 * exceptions instead of throwing them, so a failed setup only leads to printed errors or false and
 * 0 results later.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer {

   public InputStream stream;   
   public Player player;
   public VolumeControl volume;
   public boolean soundEnabled;
   
   /*
    * Constructor
    */
   public MidiPlayer( String fileName, boolean loop ) {
      try {
         // Load file
         stream = getClass().getResourceAsStream( fileName );

         // Create and setup player
         player = Manager.createPlayer( stream, "audio/midi" );
         player.realize();
         player.prefetch();

         volume = (VolumeControl) player.getControl("VolumeControl");

         if (loop) {
          // A loop count of -1 makes the player repeat indefinitely.
          player.setLoopCount(-1);
         }

         // Closing and clearing the stream here tells the finally block that setup finished.
         stream.close();
         stream = null;
         
      } catch( IOException error ) {
         error.printStackTrace();
      } catch( Exception error ) {
         error.printStackTrace();
      } finally {
         // The stream is still set only when the setup stopped part way: release it and the player.
         if (stream != null) {
            close();
            try { stream.close(); } catch( IOException error ) {}
            stream = null;
         }
      }


   }


   /**
    * Starts playing, muted when sound is disabled
    */
   public final void play() {
      try {
          // Mute is set on every call, so a change to soundEnabled takes effect at the next play.
          if (soundEnabled) {
            volume.setMute(false);
          }else{
            volume.setMute(true);
          }
          player.start();
          
      } catch( Exception error ) {
         error.printStackTrace();
      }
   }


   public final void stop() {
      try {
         player.stop();
      } catch( Exception error ) {
         error.printStackTrace();
      }
   }


   /*
    * Close the player so that its resources are freed
    */
   public final void close() {
      try {
         player.close();
      } catch( Exception error ) {
         error.printStackTrace();
      }
   }

   public final long getPosition(){
      // Stays 0 when getMediaTime throws.
      long mediaPos = 0;
      try{
         // Media time is measured in microseconds.
         mediaPos = player.getMediaTime();
      } catch( Exception error ) {
         error.printStackTrace();
      }
      return mediaPos;
   }


   public final boolean isPlaying(){
      try{
         // Only STARTED counts as playing. Realized, prefetched or closed players, and any
         // exception, give false.
         int state = player.getState();
         if (state == Player.STARTED)
            return true;
         return false;
      }catch(Exception e) {
         return false;
      }
   }
}
