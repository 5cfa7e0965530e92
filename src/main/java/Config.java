/**
 * The bitmap font strip shared by the three fonts: fontChars lists its glyphs from left to right,
 * and fontWidths holds their column offsets, one more than there are glyphs, so glyph i spans
 * fontWidths[i] to fontWidths[i + 1].
 */
public final class Config {
    public static final char[] fontChars = (
        " !',-.0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz¡¿ÀÁÄÇÈÉÑÓÚÜßàáäçèéñóúü’").toCharArray();

    public static final int[] fontWidths = {
        0, 3, 6, 9, 12, 16, 19, 25, 31, 37, 43, 49, 55, 61, 67, 73, 79, 82, 87, 94, 101, 108, 115,
        122, 129, 136, 143, 146, 153, 160, 167, 176, 183, 190, 197, 204, 211, 218, 225, 232, 239,
        248, 255, 262, 269, 275, 281, 287, 293, 299, 303, 309, 315, 318, 321, 327, 330, 338, 344,
        350, 356, 362, 366, 372, 376, 382, 388, 396, 402, 408, 414, 417, 422, 429, 436, 443, 450,
        457, 464, 471, 478, 485, 492, 498, 504, 510, 516, 522, 528, 534, 540, 546, 552, 558, 561
    };
}
