/*
 * The reading settings one kind of page follows: text size, colour scheme and whether
 * translations show. ReadConfigManager keeps them per page type.
 */
package welderex.hub;

public class ReadConfig {
    /**
     * The page type these settings belong to; 4 is the word-detail page, the one page the app
     * configures.
     */
    public int type = 4;
    public int fontSize;
    /**
     * The colour scheme the page uses for its text, as a number the page understands (0 = its default).
     */
    public int simpleColor = 0;
    public boolean showChinese = true;
}
