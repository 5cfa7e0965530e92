/**
 * Holds every user-visible string of the program in five languages, selected by the index in
 * language: 0 English, 1 Spanish, 2 German, 3 Italian, 4 French, matching the order of
 * languageNames. One-dimensional arrays are indexed directly by language. The two-dimensional ones
 * are indexed first by item and then by language, except creditTexts, which puts language first.
 * Adding a language therefore means adding one entry in the same position to every one-dimensional
 * table, every row of the item-first tables, creditTexts and languageNames.
 */
public final class Texts
{
    /**
     * Indexed [language][page]. Each language has two pages, a title block and a staff list, with
     * lines separated by \n.
     */
    public final static String[] creditTexts[] = {
        {                                           // ENGLISH
            "Dance Star" + "\n" +
            "Version 1.0 2008" + "\n" +
            "Acme Studio" + "\n" +
            "All rights reserved" + "\n" +
            "www.acme-studio.example",
			
            "EXECUTIVE PRODUCER" + "\n" +
            " " + "\n" +
            "Nora Vale" + "\n" +
            "Hugo Lind" + "\n" +
            " " + "\n" +
			"PRODUCER" + "\n" +
            " " + "\n" +
            "Oscar Brand" + "\n" +
            " " + "\n" +
            "DEVELOPER" + "\n" +
            " " + "\n" +
            "Leo Marsh" + "\n" +
            " " + "\n" +
            "GRAPHICAL DESIGN" + "\n" +
            " " + "\n" +
            "Rafa Stone" + "\n" +
            "Clara West" + "\n" +
            "Dario Finch" + "\n"
         },
        {                                           // SPANISH
            "Dance Star" + "\n"  +
            "Versión 1.0 2008" + "\n" +
            "Acme Studio" + "\n" +
            "Todos los derechos reservados" + "\n" +
            "www.acme-studio.example",
			
            "PRODUCCIÓN EJECUTIVA" + "\n" +
            " " + "\n" +
            "Nora Vale" + "\n" +
            "Hugo Lind" + "\n" +
            " " + "\n" +
            "PRODUCCIÓN" + "\n" +
            " " + "\n" +
            "Oscar Brand" + "\n" +
            " " + "\n" +
            "DESARROLLO" + "\n" +
            " " + "\n" +
            "Leo Marsh" + "\n" +
            " " + "\n" +
            "DISEÑO GRÁFICO" + "\n" +
            " " + "\n" +
            "Rafa Stone" + "\n" +
            "Clara West" + "\n" +
            "Dario Finch" + "\n"
         },
		{                                           // GERMAN
            "Dance Star" + "\n" +
			"Version 1.0 2008" + "\n" +
			"Acme Studio" + "\n" +
			"Alle Rechte vorbehalten" + "\n" +
			"www.acme-studio.example",
			
			"EXECUTIVE PRODUCER" + "\n" +
			" " + "\n" +
			"Nora Vale" + "\n" +
			"Hugo Lind" + "\n" +
			" " + "\n" +
			"PRODUCER" + "\n" +
			" " + "\n" +
			"Oscar Brand" + "\n" +
			" " + "\n" +
			"DEVELOPER" + "\n" +
			" " + "\n" +
			"Leo Marsh" + "\n" +
			" " + "\n" +
			"GRAPHICAL DESIGN" + "\n" +
			" " + "\n" +
			"Rafa Stone" + "\n" +
			"Clara West" + "\n" +
			"Dario Finch" + "\n"
         },
		{                                           // ITALIAN
            "Dance Star" + "\n" +
			"Version 1.0 2008" + "\n" +
			"Acme Studio" + "\n" +
			"Tutti i diritti riservati" + "\n" +
			"www.acme-studio.example",
			
			"PRODUTTORE ESECUTIVO" + "\n" +
			" " + "\n" +
			"Nora Vale" + "\n" +
			"Hugo Lind" + "\n" +
			" " + "\n" +
			"PRODUTTORE" + "\n" +
			" " + "\n" +
			"Oscar Brand" + "\n" +
			" " + "\n" +
			"SVILUPPO" + "\n" +
			" " + "\n" +
			"Leo Marsh" + "\n" +
			" " + "\n" +
			"DESIGN GRAFICO" + "\n" +
			" " + "\n" +
			"Rafa Stone" + "\n" +
			"Clara West" + "\n" +
			"Dario Finch" + "\n"
         },
		{                                           // FRENCH
            "Dance Star" + "\n" +
			"Version 1.0 2008" + "\n" +
			"Acme Studio" + "\n" +
			"Tous droits réservés" + "\n" +
			"www.acme-studio.example",
			
			"RESP. PRODUCTION" + "\n" +
			" " + "\n" +
			"Nora Vale" + "\n" +
			"Hugo Lind" + "\n" +
			" " + "\n" +
			"PRODUCTEUR" + "\n" +
			" " + "\n" +
			"Oscar Brand" + "\n" +
			" " + "\n" +
			"DEVELOPPEUR" + "\n" +
			" " + "\n" +
			"Leo Marsh" + "\n" +
			" " + "\n" +
			"GRAPHISMES" + "\n" +
			" " + "\n" +
			"Rafa Stone" + "\n" +
			"Clara West" + "\n" +
			"Dario Finch" + "\n"
         }
    };

