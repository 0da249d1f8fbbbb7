/*
 * The short identity of a dictionary entry: its uwid, look-up key and display word.
 */
package welderex.hub;

public class WordInfo {
    public String uwid;
    public String key;
    public String word;
}
