/*
 * The trial gate of the word index. An index word the local dictionary cannot give has to come
 * from the server, so an unpurchased user may open it only while today's allowance of look-ups
 * lasts: the daily limit the server sends, counted per calendar day by QueryLimit (the same
 * allowance DictionaryManager checks). When it is used up the index shows the countdown to the
 * next day (TimeUtil.getEndTime) instead of the entry.
 */
package welderex.hub;

public class TrialPolicy {

    /**
     * @param countThisQuery whether the look-up about to be made counts too
     * @return true when today's allowance is used up
     */
    public static boolean shouldRestrict(boolean countThisQuery) {
        return QueryLimit.isLimitReached(countThisQuery);
    }
}
