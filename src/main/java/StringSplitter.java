/*
 * Cuts a string on a delimiter into a queue of tokens, all found in the constructor. nextToken
 * removes and returns them from the front, and hasMoreTokens tells whether any remain. Adjacent
 * delimiters give empty tokens, and a trailing delimiter gives an empty last token. A null source
 * or delimiter gives no tokens.
 */
import java.util.Vector;

public final class StringSplitter {

    private Vector parts = new Vector();

    /**
     * Convert a string with delimiters into tokens
     *
     * @param source the source string with delimiters
     * @param delim  the delimiter
     */
    public StringSplitter(String source, String delim) {
        try {
            if (source != null && delim != null) {
                String remaining = new String(source);
                // indexOf matches the whole delimiter string, not its characters separately.
                // "a,,b" split on "," gives "a", "", "b".
                int j = remaining.indexOf(delim);
                while (j != -1) {
                    parts.addElement(remaining.substring(0, j));
                    remaining = remaining.substring(j + delim.length());
                    j = remaining.indexOf(delim);
                }
                // remaining is the last element
                parts.addElement(remaining);
            }
        } catch (Exception e) {
        }
    }


    public final boolean hasMoreTokens() {
        if (parts == null)
            return false;
        else if (parts.isEmpty() == false)
            return true;
        else
            return false;
    }

    public final String nextToken() {
        // Stays null once every token has been taken.
        String t = null;
        if (parts.size() > 0) {
            t = new String((String) parts.firstElement());
            parts.removeElementAt(0);
        }
        return t;
    }
}