    /**
     * Indexed by language, one question per entry, in the same order as languageNames.
     */
    public final static String exitPrompts[] = {
        "Exit application?", "¿Cerrar aplicación?", "Aplikation verlassen?", "Vuoi uscire?", "Quitter l'application?"
    };
	
    /**
     * Each entry is one long paragraph indexed by language. Breaks inside it are written as \n
     * surrounded by spaces, and the German entry has none.
     */
    public final static String instructionTexts[] = {
        "Select lessons one, two and three to learn the dance basic steps and face the last lesson to apply all the basic steps learned in just one dance. \n During each lesson, follow the feet and body movement showed in the respective screens. \n You can replay or exit the lesson in any moment clicking the left and right keys respectively. Dance and enjoy!",
        "Selecciona las lecciones uno, dos y tres para aprender los pasos básicos de baile y afronta la última lección para aplicar todos los pasos aprendidos en un sólo baile. \n Durante cada lección, sigue los movimientos de pies y cuerpo mostrados en las pantallas. \n Puedes repetir o salir de la lección en cualquier momento pinchando los botones izquierda y derecha respectivamente.  Baila y diviértete!",
		"Wähle Lektion eins, zwei und drei um die wichtigsten Tanzschritte zu lernen und nimm die letzten Lektionen um alle gelernten Schritte in einem Tanz anzuwenden. Folge in jeder Lektion den Anweisungen für die Bewegungen der Arme und Füße die du auf den Bildern und den Texten siehst. Du kannst die Anwendung jederzeit verlassen indem du die rechte und linke Taste drückst. Tanz und habe Spass!",
		"Scegli tra le Lezioni 1, 2 o 3 ed impara i passi base della danza, l’ultima lezione ti permettera’ di ripetere tutti i passi in una volta sola! \n Segui i passi e i movimenti suggeriti in ogni lezione! \n In ogni momento potrai riguardare la lezione o uscire grazie ai pulsanti di destra e sinistra: Balla e divertiti!",
		"Choisissez les leçons 1, 2 et 3 pour apprendre les pas les plus basiques et lancer la dernière leçon afin d'appliquer tous les pas les plus basiques que vous appris jusque ici. \n Pendant chaque leçon, suivez les mouvements de pieds et de corps qui vous sont montrés à l'écran. \n Vous pouvez recommencer ou quitter la leçon dés que vous le souhaitez en cliquant sur le bouton gauche et droit. Et maintenant dansez !"
    };

    /**
     * Indexed [option][language]. Rows are the option entries in order (instructions, camera,
     * sound, language, about), and columns are the five languages.
     */
    public final static String[] optionLabels[] = {
        {"Instructions", "Instrucciones", "Einleitung", "Istruzioni", "Instructions"},
		{"Camera", "Camara", "Kamera", "Camera", "Caméra"},
		{"Sound", "Sonido", "Sound", "Suono", "Son"},
		{"Language", "Lenguaje", "Sprache", "Lingua", "Langue"},
		{"About", "Acerca de", "Über", "About", "A propos de"}
    };

