/*
 * Finds how much of a text fits on one line by breaking after a space, through one shared
 * instance.
 */
package com.symedor.mobx.core.text;

/**
 * Where a line of text may break.
 */
public class TextBreaker {
    private static final TextBreaker instance = new TextBreaker();

    public static TextBreaker getInstance() {
        return instance;
    }

    /**
     * How many characters of the text go on a line that holds at most maxChars: up to the last
     * space within them, or maxChars when a word alone is longer than the line.
     */
    public int measure(String text, int maxChars) {
        // Scans backwards from the limit and never past the text's last index; index 0 is never
        // checked. For example, "ab cd ef" with 4 gives 3, because index 2 is a space.
        for (int i = Math.min(maxChars, text.length() - 1); i > 0; i--) {
            if (text.charAt(i) == ' ') {
                return i + 1;
            }
        }
        return Math.max(1, maxChars);
    }
}
