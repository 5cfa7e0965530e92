import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LessonCanvas extends Canvas implements Runnable {

	/**
	 * Screen states are 0 splash, 1 intro, 2 language, 3 sound, 4 menu, 5 options, 6 lesson
	 * select, 7 lesson, 9 change language, 10 instructions, 11 about and 12 exit popup. Every
	 * transition also sets needsInit so the new screen loads on the next paint.
	 */
	public short  screenState  = 0;
    public boolean needsInit    = true;

    // ================= ESTADO GENERAL =================
    public static GenericMidlet midlet;
    /**
     * paint sets this for the duration of a draw, and run() skips repaint requests while it is
     * true.
     */
    public boolean painting = false;

    public long  stateStartTime = 0;   // tiempo de inicio del estado actual (para timers)
    // ================= OPCIONES POR PANTALLA =================
    public int   menuIndex         = 0;   // idioma resaltado en la pantalla LANGUAGE
    public boolean  soundOn           = false; // true = sonido en lecciones, false = sin sonido
    public byte  menuCursor       = 0;   // opción seleccionada en MENU
    /**
     * This is the menu's last index, and selecting it opens options.
     */
    public byte  menuMaxIndex     = 1;   // último índice de MENU (opciones)
    public byte  lessonCursor           = 0;   // lección resaltada (0-3) en SELECT_LESSON
    public long  pressTime          = 0;   // marca de tiempo de la última pulsación (SELECT_LESSON)
    public int   slideX             = 0;   // posición X del slide-in de descripción en SELECT_LESSON
    public long slideDelay         = 0;   // délay antes de iniciar la descripción en SELECT_LESSON
    public int   scrollX          = 0;   // offset del texto desplazado en SELECT_LESSON
    public int   buttonCursor           = 0;
    public byte  buttonIndex           = 0;
    public byte  soundOptionIndex   = 2;   // índice del botón "sonido" en OPTIONS
    public byte  cameraOptionIndex    = 1;   // índice del botón que alterna cameraEnabled en OPTIONS
    public byte  languageOptionIndex = 3;   // índice del botón "idioma" en OPTIONS
    public byte  instructionsOptionIndex    = 0;   // índice del botón "instrucciones" en OPTIONS
    public byte  lastOptionIndex    = 4;   // último índice de OPTIONS ("acerca de")
    public int   languageIndex          = 0;   // índice del idioma seleccionado en CHANGE_LANGUAGE
    // ================= INSTRUCCIONES DE USO =================
    public int   instructionIndex         = 0;   // índice de la página actual en INSTRUCTIONS
    public int   instructionPageCount     = 0;   // total de páginas de instrucciones
    public int linesPerPage          = 5;   // líneas por página de instrucciones
    public int   pageTextWidth        = 0;   // ancho del texto de instrucciones

    // ================= ESTADO DEL JUEGO =================
    public byte  lastLessonIndex      = 0;   // última lección seleccionada por el usuario
    public boolean     cameraEnabled = true;  // vista previa de cámara durante la lección


	public LessonCanvas( GenericMidlet midlet ) {
		LessonCanvas.midlet = midlet;
		this.setFullScreenMode(true);
		repaint();
	}

	/**
	 * Each screenState has its own branch. On the first paint after needsInit is set, this runs
	 * System.gc(), then the state's loader, then the draw. needsInit is cleared even if the loader
	 * throws, so a failed load is not retried. State 8 has no branch and draws nothing.
	 */
	public final void paint( Graphics g ) {
		painting = true;
		
		// painting is cleared in finally, so a draw that throws does not stop run()'s repaints.
		try {
		switch( screenState ) {
			case 0: // SPLASH
                if (needsInit) {
                    System.gc();
                    try {
                        loadLogo();
                    } catch( Exception e ) {}
                    needsInit = false;
                }
                drawSplash(g);
                break;

            case 1: // INTRO
				if (needsInit) {
					System.gc();
					try {
						loadAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawIntro(g);
				break;

            case 2: // LANGUAGE
				if (needsInit) {
					System.gc();
					try {
						loadLanguageAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawLanguage(g);
				break;

            case 3: // SOUND
				if (needsInit) {
					System.gc();
					try {
						loadSoundAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawSound(g);
				break;

            case 4: // MENU
				if (needsInit) {
					System.gc();
					try {
						loadMenuAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawMenu(g);
				break;

            case 5: // OPTIONS
				if (needsInit) {
					System.gc();
					try {
						loadOptionAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawOptions(g);
				break;

            case 6: // SELECT_LESSON
				if (needsInit) {
					System.gc();
					try {
						loadLessonSelectAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawLessonSelect(g);
				break;

            case 7: // LESSON
				if (needsInit) {
					System.gc();
					try {
						startLesson();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawLesson(g);
				break;

            case 12: // POPUP
				if (needsInit) {
					System.gc();
					try {
						loadPopupAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawPopup(g);
				break;

            case 9: // CHANGE_LANGUAGE
				if (needsInit) {
					System.gc();
					try {
						loadChangeLanguageAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawChangeLanguage(g);
				break;

            case 10: // INSTRUCTIONS
				if (needsInit) {
					System.gc();
					try {
						loadInstructionsAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawInstructions(g);
				break;

            case 11: // ABOUT
				if (needsInit) {
					System.gc();
					try {
						loadAboutAssets();
					} catch( Exception e ) {}
					needsInit = false;
				}
				drawAbout(g);
				break;
        }
		} finally {
		painting = false;
		}
	}

	public final void keyPressed( int keyCode ) {
		// Negative key codes are folded to positive, so a device that reports -6 reaches the case
		// 6 handlers.
		keyCode = Math.abs( keyCode );

        // The splash and intro states (0 and 1) ignore keys.
        switch( screenState ) {
            case 2:
                handleLanguageKey(keyCode);
                break;
            case 3:
                handleSoundKey(keyCode);
                break;
            case 4:
                handleMenuKey(keyCode);
                break;
            case 5:
                handleOptionsKey(keyCode);
                break;
            case 6:
                handleLessonSelectKey(keyCode);
                break;
            case 7:
                handleLessonKey(keyCode);
                break;
            case 12:
                handlePopupKey(keyCode);
                break;
            case 9:
                handleChangeLanguageKey(keyCode);
                break;
            case 10:
                handleInstructionsKey(keyCode);
                break;
            case 11:
                handleAboutKey(keyCode);
                break;
        }
	}

	/**
	 * This loop runs until midlet.paused. The repaint is skipped while paint is running so
	 * requests do not pile up, and the 20 ms sleep gives about 50 passes per second.
	 */
	public final void run() {
		while( !midlet.paused ) {
			try {
                if (!painting)repaint();   
                // After the sleep, the lesson step advances once the player position, divided by
                // 1000 to match the millisecond step times from parseMarkers, reaches the current
                // step's time. It moves at most one step per 20 ms pass and never past the last
                // step.
                Thread.sleep(20L);
                // Advance to the next step once the player passes its position.
                if (screenState == 7 && lessonPlaying)
                    if (lessonPlayer.getPosition() / 1000L >= ((TrackState) lessonSteps.elementAt(lessonStep)).position && lessonStep < lessonSteps.size() - 1)
                        lessonStep++;
            } catch( Exception e ) { System.out.println( "Run exception: " + e ); }
		}
	}
	
	
	/*
	 * ============================================================
	 * S P L A S H   S C R E E N  (SCREEN_SPLASH)
	 * ============================================================
	 */
	
	/**
	 * Cierra la aplicación.
	 */
	private static void exitApp() {
        System.gc();
        midlet.notifyDestroyed();
    }
	
	private void loadLogo() {
        try {
            Screens.logoImage = Image.createImage("/logo.png");
        } catch( Exception e ) { System.out.println( "Error acmeInit" ); }

        // The timer starts after the image load, so load time does not count toward the 1.5
        // seconds.
        stateStartTime = System.currentTimeMillis();
    }

    /**
    Muestra el logo durante 1,5 segundos y pasa a la pantalla de intro
    */
    private void drawSplash( Graphics g ) {
        // 176×208 is the fixed screen size used throughout, and (88, 104) is its centre.
        g.setClip( 0, 0, 176, 208 );

        g.setColor( 0 );
        g.fillRect( 0, 0, 176, 208 );

        g.drawImage( Screens.logoImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER );

        long elapsed = System.currentTimeMillis() - stateStartTime;
        // stateStartTime is reset here because the intro's 2000 ms timer uses it and loadAssets
        // does not set it.
        if( elapsed > 1500 ) {
            needsInit    = true;
            screenState    = 1;
            stateStartTime = System.currentTimeMillis();
        }
    }


    /*
     * ============================================================
     * I N T R O   S C R E E N  (SCREEN_INTRO)
     * ============================================================
     */

    private static void loadAssets() {
        try {
            Screens.bodyFont    = new BitmapFont( "/arial9_negro_bold.png", Config.fontChars, Config.fontWidths );
            Screens.titleFont   = new BitmapFont( "/arial9_blanco_bold.png", Config.fontChars, Config.fontWidths );
            Screens.labelFont   = new BitmapFont( "/arial9_gris_bold.png", Config.fontChars, Config.fontWidths );
            Screens.sceneBase      = Image.createImage( "/bg.png" );
            Screens.introLogo = Image.createImage( "/logodance_big.png" );
            Screens.shadowImage   = Image.createImage( "/logozed.png" );
        } catch( Exception e ) { System.out.println( "Error beginInit" ); }
    }

    /*
    Dibuja la pantalla de intro y controla el paso al siguiente estado.
     - Si pasan más de 2000 ms desde stateStartTime → pantalla de sonido si ya hay idioma guardado, si no la de idioma
     - Si cameraAvailable es false, cameraEnabled pasa a false
    */
    private void drawIntro( Graphics g ) {
        g.setClip( 0, 0, 176, 208 );

        g.drawImage( Screens.sceneBase, 0, 0, Graphics.TOP | Graphics.LEFT );

        g.drawImage( Screens.introLogo, 8, 63, Graphics.TOP | Graphics.LEFT );

        g.drawImage( Screens.shadowImage, Screens.shadowImage.getWidth() / 10, Screens.shadowImage.getHeight() / 10, Graphics.TOP | Graphics.LEFT );

        long elapsed = System.currentTimeMillis() - stateStartTime;
        if( elapsed > 2000 ) {
            needsInit = true;
            Screens.introLogo = null;

            // A stored language skips the language picker and goes straight to the sound prompt.
            if( LanguageStore.loadLanguage() ) screenState = 3;
            else screenState = 2;
        }
        // This runs every frame, so cameraEnabled stays forced to false for as long as
        // cameraAvailable is false.
        if( !Screens.cameraAvailable ) cameraEnabled = false;
    }

    /*
     * ============================================================
     * I D I O M A   S C R E E N  (SCREEN_LANGUAGE)
     * ============================================================
     */

    private static void loadLanguageAssets() {
        try {
            Screens.headerImage = Image.createImage( "/languages.png" );
            Screens.rowImage = Image.createImage( "/opcion_over.png" );
            Screens.listSprite = new FrameImage( "/flecha_over.za" );
            Screens.bottomBar = Image.createImage( "/botones.png" );
        } catch( Exception e ) { System.out.println( "Error languageInit" ); } 
    }

    private static void unloadLanguageAssets()
    {
    // Release the frame-based sprite objects
    Screens.listSprite = null;

    // Release the large image assets that are no longer needed.
    Screens.rowImage   = null;
    Screens.headerImage= null;
}

    private void drawLanguage( Graphics g )
    {
    // Draw the standard background.
    Screens.drawBackground(g);

    // Render the highlighted row and then the list items.
    Screens.drawHeaderSprites(g, menuIndex);
    Screens.drawListItems(g);

    // Draw the “OK” and “Exit/Back” labels, using the current Texts language.
    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.exitLabels[Texts.language]);
    }


    private void handleLanguageKey(int keyCode) {
        switch (keyCode) {
            case 1:  // UP
                if (menuIndex > 0) menuIndex--;
                // The language follows the cursor right away, so the labels redraw in the
                // highlighted language before it is confirmed.
                Texts.language = (byte) menuIndex;
                break;
            case 2: // DOWN
                if (menuIndex < Texts.languageNames.length - 1) menuIndex++;
                Texts.language = (byte) menuIndex;
                break;
            case 5:  // FIRE/OK
            case 6: // SELECT
                Texts.language = (byte) menuIndex;
                // Only confirming saves the language.
                LanguageStore.saveLanguage();
                unloadLanguageAssets();
                needsInit = true;
                screenState = 3;
                break;
            case 7: // ATRÁS / Exit
                Texts.language = (byte) menuIndex;
                unloadLanguageAssets();
                needsInit = true;
                // Exit opens the exit popup, and returnToLanguage makes the popup's Back return to
                // this screen.
                screenState = 12;
                returnToLanguage = true;
                break;
        }
    }
   
    /*
     * ============================================================
     * S O U N D   S C R E E N  (SCREEN_SOUND)
     * ============================================================
     */

    private static void loadSoundAssets() {
        try {
            Screens.shadowImage   = Image.createImage( "/logozed.png" );
            Screens.bottomBar = Image.createImage( "/botones.png" );
            Screens.popupImage   = Image.createImage( "/popup.png" );
            Screens.digitSprite  = new FrameImage( "/inter.za" );
        } catch( Exception e ) { System.out.println( "Error soundInit" ); } 
    }

    private static void unloadSoundAssets()
    {
    // Release popup artwork and sprites to save memory once they’re no longer needed.
    Screens.popupImage   = null;
    Screens.digitSprite  = null;
}

    private static void drawSound( Graphics g )
    {
    // Render background and the confirmation popup frame.
    Screens.drawBackground(g);
    g.drawImage(Screens.popupImage, 88, 31, Graphics.HCENTER | Graphics.TOP);

    // Draw numeric icon (2) as part of the prompt.
    Screens.drawDigit(g, 2);

    // Display the localised question text centred inside the popup.
    Screens.labelFont.drawTextCentered(g, Texts.soundPrompts[Texts.language], 31 + Screens.popupImage.getHeight() / 2);

    // Show the Yes/No labels at the bottom.
    Screens.drawLeftLabel(g, Texts.yesLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.noLabels[Texts.language]);
}

    private void handleSoundKey(int keyCode) {
        // Only YES (6) and NO (7) are handled here; FIRE (5) does nothing.
        switch (keyCode) {
            case 6: // YES
                soundOn = true;
                needsInit = true;
                unloadSoundAssets();
                screenState = 4;
                break;
            case 7: // NO
                soundOn = false;
                needsInit = true;
                unloadSoundAssets();
                screenState = 4;
                break;
            // All other keys ignored
        }
    }

    /*
     * ============================================================
     * M E N U   S C R E E N  (SCREEN_MENU)
     * ============================================================
     */

   private void loadMenuAssets()
{
    try {
        // Load main menu bitmaps and the multi-frame animation.
        Screens.cursorTop  = Image.createImage("/lecciones.png");
        Screens.cellImage  = Image.createImage("/opcion_over2.png");
        Screens.itemSprite = new FrameImage("/menu-principal.za");
    } catch (Exception e) {
        System.out.println("Error menuInit");
    } 

    // Reset the selection cursor to the first option.
    menuCursor = 0;
}

private static void unloadMenuAssets()
{
    // Allow the garbage collector to reclaim large images once the menu closes.
    Screens.cursorTop  = null;
    Screens.cellImage  = null;
    Screens.itemSprite = null;
}

private void drawMenu( Graphics g )
{
    // Draw the background and the highlighted selection behind the icons.
    Screens.drawBackground(g);
    Screens.drawCursor(g, menuCursor);

    // Render localised labels next to each option.
    Screens.drawPairLabels(g);

    // Display the animated centre sprite representing the current choice.
    Screens.drawItemSprites(g, menuCursor);

    // Show helper labels for OK/Back buttons.
    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.exitLabels[Texts.language]);
}

private void handleMenuKey(int keyCode)
{
    switch (keyCode) {
        case 1: // UP
            // UP from 0 wraps to 1 and DOWN from menuMaxIndex wraps to 0. With menuMaxIndex at
            // 1, the two ends wrap onto each other.
            if (menuCursor > 0) menuCursor--;
            else menuCursor = 1;
            return;
        case 2: // DOWN
            if (menuCursor < menuMaxIndex) menuCursor++;
            else menuCursor = 0;
            return;
        case 5: // FIRE
            // The last index opens options and the other option opens lesson select. Going to
            // options drops only itemSprite, so cursorTop and cellImage stay loaded.
            if (menuCursor == menuMaxIndex) {
                buttonCursor    = 0;
                buttonIndex = 0;
                needsInit   = true;
                Screens.itemSprite = null;
                screenState = 5;
            } else {
                needsInit = true;
                unloadMenuAssets();
                screenState = 6;
            }
            return;
        case 6: // SELECT
            if (menuCursor == menuMaxIndex) {
                buttonCursor    = 0;
                buttonIndex = 0;
                needsInit   = true;
                Screens.itemSprite = null;
                screenState = 5;
            } else {
                needsInit = true;
                unloadMenuAssets();
                screenState = 6;
            }
            return;
        case 7:  // ATRÁS / Exit
            unloadMenuAssets();
            // returnToMenu makes the popup's Back return to the menu.
            returnToMenu = true;
            needsInit      = true;
            screenState    = 12;
            return;
    }
}
    /*
     * ============================================================
     * S E L E C C I O N   D E   L E C C I O N E S  (SCREEN_SELECT_LESSON)
     * ============================================================
     */

    private void loadLessonSelectAssets()
{
    try {
        // Load assets describing the selected lesson and its detailed options.
        Screens.titleBadge = Image.createImage("/menu-inact.png");
        Screens.iconSprite = new FrameImage("/menu-activos.za");
    } catch (Exception e) {
        System.out.println("Error selectLessonInit: " + e);
    } 

    // Reset internal state so the screen always starts in a known configuration.
    lessonCursor = 0;
    pressTime = System.currentTimeMillis();
    // 176 is the screen width, so the strip starts fully off the right edge.
    slideX = 176;
    scrollX = 0;
}

private static void unloadLessonSelectAssets()
{
    // Free resources associated with the lesson-selection submenu when switching screens.
    Screens.titleBadge = null;
    Screens.iconSprite = null;
}

private void drawLessonSelect( Graphics g )
{
    // Base background shared by all lesson selection rooms.
    Screens.drawBackground(g);

    // Draw the icon corresponding to the currently highlighted slot.
    Screens.drawIcon(g, lessonCursor + 1);

    // Slide in the description strip and animate its scrolling text.
    long elapsed = System.currentTimeMillis() - pressTime;
    // With slideDelay at its initial 0, the strip starts on the first frame after a key press.
    if (elapsed > slideDelay) {
        g.setColor(0);

        // Starting from 176 and moving 15 px per frame gives 161, 146, … 11, -4. The strip takes
        // 12 frames, and the text starts on the frame after that.
        if (slideX > 0) {
            // Animate the strip entering from the right side of the screen.
            slideX -= 15;
            // The height comes from bottomBar, which is loaded by the language and sound screens
            // and cleared by no unload method in this class. For example, a 20 px bar puts the
            // strip top at 208 − 50 + 5 = 163.
            g.fillRect(slideX,
                208 - 5 * Screens.bottomBar.getHeight() / 2 + 5,
                176, Screens.bottomBar.getHeight());
        } else {
            // Once fully visible, scroll the description text horizontally.
            g.fillRect(0,
                208 - 5 * Screens.bottomBar.getHeight() / 2 + 5,
                176, Screens.bottomBar.getHeight());

            Screens.drawRightText(g,
                Screens.titleFont,
                Texts.lessonDescriptions[lessonCursor][Texts.language],
                scrollX);

            scrollX += 2;
            // scrollX moves 2 px per frame from 0 up to the screen width plus the text width, then
            // starts again.
            if (scrollX >= 176 + Screens.titleFont.textWidth(
                Texts.lessonDescriptions[lessonCursor][Texts.language])) {
                scrollX = 0;
            }
        }
    }

    // Draw navigation hints at the bottom of the screen.
    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
}

private void handleLessonSelectKey(int keyCode)
{
    // Any key restarts the description strip animation.
    pressTime = System.currentTimeMillis();
    slideX = 176;
    scrollX = 0;

    switch( keyCode )
    {
        // The direction keys pick fixed slots (UP 0, RIGHT 1, DOWN 2, LEFT 3), and the keys
        // KEY_NUM1 to KEY_NUM4 pick 0–3. lessonCursor therefore stays within 0–3.
        case 1: // UP
        	lessonCursor = 0;
            break;
        case 7: // ATRÁS
            needsInit = true;
            unloadLessonSelectAssets();
            screenState = 4;
            break;
        case 2: // DOWN
        	lessonCursor = 2;
            break;
        case 3: // LEFT
        	lessonCursor = 3;
            break;
        case 4: // RIGHT
        	lessonCursor = 1;
            break;
        case KEY_NUM2:
        	lessonCursor= 1;
            break;
        case KEY_NUM4:
        	lessonCursor= 3;
            break;
        case KEY_NUM3:
        	lessonCursor = 2;
            break;
        case KEY_NUM1:
        	lessonCursor = 0;
            break;
        case 6: // SELECT
            // The lastLessonIndex stored here later selects /MIDI1.MID to /MIDI4.MID and the
            // lesson animations.
            needsInit = true;
            // Remember the lesson that will be played
            lastLessonIndex = (byte) lessonCursor;
            unloadLessonSelectAssets();
            screenState = 7;
            break;
        case 5: // OK
            needsInit = true;
            // Remember the lesson that will be played
            lastLessonIndex = (byte) lessonCursor;
            unloadLessonSelectAssets();
            screenState = 7;
            break;
    }
}
    /*
     * ============================================================
     * O P C I O N E S   S C R E E N  (SCREEN_OPTIONS)
     * ============================================================
     */

       private static void loadOptionAssets()
{
    try {
        // Sprites used across the options menu for cursors and descriptive text.
        Screens.cursorSprite  = new FrameImage("/flecha_over.za");
        Screens.optionSprite = new FrameImage("/ico_opt.za");
    } catch (Exception e) {
        System.out.println("Error menuInit");
    } 
}

private void drawOptions( Graphics g )
{
    // Render the background and animated cursors.
    Screens.drawBackground(g);
    Screens.drawCursorSprites(g, buttonCursor);

    // Display scrolling option text for the currently focused row.
    Screens.drawScrollLabels(g, buttonIndex, buttonCursor);

    // Draw toggle states next to the individual options (e.g. sound on/off).
    Screens.drawSelectionMarkers(g, buttonIndex, buttonCursor, soundOn, cameraEnabled);

    // Provide navigation hints at the bottom of the screen.
    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
}

private void handleOptionsKey(int keyCode)
{
    // buttonIndex is the option (0 instructions, 1 the cameraEnabled toggle, 2 sound, 3 language,
    // 4 about), and buttonCursor is the highlighted row, kept within 0–1. When cameraAvailable is
    // false, option 1 is stepped over in both directions. This requires cameraOptionIndex to be at
    // least 1, so that stepping up never goes below 0.
    switch (keyCode) {
        case 1: // UP
            // Walk the cursor up the visible rows while skipping hidden options.
            if ( buttonCursor > 0) buttonCursor--;
            if (buttonIndex > 0) {
                buttonIndex--;
                if (!Screens.cameraAvailable && buttonIndex == cameraOptionIndex) {
                    buttonIndex--;
                    return;
                }
            } else {
                // UP from the first option wraps to the last one and leaves buttonCursor at 0.
                buttonIndex = lastOptionIndex;
                return;
            }
            break;
        case 2: // DOWN
            // Mirror the up behaviour, wrapping to the first option when needed.
            if (buttonIndex < lastOptionIndex) {
                buttonIndex++;
                if (!Screens.cameraAvailable && buttonIndex == cameraOptionIndex)
                    buttonIndex++;
            } else {
                buttonIndex = 0;
            }
            if (buttonCursor < 1) {
                buttonCursor++;
                return;
            }
            break;
        case 5: // OK
        case 6: // SELECT
            // Toggle settings when sound/camera rows are active; otherwise open submenus.
            if (buttonIndex == soundOptionIndex) {
                soundOn = !soundOn;
                return;
            }
            if (buttonIndex == cameraOptionIndex) {
                cameraEnabled = !cameraEnabled;
                return;
            }
            if (buttonIndex == languageOptionIndex) {
                needsInit   = true;
                screenState = 9;
                return;
            }
            if (buttonIndex == instructionsOptionIndex) {
                needsInit   = true;
                screenState = 10;
                return;
            }
            if (buttonIndex == lastOptionIndex) {
                needsInit   = true;
                screenState = 11;
                return;
            }
            break;
        case 7: // ATRÁS / Exit
            needsInit = true;
            screenState = 4;
            break;
    }
}

    /*
     * ============================================================
     * C A M B I O   D E   I D I O M A   S C R E E N  (SCREEN_CHANGE_LANGUAGE)
     * ============================================================
     */

    private void loadChangeLanguageAssets()
{
    try {
        // Load lookup table for icons and navigation arrows.
        Screens.headerImage = Image.createImage("/languages.png");
        Screens.rowImage = Image.createImage("/opcion_over.png");
        Screens.listSprite = new FrameImage("/flecha_over.za");
    } catch (Exception e) {
        System.out.println("Error changeLanguageInit");
    } 

    // Mirror the current language in the selection cursor.
    languageIndex = Texts.language;
}

private static void unloadChangeLanguageAssets()
{
    // Release transient assets coming from the language picker screen.
    Screens.headerImage = null;
    Screens.rowImage = null;
    Screens.listSprite = null;
}

private void drawChangeLanguage(Graphics g)
{
    // Draw the usual menu backdrop.
    Screens.drawBackground(g);

    // Highlight the option that will be selected, then render localised names.
    Screens.drawHeaderSprites(g, languageIndex);
    Screens.drawListItems(g);

    // Show navigation hints at the bottom of the screen.
    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
}

private void handleChangeLanguageKey(int keyCode)
{
    switch ( keyCode )
    {
        case 1: // UP
            // Unlike the first-run picker, moving the cursor here does not change Texts.language.
            // Only confirming applies and saves it, so Back leaves the language as it was.
            if( languageIndex > 0 ) languageIndex--;
            return;
        case 2: // DOWN
            if( languageIndex < Texts.languageNames.length - 1 ) languageIndex++;
            return;
        case 5: // OK
        case 6: // SELECT
            Texts.language = (byte)languageIndex;
            LanguageStore.saveLanguage();
            unloadChangeLanguageAssets();
            needsInit   = true;
            screenState = 4;
            break;
        case 7: // ATRÁS
            unloadChangeLanguageAssets();
            needsInit   = true;
            screenState = 5;
            break;
    }
}
    /*
     * ============================================================
     * I N S T R U C C I O N E S  (SCREEN_INSTRUCTIONS)
     * ============================================================
     */

    private void loadInstructionsAssets()
{
    // instructionIndex is not reset here, so the screen reopens at the page last shown.
    try {
        // Reuse the popup and scroll arrows to provide paging controls.
        Screens.popupImage = Image.createImage("/popup.png");
        Screens.listSprite = new FrameImage("/flecha_over.za");
    } catch (Exception e) {
        System.out.println("Error instructionsInit");
    } 

    // Calculate how text should wrap and estimate the number of paginated screens.
    pageTextWidth = 8 * Screens.popupImage.getWidth() / 10;
    instructionPageCount = Screens.titleFont.countLines(Texts.instructionTexts[Texts.language], pageTextWidth) / linesPerPage;

    if (Screens.titleFont.countLines(Texts.instructionTexts[Texts.language], pageTextWidth) % linesPerPage > 0) {
        instructionPageCount++;
    }
}

private static void unloadInstructionsAssets()
{
    // Free the paging widgets shared with the instructions screen.
    Screens.popupImage = null;
    Screens.listSprite = null;
}

private void drawInstructions( Graphics g )
{
    // Background and popup frame provide context for the body text.
    Screens.drawBackground(g);
    g.drawImage(Screens.popupImage, 88, 31, Graphics.HCENTER | Graphics.TOP);

    // Show the heading followed by the wrapped text for the active page.
    Screens.drawTitle(g, Texts.helpTitles[Texts.language]);
    Screens.labelFont.drawWrappedPage(g, Texts.instructionTexts[Texts.language], 88, 31 + Screens.popupImage.getHeight() / 4 + Screens.labelFont.glyphHeight, pageTextWidth, instructionIndex, linesPerPage);

    // Decide which page arrows to display based on the current position.
    if (instructionIndex > 0 && instructionIndex < instructionPageCount - 1) {
        Screens.drawArrow(g, 1);
        Screens.drawArrow(g, 2);
    } else if (instructionIndex == 0 && instructionPageCount > 1) {
        Screens.drawArrow(g, 2);
    } else if (instructionIndex == instructionPageCount - 1 && instructionPageCount > 1) {
        Screens.drawArrow(g, 1);
    }

    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
}

private void handleInstructionsKey(int keyCode)
{
    switch( keyCode )
    {
        case 1: // UP
            if( instructionIndex > 0 ) instructionIndex--;
            return;
        case 2: // DOWN
            if( instructionIndex < instructionPageCount - 1 ) instructionIndex++;
            return;
        case 5: // OK
            return;
        // SELECT leaves for the menu and Back leaves for options, while OK does nothing.
        case 6: // SELECT: Back
            unloadInstructionsAssets();
            needsInit   = true;
            screenState = 4;
            break;
        case 7: // Back
            unloadInstructionsAssets();
            needsInit   = true;
            screenState = 5;
            break;
    }
}

    /*
     * ============================================================
     * C R E D I T O S   A B O U T   S C R E E N  (SCREEN_ABOUT)
     * ============================================================
     */

    private static void loadAboutAssets()
{
    try {
        // Popup frame and scroll arrows replicate the pattern used elsewhere.
        Screens.popupImage = Image.createImage("/popup.png");
        Screens.listSprite = new FrameImage("/flecha_over.za");
    } catch (Exception e) {
        System.out.println("Error aboutInit: " + e);
    } 

    // Ensure the scrolling state starts from the top of the credits text.
    Screens.resetScroll();
}

private static void unloadAboutAssets()
{
    // Discard credit-screen assets and reset the scroll metrics for reuse.
    Screens.popupImage = null;
    Screens.listSprite = null;
    Screens.resetScroll();
}

private static void drawAbout(Graphics g)
{
    // Draw the usual menu background before placing the popup overlay.
    Screens.drawBackground(g);
    g.drawImage(Screens.popupImage, 88, 31, Graphics.HCENTER | Graphics.TOP);

    // Compute the starting Y so the text sits inside the popup frame.
    int scrollStartY = 104 - Screens.popupImage.getHeight() / 3;

    // Render wrapped credits text and overlay the scroll arrows.
    Screens.drawWrappedText(g, Screens.labelFont,
        Texts.creditTexts[Texts.language][Screens.scrollMode],
        88, scrollStartY);
    Screens.drawScrollIndicators(g);

    // Draw nav hints to exit back to the options menu.
    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
}

private void handleAboutKey(int keyCode)
{
    switch( keyCode )
    {
        case 1: // UP
            // Delegate scrolling to the helper so the text honours the current offset.
            Screens.scrollBy(keyCode);
            return;
        case 2: // DOWN
            Screens.scrollBy(keyCode);
            return;
        case 6: // SELECT: Back
            unloadAboutAssets();
            needsInit   = true;
            screenState = 4;
            break;
        case 7: // Back
            unloadAboutAssets();
            needsInit   = true;
            screenState = 5;
            break;
    }
}
    /*
     * ============================================================
     * L E C C I O N   O   L O A D I N G   S C R E E N  (SCREEN_LESSON)
     * ============================================================
     */
    public Thread sceneLoader;  // hilo que carga assets de la lección (fondo, frames, posiciones)
    public boolean lessonPlaying = false;
    public boolean firstFrame = true;                    // primer frame tras la carga: inicia la cuenta regresiva
    public MidiPlayer lessonPlayer = null;   // reproductor de MIDI para la lección actual
    public boolean sceneReady = true;   // true hasta que arranca la reproducción
    private Vector lessonSteps= new Vector();   // Steps de cada lección (frames, posiciones)
    public int lessonStep = 0;   // índice del step actual en lessonSteps
    public long sceneStartTime  = 0;   // marca de tiempo de inicio (para cuenta regresiva)
    public boolean sceneFinished = false;   // true al terminar lección normalmente
    public int animFrame = 0;
    public boolean returnToMenu=false;
    public boolean returnToLanguage=false;

private void startLesson()
{
    if (!Screens.cameraAvailable) cameraEnabled = false;

    try {
        // Load backgrounds used during the loading animation itself.
        Screens.tileImage = Image.createImage("/loading.png");
        Screens.footerImage = Image.createImage("/escenario.png");

        // Kick off a dedicated thread that loads the remaining assets off the UI loop.
        sceneLoader = new Thread() {
            public final void run() {
                try {
                    Screens.bottomBarAlt = Image.createImage("/botones_escenario.png");
                    Screens.rightFootSprite = new FrameImage("/der.za");
                    Screens.leftFootSprite = new FrameImage("/izq.za");

                    // Load the animations of the chosen lesson.
                    Screens.loadLessonAnimations(lastLessonIndex);

                    // Decode the chosen MIDI track and store the step descriptions.
                    lessonPath = "/MIDI" + (lastLessonIndex + 1) + ".MID";
                    // Steps are parsed before the player is built. drawLesson reads lessonSteps
                    // and lessonPlayer only after isAlive returns false.
                    loadLesson();

                    // Instantiate the low-level MIDI player configured with the same sound preference.
                    lessonPlayer = new MidiPlayer(lessonPath, false);
                    if (soundOn) lessonPlayer.soundEnabled = true;
                    else lessonPlayer.soundEnabled = false;
                } catch( Exception e ) { System.out.println( "Error lessonInit" ); }
            }
        };
        sceneLoader.start();

        // The camera is made the first time a lesson starts with it on. Without cameraEnabled,
        // the bg1 image is loaded instead.
        if (cameraEnabled && CameraPreview.p == null) CameraPreview.initCamera(this);
        else if (!cameraEnabled) Screens.overlayImage   = Image.createImage( "/bg1.png" );
    } catch( Exception e ) { System.out.println( "Error lessonInit" ); }

    // These resets run on this thread right after start(), and the loader touches none of them.
    // They also run when the loading above throws.
    firstFrame    = true;
    sceneReady     = true;
    lessonPlaying  = false;
    lessonStep     = 0;
    sceneFinished = false;
    animFrame     = 0;
}

/*
Dibuja la pantalla de una lección:
1. Mientras el hilo sceneLoader sigue vivo: fondo, texto de carga y franja animada.
2. Primer frame tras la carga (firstFrame = true): fondo, pie y barra de botones;
   si cameraEnabled = true muestra la cámara; registra sceneStartTime.
3. Durante los primeros 4000 ms (y !sceneFinished): cuenta regresiva.
4. Después: la primera vez arranca el MIDI y prepara los layouts; dibuja la animación
   y los sprites del step actual. Al terminar la reproducción detiene el reproductor,
   oculta la cámara y vuelve a SCREEN_SELECT_LESSON.
5. Con sceneFinished = true solo se redibujan pie, barra y etiquetas.
*/
private void drawLesson( Graphics g )
{
    if (sceneLoader.isAlive()) {
        // Animate loading strip while the background loader is still working.
        Screens.drawSceneBackground(g);
        Screens.titleFont.drawTextCentered(g, Texts.loadingLabels[Texts.language], 208 - 2 * Screens.bottomBar.getHeight());
        Screens.drawTiledStrip(g, animFrame);
        animFrame++;
        // animFrame cycles from 0 to the tile width minus 1.
        if (animFrame == Screens.tileImage.getWidth()) {
            animFrame = 0;
        }
    } else {
        if( firstFrame )
        {
            Screens.drawFrame(g, cameraEnabled);
            Screens.drawFooter(g);
            Screens.drawLessonBar(g);
            if (cameraEnabled) CameraPreview.showVideo();
            // The countdown and the player start are timed from this first frame after loading,
            // not from entering the screen.
            sceneStartTime = System.currentTimeMillis();
            Screens.drawLeftLabel(g, Texts.replayLabels[Texts.language]);
            Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
            firstFrame = false;
        }

        if( (System.currentTimeMillis() - sceneStartTime) < 4000 && !sceneFinished )
        {
            // Display the countdown before the lesson starts.
            Screens.drawFooter(g);
            Screens.drawLessonBar(g);
            Screens.drawLeftLabel(g, Texts.replayLabels[Texts.language]);
            Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);

            int index = (int)((System.currentTimeMillis() - sceneStartTime) / 1000);
            // The clock is read again here, so it may already have reached 4000 ms. The clamp
            // keeps the label index within 0–3; for example, 2500 ms gives 2.
            if (index >= 4) index = 3;
            Screens.titleFont.drawTextCenteredAt(g, Texts.countdownLabels[index][Texts.language],
                88 - Screens.titleFont.textWidth("0") / 2,
                208 - Screens.footerImage.getHeight() / 2);
        }
        else if( !sceneFinished )
        {
            // From this point on the lesson runs: advance MIDI events and update sprites.
            if( sceneReady )
            {
                // sceneReady guards this block, so play() and the layout setup run once per start
                // or Replay.
                lessonPlayer.play();
                Screens.initRightFootLayout();
                Screens.initLeftFootLayout();
                sceneReady = false;
            }
            // This lets run() advance lessonStep against the player position.
            lessonPlaying = true;

            // Without the camera a static background image is drawn instead.
            if( !cameraEnabled ) Screens.drawFrame(g, cameraEnabled);

            Screens.drawFooter(g);
            Screens.drawLessonBar(g);
            Screens.drawLeftLabel(g, Texts.replayLabels[Texts.language]);
            Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);

            // Draw the lesson animation, then the sprites of the current step.
            Screens.drawLessonAnimation(g, lastLessonIndex, ((TrackState) lessonSteps.elementAt(lessonStep)).dancerFrame);
            Screens.updateAndDrawSprites(g, ((TrackState) lessonSteps.elementAt(lessonStep)).rightFoot.x,
                ((TrackState) lessonSteps.elementAt(lessonStep)).rightFoot.y,
                ((TrackState) lessonSteps.elementAt(lessonStep)).rightFoot.z,
                ((TrackState) lessonSteps.elementAt(lessonStep)).leftFoot.x,
                ((TrackState) lessonSteps.elementAt(lessonStep)).leftFoot.y,
                ((TrackState) lessonSteps.elementAt(lessonStep)).leftFoot.z);

            // sceneReady was cleared above, so this fires on the first frame after playback stops.
            // Setting screenState 6 with needsInit returns to lesson select.
            if( !lessonPlayer.isPlaying() && !sceneReady )
            {
                // When the track finishes we tear down audio, media and graphics resources.
                lessonPlayer.stop();
                lessonPlayer.close();
                lessonPlaying = false;
                if (cameraEnabled) CameraPreview.hideVideo();
                sceneFinished = true;
                // The animations are released here, and the next startLesson loads them again
                // through the loader.
                Screens.lessonAnimations = null;
                needsInit   = true;
                screenState = 6;
                return;
            }
        }
        else
        {
            // Once complete we simply redraw the bars and wait for the next key press.
            Screens.drawFooter(g);
            Screens.drawLessonBar(g);
            Screens.drawLeftLabel(g, Texts.replayLabels[Texts.language]);
            Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
        }
    }
}
    /*
Maneja las teclas en la pantalla de lección:
- UP, DOWN, FIRE: ignoradas
- 6 (Replay): detiene y cierra el reproductor, crea uno nuevo con la misma
  preferencia de sonido y reinicia el estado de la lección
- 7 (Atrás): oculta la cámara si está activa, detiene y cierra el reproductor,
  libera las animaciones y vuelve a SCREEN_SELECT_LESSON
  */
private void handleLessonKey( int keyCode )
{
    // A key pressed while the loader runs waits for it, so Replay and Back act on the player it
    // builds. A key queued before startLesson has made the loader finds none to wait for.
    if (sceneLoader != null) try { sceneLoader.join(); } catch( InterruptedException e ) {}
    switch( keyCode )
    {
        case 1: // UP
            return;
        case 2: // DOWN
            return;
        case 5: // FIRE
            return;
        case 6: // Replay
            // Replay keeps the parsed steps and loaded assets and replaces only the player.
            // Setting firstFrame to true restarts the 4-second countdown, and lessonStep goes back
            // to 0.
            lessonPlayer.stop();
            lessonPlayer.close();
            lessonPlayer = new MidiPlayer(lessonPath, false);
            if (soundOn) lessonPlayer.soundEnabled = true;
            else lessonPlayer.soundEnabled = false;
            firstFrame    = true;
            sceneReady     = true;
            lessonPlaying  = false;
            lessonStep     = 0;
            sceneFinished = false;
            return;
        case 7: // ATRÁS
            if (cameraEnabled) CameraPreview.hideVideo();
            lessonPlayer.stop();
            lessonPlayer.close();
            Screens.lessonAnimations = null;   // limpia animaciones de lección
            lessonPlaying = false;
            // drawLesson is not reached again until needsInit makes startLesson create a new
            // loader.
            sceneLoader = null;
            needsInit    = true;
            screenState  = 6;
            break;
    }
}
    //==============popup===========//
     private static void loadPopupAssets()
{
    try {
        // Only the popup frame plus numeric sprite are needed for confirmation dialogs.
        Screens.popupImage   = Image.createImage("/popup.png");
        Screens.digitSprite  = new FrameImage("/inter.za");
    } catch (Exception e) {
        // Popups are non-critical, so silently ignore load failures.
    } 
}

private static void unloadPopupAssets()
{
    Screens.popupImage   = null;
    Screens.digitSprite  = null;
}

private static void drawPopup( Graphics g )
{
    Screens.drawBackground(g);
    g.drawImage(Screens.popupImage, 88, 31, Graphics.HCENTER | Graphics.TOP);

    // Ask the exit question and display the numeric prompt.
    Screens.labelFont.drawTextCentered(g, Texts.exitPrompts[Texts.language], 31 + Screens.popupImage.getHeight() / 2);
    Screens.drawDigit(g, 1);

    Screens.drawLeftLabel(g, Texts.okLabels[Texts.language]);
    Screens.drawRightLabel(g, Texts.backLabels[Texts.language]);
}

private void handlePopupKey( int keyCode )
{
    switch( keyCode )
    {
        // OK and SELECT both exit the application.
        case 5: // OK
            exitApp();
            break;
        case 6: // SELECT
            exitApp();
            return;
        case 7: // ATRÁS
            unloadPopupAssets();
            needsInit = true;
            // Back returns to the screen that opened the popup, and the flag is cleared so it
            // cannot redirect a later popup. With neither flag set, the state stays 12 and
            // needsInit reloads the popup.
            if (returnToMenu) {
                returnToMenu = false;
                screenState = 4;
                return;
            }
            if( returnToLanguage )
            {
                returnToLanguage = false;
                screenState = 2;
                return;
            }
            break;
    }
}
	//---------carga midi-------------------//
    // ---------------------------------------------------------------------------
// Lee el archivo MIDI de la lección seleccionada y genera el vector de
// “lessonSteps” (un TrackState por cada evento de texto con marcadores).
// Cada estructura contiene los marcadores de animación y la posición
// temporal basada en el tempo y la división del archivo.
// ---------------------------------------------------------------------------
    private synchronized void loadLesson()
{
    try {
        // Reset any previous step cache before parsing the new file.
        lessonSteps.removeAllElements();

// Open the MIDI file for the chosen lesson.
        InputStream is = getClass().getResourceAsStream(lessonPath);

        int absoluteTickOffset;
        int currentStepIndex;
        String trackText;
        int[]  tempBuffer;

        int tpq;
        int mppq;

        absoluteTickOffset = 0;
        currentStepIndex = 0;
        tempBuffer = new int[15];
        int delta;

/*
 * Omitir los cuatro bytes "MThd"
 */
        delta = 0;

        while( delta < 4 ) {
            is.read();
            delta = delta + 1;
        }
/*
 * Saltar ChunkSize
 */
        readBytes( is, tempBuffer, 4 );
        delta = readNumber( tempBuffer, 0, 4 );
/*
 * Saltar FormatType
 * Saltar NumOfTracks
 * Extraer DivisionInfo
 */
        readBytes( is, tempBuffer, 2 );

        readBytes( is, tempBuffer, 2 );

        readBytes( is, tempBuffer, 2 );
        tpq = readNumber( tempBuffer, 0, 2 );
        /*
        * Leer el bloque con el evento de tempo
        */
        readBytes( is, tempBuffer, 4 );

        readBytes( is, tempBuffer, 4 );
        delta = readNumber( tempBuffer, 0, 4 );
        // The whole chunk is read into tempBuffer, which holds 15 values. Bytes past the 15th are
        // still taken from the stream, but they are dropped because readBytes catches the bounds
        // error one byte at a time.
        readBytes( is, tempBuffer, delta );
        /*
        * Tempo en milisegundos por negra
        */
        mppq = readNumber( tempBuffer, 4, tempBuffer[3] );
        // This converts to milliseconds per quarter note and drops the remainder. For example,
        // 500000 becomes 500.
        mppq = mppq / 1000;
/*
 * Saltar el siguiente bloque de longitud indicada
 */
        readBytes( is, tempBuffer, 4 );

        readBytes( is, tempBuffer, 4 );
        delta = readNumber( tempBuffer, 0, 4 );

        // One more whole chunk is skipped here, so MidiTrack starts reading at the third chunk of
        // the stream.
        int times = delta;
        loopIndex = 0;
        while( loopIndex < times ) {
            is.read();
            loopIndex++;
        }
/*
 * INICIAR OBJETO MIDI
 */
        lessonReader = new MidiTrack( is );
/*
 * Leer todos los MidiEvent
 */
int markersStarted = 0;
        // This loop ends only when readEvent returns null. Any exception leaves through the outer
        // catch and keeps the steps parsed so far.
        while( true ) {

            currentRecord = lessonReader.readEvent();

            if( currentRecord == null ) break;

            // payload[0] is treated as the type byte and the text is the rest of the payload. A
            // one-byte payload gives an empty text, which the length check below skips.
            trackText = new String( currentRecord.payload, 1, currentRecord.payload.length - 1 );
            lastDeltaTime = currentRecord.deltaTime;
            // The running sum of delta times is the absolute tick of this record.
            absoluteTickOffset += lastDeltaTime;

            // Text before the first record whose type byte is 6 (the Standard MIDI File marker
            // type) is ignored. After that record, every text record counts.
            if( ( markersStarted == 0 ) && ( currentRecord.payload[0] == 6 ) ) markersStarted = 1;
            /*
            * Analizar texto
            */
            if( ( trackText.length() > 0 ) && ( markersStarted != 0 ) ) {
                // A new step is created only when the record moved the tick forward, so text at
                // the same tick adds its markers to the previous step. If the first counted text
                // has delta 0, the vector is still empty, lastElement throws and parsing stops.
                if( lastDeltaTime > 0 ) {
                    TrackState step = new TrackState();
                    lessonSteps.addElement( step );
                }

                // The arguments are passed as tick, milliseconds per quarter and ticks per
                // quarter, which makes the step time come out in milliseconds.
                parseMarkers( trackText, absoluteTickOffset, mppq, tpq, (TrackState)lessonSteps.lastElement() );
            }
        }
        /*
        * Cerrar el MidiReader
        */
        is.close();
        lessonReader.close();
        lessonReader = null;

        } catch( Exception e ) {}
}

/*
 * ============================================================
 * Métodos de ayuda MIDI
 * ============================================================
 */
private static int readNumber(int[] buffer, int startIndex, int length) {
    // Reads big-endian: each value becomes two hex digits, so {0x01, 0xE0} gives "01e0", which is
    // 480. A -1 from end of stream becomes "ffffffff", and four bytes with the top bit set exceed
    // an int; both make parseInt throw.
    String combined = "";

    // Convert each byte to two-digit hex and append.
    for (int i = startIndex; i < startIndex + length; i++) {
        // Values from 0 to 15 need the leading zero. Without it, 0x01 0x00 would become "10" (16)
        // instead of "0100" (256).
        if (buffer[i] >= 0 && buffer[i] < 16) combined += "0";
        combined += Integer.toHexString(buffer[i]);
    }

    // Parse the accumulated hex string into an integer.
    return Integer.parseInt(combined, 16);
}

/**
 * Fills buffer[0..count-1]. End of stream stores -1, and a failed read leaves that slot unchanged.
 */
private static void readBytes(InputStream stream, int[] buffer, int count) {
    for (int i = 0; i < count; i++) {
        try {
            buffer[i] = stream.read();
        } catch (Exception e) { }
    }
}

/**
 * Reads the markers of one text record into target. A coordinate marker looks like [R(x,y);z] or
 * [L(x,y);z]; for example, "[R(10,20);3]" sets rightFoot to 10, 20, 3. R fills rightFoot and L
 * fills leftFoot, and several such markers may follow each other. Any other command is read as a
 * status marker [s,d], where "-" means none. Callers pass the tick, milliseconds per quarter and
 * ticks per quarter, in that order.
 */
private static void parseMarkers(String trackText, int tick, int msPerQuarter, int ticksPerQuarter, TrackState target) {
    int startIndex = trackText.indexOf('[');

    while (startIndex != -1) {
        Snapshot snapshot = new Snapshot();
        // A character must follow every '['. A text that ends in '[' throws
        // StringIndexOutOfBoundsException.
        char command = trackText.charAt(startIndex + 1);

        if (command == 'R' || command == 'L') {
            // Extract the three coordinates of the marker.
            int openParen = trackText.indexOf('(', startIndex);
            int firstComma = trackText.indexOf(',', openParen);
            String xString = trackText.substring(openParen + 1, firstComma);

            int firstParen = trackText.indexOf(')', firstComma);
            String yString = trackText.substring(firstComma + 1, firstParen);

            // The third value follows the ';' after ')', not a comma.
            int secondComma = trackText.indexOf(';', firstParen);
            int bracketClose = trackText.indexOf(']', secondComma);
            String zString = trackText.substring(secondComma + 1, bracketClose);

            // A non-numeric value throws NumberFormatException, which ends the parse in
            // loadLesson.
            snapshot.x = Integer.parseInt(xString);
            snapshot.y = Integer.parseInt(yString);
            snapshot.z = Integer.parseInt(zString);

            if (trackText.charAt(startIndex + 1) == 'R') {
                target.setRightFoot(snapshot);
            } else {
                target.setLeftFoot(snapshot);
            }

            startIndex = trackText.indexOf('[', bracketClose);
        } else {
            // Otherwise treat the marker as a status update.
            int commaIndex = trackText.indexOf(',');
            // This assumes the '[' is at index 0 and uses the first ',' and first ']' of the whole
            // text. For example, "[2,-]" gives status 2.
            String statusString = trackText.substring(1, commaIndex);
            String dataString = trackText.substring(commaIndex + 1, trackText.indexOf(']'));

            if (statusString.equals("-")) {
                target.dancerFrame = -1;
            } else {
                target.dancerFrame = Integer.parseInt(statusString);
            }

            if (!dataString.equals("-")) {
                // The data value is parsed only so that a non-numeric value throws. The result is
                // discarded.
                Integer.parseInt(dataString);
            }

            // A status marker ends the scan, so any markers after it in the same text are not
            // read.
            startIndex = -1;
        }
    }

    // Fallback position becomes relative to the MIDI tick if not set explicitly.
    if (target.position == -1) {
        // Example: 1440 ticks × 500 ms / 480 ticks per quarter = 1500 ms. The product is an int,
        // so tick × milliseconds per quarter must stay below 2^31.
        target.position = tick * msPerQuarter / ticksPerQuarter;
    }
}
    /**
     * loopIndex counts skipped bytes in loadLesson. The three fields after it hold the parse state
     * between events.
     */
    private int loopIndex;
    private int lastDeltaTime;
    private MidiTrack lessonReader;
    private DataBlock currentRecord;
    private String lessonPath;
}
