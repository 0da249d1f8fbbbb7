/*
 * Outcome of recognizing one camera frame: the word read from the selection box and its
 * dictionary entry (null when the dictionary has none).
 */
package welderex.hub;

import cn.soldedor.dictionary.inside.Word;

public class OcrResult {
    public Word item;
    public String message;

    public OcrResult(Word item, String message) {
        this.item = item;
        this.message = message;
    }
}
