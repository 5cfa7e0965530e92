/**
 * Holds the y three pixels above the footer on the 208-pixel-high screen. Screens.footerImage must
 * be loaded before this class is first used.
 */
public final class Layout {
    public static final short footerTopY = (short) (208 - Screens.footerImage.getHeight() - 3);
}
