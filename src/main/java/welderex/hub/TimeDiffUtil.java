/*
 * Whole seconds between two times in milliseconds.
 */
package welderex.hub;

public class TimeDiffUtil {

    public static long elapsedSeconds(long startMillis, long endMillis) {
        return (endMillis - startMillis) / 1000L;
    }
}
