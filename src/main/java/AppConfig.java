/**
 * The dancer animations of the four lessons. Animation id n is loaded from /anim<n>.za, and a step's
 * dancer frame counts across the lengths of ids 1, 2, 3... in turn.
 */
public final class AppConfig {
    /**
     * Indexed [lesson][]: the 1-based animation ids of each lesson, in rising order. Lesson 4 dances
     * the steps of the other three.
     */
    public static final int[][] animationIds = {
        {1}, {2}, {3}, {1, 2, 3}
    };

    /**
     * Frames of each animation, indexed by id - 1.
     */
    public static final int[] frameLengths = {
        4, 4, 4
    };
}
