/*
 * Stand-in for the sharing SDK's switch: sharing is on (ShareManager hands it to the system share
 * sheet).
 */
package welderex.hub;

public class ShareConfig {

    public static boolean isShareEnabled() {
        return true;
    }
}
