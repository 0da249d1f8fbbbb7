/*
 * A word found in a text: the word and its start (inclusive) and end (exclusive) positions.
 */
package welderex.hub;

public class WordMatch {
    public String word;
    public int start;
    public int end;
}
