/*
 * Version of the dictionary data bundled with the app (the asset folder "ciku"). Raise it when
 * the bundled dictionaries change, so the start screen shows the loading progress again.
 */
package welderex.hub;

public class DictDataInfo {
    private static final int VERSION = 1;

    public static int getVersion() {
        return VERSION;
    }
}
