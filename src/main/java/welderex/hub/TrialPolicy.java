/*
 * The trial gate of the word index: while the app is not purchased, a word that is not in the
 * local dictionary is restricted.
 */
package welderex.hub;

public class TrialPolicy {

    /**
     * @param wordFound whether the tapped word was found in the local dictionary
     * @return true when the word must not be opened: it was not found and the app is not purchased
     */
    public static boolean shouldRestrict(boolean wordFound) {
        return !wordFound && !UserManager.getInstance().isPurchased();
    }
}
