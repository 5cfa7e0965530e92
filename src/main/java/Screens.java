/*
 * Draws the app's screen elements on a 176 x 208 display from static images, frame sprites and
 * bitmap fonts, which must be assigned before the draw calls that use them. Most elements are
 * centred on x 88. Menus place their two cells from y 64, and popups start at y 31. Static state
 * carries over between calls. The two foot sprites keep their frame, position and visibility until
 * updateAndDrawSprites changes them. drawWrappedText, scrollBy and drawScrollIndicators share
 * scrollMode, scrollOffset, scrollWindow and scrollCount, and resetScroll restores their defaults.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Screens {
  
    public static BitmapFont bodyFont, titleFont, labelFont;
    
    public static Image introLogo, shadowImage, sceneBase, bottomBar, bottomBarAlt;
    public static Image footerImage, headerImage, rowImage, cursorTop, cellImage;
    public static Image titleBadge, popupImage, logoImage, tileImage, overlayImage;
    
    public static FrameImage listSprite, cursorSprite;
    public static FrameImage itemSprite, optionSprite, digitSprite, iconSprite;
    public static FrameImage[] lessonAnimations;
    public static FrameImage rightFootSprite, leftFootSprite;
    
    /**
     * When false, drawScrollLabels and drawSelectionMarkers skip option entry 1 when showing the
     * neighbour of the cursor.
     */
    public static boolean cameraAvailable = true;
    
    /**
     * A stored frame is never 0, because updateAndDrawSprites turns 0 into hiding the foot.
     */
    private static int rightFootFrame = 1, rightFootX = 0, rightFootY = 0;
    private static int leftFootFrame = 1, leftFootX = 0, leftFootY = 0;
    private static boolean rightFootHidden = false, leftFootHidden = false;
  
    /**
     * In mode 0 every row from scrollOffset on is drawn. In mode 1 at most scrollWindow rows from
     * scrollOffset are drawn.
     */
    public static int scrollMode  = 0;
    public static int scrollOffset = 0;
    public static int scrollWindow = 5;
    /**
     * Row count of the last text passed to drawWrappedText.
     */
    public static int scrollCount = 0;
    
   
   
   public static void loadLessonAnimations(int animGroup) {
      // Entries whose file fails to load stay null.
      lessonAnimations = new FrameImage[AppConfig.animationIds[animGroup].length];
      
      for(int i = 0; i < lessonAnimations.length; ++i)
         try {
            lessonAnimations[i] = new FrameImage("/anim" + AppConfig.animationIds[animGroup][i] + ".za" );
         } catch(Exception e){
            System.out.println("Error loadLessonAnimations");
         }
   }
   
   /**
    * Picks the clip holding frame clipEnd by comparing it with running totals of
    * AppConfig.frameLengths, then draws that clip's local frame. When clipEnd is not below any
    * clip's end total, anim stays 0.
    */
   public static void drawLessonAnimation(Graphics g, int animGroup, int clipEnd) {
      //Tells which sprite and part should be drawn
      int anim = 0;
      for(int i = 0; i < AppConfig.animationIds[animGroup].length; ++i)
         if(clipEnd < frameOffset(AppConfig.animationIds[animGroup][i])){
            anim = i;
            break;
         }
         
      // The local index is clipEnd minus the total of the clips before this one. With frameLengths
      // {10, 8, 12} and ids {2, 3}, clipEnd 12 is below frameOffset(2) = 18, so clip 0 draws frame
      // 12 - frameOffset(1) = 2.
      lessonAnimations[anim].drawIndexed(g, (clipEnd - frameOffset( AppConfig.animationIds[animGroup][anim] - 1 )  )    );
   }
   /**
    * Sums the first count lengths and gives 0 when count is 0 or less.
    */
   private static int frameOffset(int count){
      int offset = 0;
      // count must not exceed AppConfig.frameLengths.length, or indexing throws
      // ArrayIndexOutOfBoundsException.
      for(int i = 0; i < count; ++i)
        offset += AppConfig.frameLengths[i];      
      
      return offset;
   }
        
   public static void initRightFootLayout(){
      rightFootFrame = 1;
      // The two width terms cancel, so x is always 88, the centre of the 176-pixel screen, where
      // the right foot's left edge starts.
      rightFootX =  88 + rightFootSprite.frameWidth(1) - rightFootSprite.frameWidth(1);
      // Centres the sprite in the height above the footer. A 28-pixel footer and a 40-pixel sprite
      // give 180 / 2 - 20 = 70.
      rightFootY =  (208 - footerImage.getHeight()) / 2 - rightFootSprite.getHeight() / 2;
   }
    
   public static void initLeftFootLayout(){
      leftFootFrame = 1;
      // Puts x one frame-1 width left of 88, so the left foot sits just left of where the right
      // foot starts.
      leftFootX =  88 - 2 * leftFootSprite.frameWidth(1) + leftFootSprite.frameWidth(1);
      // Uses the same vertical centring as the right foot, so both feet share a row when their
      // sprites are equally tall.
      leftFootY =  (208 - footerImage.getHeight()) / 2 - leftFootSprite.getHeight() / 2;
   }
    
   
   
   /**
    * For each foot, -1 keeps the stored frame, position and visibility, and 0 hides the foot. Any
    * other value is a frame to show at the base layout shifted by the offsets, in steps of half
    * the frame-1 width. A width of 30 and rightOffsetX 2 give x = 88 + 2 * 15 = 118.
    */
   public static void updateAndDrawSprites(Graphics g, int rightOffsetX, int rightOffsetY, int newRightFrame, int leftOffsetX, int leftOffsetY, int newLeftFrame){
      
      if(newRightFrame != -1)
         if(newRightFrame == 0)
            rightFootHidden = true;
         else{
            rightFootHidden = false;
            // The layout is reset first so offsets never pile up across calls. rightFootFrame is
            // set after the reset because initRightFootLayout sets it to 1.
            initRightFootLayout();
            rightFootFrame = newRightFrame;
            rightFootX += rightOffsetX * (rightFootSprite.frameWidth(1) / 2);
            // Y is subtracted, so a positive offset moves the sprite up by half a frame width
            // per unit.
            rightFootY -= rightOffsetY * (rightFootSprite.frameWidth(1) / 2);
         }
         
      if(newLeftFrame != -1)
         if(newLeftFrame == 0)
           leftFootHidden = true;
         else{
            leftFootHidden = false;
            // The left foot follows the same reset-then-offset order as the right foot.
            initLeftFootLayout();
            leftFootFrame = newLeftFrame;
            leftFootX += leftOffsetX * (leftFootSprite.frameWidth(1) / 2);
            leftFootY -= leftOffsetY * (leftFootSprite.frameWidth(1) / 2);
         }
      
      // Because state persists, a call with -1 for both feet redraws the last frames in place.
      if(!rightFootHidden)
         rightFootSprite.drawFrame(g, rightFootX, rightFootY, rightFootFrame );
      if(!leftFootHidden)
         leftFootSprite.drawFrame(g, leftFootX, leftFootY, leftFootFrame );
   }

   public static void drawBackground(Graphics g) {
      // Resets the clip to the whole screen so a clip left by earlier drawing cannot cut the
      // background.
      g.setClip( 0, 0, 176, 208 );
      g.drawImage( sceneBase, 0, 0, Graphics.TOP | Graphics.LEFT );
      // The shadow is offset by a tenth of its own size, so a 60 x 40 image lands at (6, 4).
      g.drawImage( shadowImage, shadowImage.getWidth() / 10, shadowImage.getHeight() / 10, Graphics.TOP | Graphics.LEFT );
      g.drawImage( bottomBar, 0, 208 - bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT );
   }
   
   /**
    * Same as drawBackground without the bottom bar.
    */
   public static void drawSceneBackground(Graphics g){
      g.setClip( 0, 0, 176, 208 );
      g.drawImage( sceneBase, 0, 0, Graphics.TOP | Graphics.LEFT );
      g.drawImage( shadowImage, shadowImage.getWidth() / 10, shadowImage.getHeight() / 10, Graphics.TOP | Graphics.LEFT );
   }
   
   public static void drawCursor(Graphics g, int selectedIndex){
      g.drawImage( cursorTop, 88, 55, Graphics.TOP | Graphics.HCENTER );
      // Each cell row is one cell height lower. With a 30-pixel cell, index 1 puts the highlight
      // at y 94.
      g.drawImage( cellImage, 88, 64 + (cellImage.getHeight() * selectedIndex), Graphics.TOP | Graphics.HCENTER );
   }
   
   public static void drawPairLabels(Graphics g){
      // Each label is centred vertically in its cell row, the first at y 64 and the second one
      // cell height lower.
      bodyFont.drawText( g, Texts.menuLabels[ 0 ][ Texts.language ], 88 - itemSprite.getHeight() / 2 - 10, 64 + (cellImage.getHeight() / 2) - bodyFont.glyphHeight / 2);
      bodyFont.drawText( g, Texts.menuLabels[ 1 ][ Texts.language ], 88 - itemSprite.getHeight() / 2 - 10, 64 + cellImage.getHeight() + (cellImage.getHeight() / 2) - bodyFont.glyphHeight / 2);
   }
   
   /**
    * Index 0 draws frames 2 and 3, and index 1 draws frames 1 and 4. Any other index draws
    * nothing.
    */
   public static void drawItemSprites(Graphics g, int selectedIndex){
      if(selectedIndex == 0){
         // The sprite is inset from the cell's left edge by the same padding as from its top. A
         // 120 x 30 cell and a 20-pixel sprite give (33, 69), and the second row gives y 99.
         itemSprite.drawFrame(g, 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2), 64 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2) , 2);
         itemSprite.drawFrame(g, 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2), (64 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2)) + cellImage.getHeight(), 3);
      }else if(selectedIndex == 1){
         itemSprite.drawFrame(g, 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2), 64 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2) , 1);
         itemSprite.drawFrame(g, 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2), (64 + ((cellImage.getHeight() - itemSprite.getHeight()) / 2)) + cellImage.getHeight(), 4);
      }               
   }
   
   
   
   public static void drawHeaderSprites(Graphics g, int selectedIndex){
      g.drawImage( headerImage, 88, 21, Graphics.TOP | Graphics.HCENTER );
      // Rows are spaced by their height minus 2, so neighbours overlap by 2 pixels. With 30-pixel
      // rows, index 2 is at y 28 + 60 - 4 = 84.
      g.drawImage( rowImage,  88, 28 + (selectedIndex * rowImage.getHeight() ) - (selectedIndex * 2), Graphics.TOP | Graphics.HCENTER );
     
      // Frame 2 at y 172 is left out on the last row (index 4) and frame 1 at y 23 on the first,
      // so both appear only between the ends.
      if(selectedIndex == 0)
         listSprite.drawFrame(g, 88 - listSprite.frameWidth(2) / 2, 172, 2 );         
      else if(selectedIndex == 4) //Last one
         listSprite.drawFrame(g, 88 - listSprite.frameWidth(1) / 2, 23, 1 );
      else{
         listSprite.drawFrame(g, 88 - listSprite.frameWidth(1) / 2, 23, 1 );
         listSprite.drawFrame(g, 88 - listSprite.frameWidth(2) / 2, 172, 2 );
      }
   }
   
   public static void drawListItems(Graphics g){
       //Draw the items in the list
      for(int i = 0; i < Texts.languageNames.length; ++i){
         // Uses the same spacing of row height minus 2 as drawHeaderSprites, with each name
         // centred vertically in its row.
         bodyFont.drawTextCentered(g, Texts.languageNames[i], (28 + rowImage.getHeight() / 2) - bodyFont.glyphHeight / 2 + (i * rowImage.getHeight()) - (i * 2));
      }
   }
   public static void drawLeftLabel(Graphics g, String label){
      // Centres the lowercased label on x 32 and vertically in the bottom bar. drawRightLabel uses
      // x 144, which is 32 in from the other edge.
      titleFont.drawText(g, label.toLowerCase(), 32 - titleFont.textWidth( label.toLowerCase() ) / 2, 208 - bottomBar.getHeight() / 2 - titleFont.glyphHeight / 2);
   }
   
   public static void drawRightLabel(Graphics g, String label){
      titleFont.drawText(g, label.toLowerCase(), 144 - titleFont.textWidth( label.toLowerCase() ) / 2, 208 - bottomBar.getHeight() / 2 - titleFont.glyphHeight / 2);
   }
   
   public static void drawCursorSprites(Graphics g, int selectedIndex){
      g.drawImage( cursorTop, 88, 55, Graphics.TOP | Graphics.HCENTER );
      g.drawImage( cellImage, 88, 64 + (cellImage.getHeight() * selectedIndex), Graphics.TOP | Graphics.HCENTER );
      
      // Frame 1 sits half its height below the top at y 55, and frame 2 sits half its height above
      // the bottom of cursorTop. With an 8-pixel sprite and a 60-pixel cursorTop, these are y 59
      // and 103.
      cursorSprite.drawFrame(g, 88 - cursorSprite.frameWidth(1) / 2, (55 + cursorSprite.getHeight() / 2), 1);
      cursorSprite.drawFrame(g, 88 - cursorSprite.frameWidth(2) / 2, (55 + cursorTop.getHeight() - (3 * cursorSprite.getHeight() / 2)), 2 );
   }
   
   public static void drawScrollLabels(Graphics g, int cursor, int direction){
      String leftLabel = "", rightLabel = "";
      // Direction 0 puts the cursor entry first and the next entry second. Direction 1 puts the
      // previous entry first and the cursor entry second. Any other value draws two empty strings.
      if( direction == 0 ){
         leftLabel = Texts.optionLabels[ cursor ][ Texts.language ];
         // Wraps past the last entry to 0. With four entries, cursor 3 pairs with entry 0.
         rightLabel = Texts.optionLabels[ cursor == Texts.optionLabels.length - 1 ? 0 : cursor + 1 ][ Texts.language ];
         // Without a camera, entry 1 is skipped. The match is by text, so any entry whose text
         // equals entry 1's is replaced as well.
         if( !cameraAvailable && rightLabel.equals( Texts.optionLabels[ 1 ][ Texts.language ] ) )
            rightLabel = Texts.optionLabels[ 2 ][ Texts.language ];
      }else if( direction == 1 ){
         // Wraps before entry 0 to the last entry.
         leftLabel = Texts.optionLabels[ cursor == 0 ? Texts.optionLabels.length - 1 : cursor - 1 ][ Texts.language ];
         rightLabel = Texts.optionLabels[ cursor ][ Texts.language ];
         // Without a camera, entry 1 as the first label falls back to entry 0.
         if( !cameraAvailable && leftLabel.equals( Texts.optionLabels[ 1 ][ Texts.language ] ) )
            leftLabel = Texts.optionLabels[ 0 ][ Texts.language ];
      }
      
      bodyFont.drawText( g, leftLabel, 88 - optionSprite.getHeight() / 2 - 10, 64 + (cellImage.getHeight() / 2) - bodyFont.glyphHeight / 2);
      bodyFont.drawText( g, rightLabel, 88 - optionSprite.getHeight() / 2 - 10, 64 + cellImage.getHeight() + (cellImage.getHeight() / 2) - bodyFont.glyphHeight / 2);
   }
   
   
   public static void drawSelectionMarkers(Graphics g, int cursor, int direction, boolean soundOn, boolean cameraOn){
      // A direction other than 0 or 1 keeps these defaults, which become frame 2 for both slots.
      int leftPair = 1;
      int rightPair = 1;
      
      if( direction == 0 ){
         leftPair = cursor;
         // The slot not under the cursor uses a second frame set, 5 on. Cursor 0 with direction 0
         // gives 0 and 6, drawn as frames 1 and 7.
         rightPair = ( cursor == Texts.optionLabels.length - 1  ? 0 : cursor + 1 ) + 5;
         // Without a camera, 6 (entry 1 in the second set) becomes 7 (entry 2), matching the
         // labels from drawScrollLabels.
         if( !cameraAvailable && ( rightPair == 1 || rightPair == 6 ) ){
            rightPair++;
         }
      }else if( direction == 1 ){
         leftPair = ( cursor == 0 ? Texts.optionLabels.length - 1 : cursor - 1 ) + 5;
         rightPair = cursor;
         // Here entry 1 in the second set drops to entry 0, 6 to 5, matching the direction-1 label
         // fallback.
         if( !cameraAvailable && ( leftPair == 1 || leftPair == 6 ) ){
            leftPair--;
         }
      }
      
      // After this, entry k maps to frame k + 1 in the first set and k + 6 in the second, so
      // camera is frame 2 or 7 and sound is 3 or 8.
      leftPair++;
      rightPair++;
      
      optionSprite.drawFrame(g, 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2), 64 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2) , leftPair);
      optionSprite.drawFrame(g, 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2), (64 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2)) + cellImage.getHeight(), rightPair);
      
      // The cross box is the sprite's square, its height on each side, inset by 2 pixels. A
      // 20-pixel sprite at x 33 gives a box from 35 to 51.
      final int LEFT_LEFT = 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2) + 2;
      final int LEFT_TOP = (64 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2)) + 2;
      final int LEFT_RIGHT = LEFT_LEFT + optionSprite.getHeight() - 4;
      final int LEFT_BOTTOM = LEFT_TOP + optionSprite.getHeight() - 4;
      final int RIGHT_LEFT = 88 - cellImage.getWidth() / 2 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2) + 2;
      final int RIGHT_TOP = (64 + ((cellImage.getHeight() - optionSprite.getHeight()) / 2)) + 2 + cellImage.getHeight();
      final int RIGHT_RIGHT = RIGHT_LEFT + optionSprite.getHeight() - 4;
      final int RIGHT_BOTTOM = RIGHT_TOP + optionSprite.getHeight() - 4;
      
      // soundOn suppresses the cross on whichever slot shows entry 2 (sound), and cameraOn
      // suppresses the cross on entry 1 (camera).
      if( !soundOn )
         if( leftPair == 3 || leftPair == 8 )
            drawCrossMarker(g, LEFT_LEFT, LEFT_TOP,
                               LEFT_RIGHT, LEFT_BOTTOM );
         else if( rightPair == 3 || rightPair == 8 )
            drawCrossMarker(g, RIGHT_LEFT, RIGHT_TOP,
                               RIGHT_RIGHT, RIGHT_BOTTOM );
      // The camera check is separate from the sound check, so both crosses can appear in one call.
      if( ! cameraOn )
         if( leftPair == 2 || leftPair == 7 )
            drawCrossMarker(g, LEFT_LEFT, LEFT_TOP,
                                 LEFT_RIGHT, LEFT_BOTTOM );
         else if( rightPair == 2 || rightPair == 7 )
            drawCrossMarker(g, RIGHT_LEFT, RIGHT_TOP,
                                 RIGHT_RIGHT, RIGHT_BOTTOM );
      
   }
   
   /**
    * Draws an X from the top-left corner to the bottom-right and from the top-right to the
    * bottom-left. The graphics color is left red afterwards.
    */
   private static void drawCrossMarker(Graphics g, int left, int top, int right, int bottom){
      g.setColor( 0xff0000 );
      //Draw ten lines for a better thickness
      g.drawLine( left + 1, top - 1, right + 1, bottom - 1);
      g.drawLine( left + 1, top, right, bottom - 1);
      
      g.drawLine( left, top, right, bottom);
      g.drawLine( left, top + 1, right - 1, bottom);
      
      g.drawLine( left - 1, top + 1, right - 1, bottom + 1);
      
      // The second diagonal repeats the same five one-pixel shifts mirrored, so both strokes are
      // equally thick.
      g.drawLine( right - 1, top - 1, left - 1, bottom - 1);
      g.drawLine( right - 1, top, left, bottom - 1);
      
      g.drawLine( right, top, left, bottom );
      g.drawLine( right, top + 1, left + 1, bottom );
      
      g.drawLine( right + 1, top + 1, left + 1, bottom + 1 );
   }
   
   public static void drawIcon(Graphics g, int content){
      // content 1 puts the icon at top centre and 3 at bottom centre. 2 puts it against the right
      // edge and 4 on the left, both at mid-height. Any other value draws only the badge.
      g.drawImage( titleBadge, 88, 20, Graphics.TOP | Graphics.HCENTER );
      final int ICON_WIDTH = iconSprite.frameWidth(1);
      final int ICON_HEIGHT = iconSprite.getHeight();
      
      
      switch( content ){
         case 1:
            iconSprite.drawFrame(g, 88 - ICON_WIDTH / 2, 20, content);
            break;
         case 2:
            iconSprite.drawFrame(g, 88 + titleBadge.getWidth() / 2 - ICON_WIDTH, 20 + titleBadge.getWidth() / 2 - ICON_HEIGHT / 2, content);
            break;
         case 3:
            iconSprite.drawFrame(g, 88 - ICON_WIDTH / 2, 20 + (titleBadge.getHeight() - ICON_HEIGHT), content);
            break;
         case 4:
            iconSprite.drawFrame(g, 88 - titleBadge.getHeight() / 2, 20 + titleBadge.getWidth() / 2 - ICON_HEIGHT / 2, content);
            break;
      }
   }

   public static void drawFrame(Graphics g, boolean cameraOn) {
      // The overlay is drawn only when the camera is off.
      if(!cameraOn){
         g.drawImage( overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT );
      }
      g.setColor(0x000000);      

      // Margins
      g.drawRect( 0, 0, 176, 208 - footerImage.getHeight() );
      g.drawRect( 1, 1, 176 - 2, 208 - footerImage.getHeight() - 2 );
      g.drawRect( 2, 2, 176 - 4, 208 - footerImage.getHeight() - 4 );
   }
   
   public static void drawFooter(Graphics g){
      g.drawImage( footerImage, 0, 208 - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT );

   }
   
   public static void drawLessonBar(Graphics g){
      g.drawImage( bottomBarAlt, 0, 208 - bottomBarAlt.getHeight(), Graphics.TOP | Graphics.LEFT );
   }
   
   public static void drawDigit(Graphics g, int digit){
      // y 31 is the popup top also used by drawTitle and drawArrow. The digit's bottom sits half a
      // digit height above the popup's middle.
      digitSprite.drawFrame(g, 88 - digitSprite.frameWidth(digit) / 2, 31 + popupImage.getHeight() / 2 - (3 * digitSprite.getHeight() / 2), digit);
   }
   
   /**
    * Call before drawing a new text so the old offset and mode don't carry over.
    */
   public static void resetScroll(){
      Screens.scrollMode  = 0;
      Screens.scrollOffset = 0;
      Screens.scrollWindow = 5;
      Screens.scrollCount = 0;
   }
   public static void drawWrappedText(Graphics g, BitmapFont font, String message, int x, int y){
      // StringSplitter gives each token out only once, so the text is split once to count the rows
      // and again to fill the array. A trailing newline adds an empty last row.
      StringSplitter splitter = new StringSplitter(message, "\n");
      int splits = 0;
      while(splitter.hasMoreTokens()){
         splitter.nextToken();
         ++splits;
      }
      String[] rows = new String[splits];
      int index = 0;
      splitter = new StringSplitter(message, "\n");
      
      while(splitter.hasMoreTokens()){
         rows[index] = splitter.nextToken();
         ++index;
      }
      
      // scrollBy and drawScrollIndicators read this count, so the text must be drawn before they
      // use it.
      Screens.scrollCount = rows.length;
      
      int currentTop = y;      
      // scrollBy leaves mode 1 only at offset 0, so in mode 0 every row is normally drawn.
      int init = scrollOffset;
      // In mode 1 at most scrollWindow rows are drawn, fewer when the text ends sooner.
      int end = Screens.scrollMode == 1 ? Math.min(scrollOffset + scrollWindow, rows.length) : rows.length;
      for(int i = init; i < end; ++i){
         font.drawTextCenteredAt(g, rows[i], x, currentTop);
         currentTop += font.lineHeight;
      }
   }
   
   /**
    * Direction 2 first switches mode 0 to the windowed mode 1, then advances the offset. Direction
    * 1 steps the offset back, and at offset 0 returns to mode 0. Other values do nothing.
    */
   public static void scrollBy(int direction){
      if(direction == 2){
         if(scrollMode == 0){
            ++scrollMode;
         }else if(scrollMode == 1){
            // The highest offset is scrollCount minus scrollWindow, so 12 rows with a window of 5
            // stop at offset 7 and show the last row.
            if(scrollOffset < scrollCount - scrollWindow)
               ++scrollOffset;
         }
      }else if(direction == 1){
         if(scrollMode == 1){
            if(scrollOffset == 0)
               --scrollMode;
            else if(scrollOffset > 0)
               --scrollOffset;
         }
      }
   }
   
   /**
    * Mode 0 shows only arrow 2. Mode 1 at the last offset shows only arrow 1. Other states show
    * both.
    */
   public static void drawScrollIndicators(Graphics g){
      if(scrollMode == 0){
         drawArrow(g, 2);
      }else if(scrollMode == 1 && (scrollOffset == scrollCount - scrollWindow)){
         drawArrow(g, 1);
      }else{
         drawArrow(g, 2);
         drawArrow(g, 1);
      }
   }
   
   public static void drawTitle(Graphics g, String title){
      // The uppercased title sits a fifth of the popup height below the popup top at y 31.
      bodyFont.drawTextCentered( g, title.toUpperCase(), 31 + popupImage.getHeight() / 5 );
   }
   
   public static void drawArrow(Graphics g, int orientation){
      // Orientation 1 goes one sprite height below the popup top, and 2 goes two sprite heights
      // above its bottom. Other values draw nothing.
      if(orientation == 1)
         listSprite.drawFrame(g, 88 - listSprite.frameWidth(orientation) / 2, 31 + listSprite.getHeight(), orientation );         
      else if(orientation == 2)
         listSprite.drawFrame(g, 88 - listSprite.frameWidth(orientation) / 2, 31 + popupImage.getHeight() - (2 * listSprite.getHeight()), orientation );
   }

   /**
    * Draws a text in the next to last line, offset from the right edge by the margin
    * @param g
    * @param font
    * @param valueString
    * @param margin
    */  
   public static void drawRightText(Graphics g, BitmapFont font, String valueString, int margin) {
      // y works out to 208 - 2 * bar height - half the glyph height + 5. A 20-pixel bar and
      // 10-pixel glyphs give 168.
      font.drawTextClipped( g, valueString, 176 - margin, (208 - (5 * bottomBar.getHeight() / 2)) + bottomBar.getHeight() / 2 - font.glyphHeight / 2 + 5, 0, 176 );
   }
   public static void drawTiledStrip(Graphics g, int offsetX){
      final int STRIP_XLEFT = 30;
      final int STRIP_XRIGHT = 117;
      final int STRIP_YTOP = 208 - (3 * bottomBar.getHeight()/ 2);
      
      g.setColor(0xffffff);
      // 117 is used as the strip's width, not a right edge, so the strip spans x 30 to 147.
      g.fillRect( STRIP_XLEFT, STRIP_YTOP, STRIP_XRIGHT, Screens.tileImage.getHeight() );
      g.setClip( STRIP_XLEFT, STRIP_YTOP, STRIP_XRIGHT, Screens.tileImage.getHeight() );
      // Starting at j = -1 keeps the strip covered while offsetX is between 0 and one tile width.
      // With 20-pixel tiles, j runs -1 to 5, spanning -20 + offsetX to 120 + offsetX against the
      // 117-pixel width.
      for(int j = - 1; j <= STRIP_XRIGHT / tileImage.getWidth(); j++){
         g.drawImage(Screens.tileImage, STRIP_XLEFT + j * tileImage.getWidth() + offsetX, STRIP_YTOP, Graphics.TOP | Graphics.LEFT);
      }
      // Restores the full-screen clip so later drawing is not confined to the strip.
      g.setClip( 0, 0, 176, 208 );
      g.setColor(0x000000);
      // The outline is drawn after the clip reset so its edges are not cut.
      g.drawRect(STRIP_XLEFT, STRIP_YTOP, STRIP_XRIGHT, Screens.tileImage.getHeight());
   }

}