    /**
     * Indexed [step][language]. There are three numeric steps and then the start word, and the
     * digits are the same in every language.
     */
    public final static String[] countdownLabels[] = {
        {"3", "3", "3", "3", "3"},
        {"2", "2", "2", "2", "2"},
		{"1", "1", "1", "1", "1"},
        {"GO!!", "GO!!!", "GO!!!", "GO!!!", "GO!!!"}
    };
	
    /**
     * Indexed [lesson][language] for lessons 1 to 4, so the row is the lesson number minus one.
     */
    public final static String[] lessonDescriptions[] = {
        {"Lesson 1. Let's learn to dance like a professional.", "Aprendamos a bailar como el rey de la noche. ¡Ánimo, no es tan dificil!", "Lektion 1. Lerne zu tanzen wie ein  Profi.", "Lezione 1. Impara a ballare come un professionista!", "Leçon 1. Apprenons à danser comme un professionnel."},
        {"Lesson 2. Completed the first lesson? I hope so. Do it faster!", "¿Dominada la primera lección? ¡Eso espero!", "Lektion 2. Erste Lektion abgeschlissen? Hoffentlich ja. Mache es jetzt schneller.", "Lezione 2. Hai finito la prima lezione? Ripetila piu' velocemente!", "Leçon 2. Vous avez terminé la première leçon ? Maintenant, encore plus vite!"},
		{"Lesson 3. Afraid of speed? Fasten your seatbelt.", "Hacia delante y atrás. Mueve tu cuerpo", "Lektion 3. Angst vor Geschwindigkeit. Dann schnalle dich an!", "Lezione 3. Paura della velocita?Allacciati le cinture!", "Leçon 3. Peur d'aller encore plus vite ? Attachez vos ceintures!"},
		{"Lesson 4. Now let's show what we have learned.", "Ahora demostremos todo lo que hemos aprendido", "Lektion 4. Jetzt zeige bitte was du gelernt hast.", "Lezione 4. Dimostra quello che hai imparato!", "Leçon 4. Montrons leur ce que nous avons appris."}
    };

    /**
     * Indexed by language.
     */
    public final static String[] soundPrompts = {
        "Active sound?", "¿Activar sonido?", "Sound aktivieren?", "Suono attivo?", "Activer son?"
    };

    /**
     * Holds the same words as row 0 of optionLabels, kept as a separate table indexed by language.
     */
    public static final String[] helpTitles = {
        "Instructions", "Instrucciones", "Einleitung", "Istruzioni", "Instructions"
    };
	
    public static final String[] loadingLabels = {
        "Loading...","Cargando...","Laden...", "In caricamento...", "Chargement..."
    };

    public final static String[] replayLabels = {
        "Replay","Repetir","Wiederholen","Ripeti","Recommencer"
    };

    public final static String[] backLabels = {
        "Back", "Volver", "Zurück", "Indietro", "Retour"
    };

    public final static String[] noLabels = {
        "No", "No", "Nein", "No", "Non"
    };

    public final static String[] yesLabels = {
        "Yes", "Si", "Ja", "Si", "Oui"
    };

    public final static String[] exitLabels = {
        "Exit", "Salir", "Ausgang", "Esci", "Quitter"
    };

    /**
     * Indexed [item][language], with row 0 for lessons and row 1 for options.
     */
    public final static String menuLabels[][] = {
        {"Lessons", "Lecciones", "Lektionen", "Lezioni", "Leçons"},
		{"Options", "Opciones", "Optionen", "Opzioni", "Options"}
    };

    public final static String okLabels[] = {
        "Ok", "Ok", "Ok", "Ok", "Ok"
    };

    /**
     * Unlike the other tables, this one is not final and is filled in the static block below. Its
     * order defines the meaning of every language index.
     */
    public static String[] languageNames;

    /**
     * Runs once when the class is initialised, so languageNames is set before any code can read
     * it.
     */
    static
    {
        languageNames = new String[] {
            "english", "español", "deustch", "italiano", "français"
        };
    }

    /**
     * Current language index, from 0 to 4, used by every lookup above. LanguageStore saves and
     * loads this byte, and a value outside that range makes the lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    public static byte language = 0;
}
