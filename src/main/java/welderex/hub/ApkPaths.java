/*
 * Names around the update APK: where it is fetched when the server gives no URL (a path under the
 * API base URL), the file it is saved as in the download folder, and the value of the broadcast
 * that cancels the download.
 */
package welderex.hub;

public class ApkPaths {
    public static final String DEFAULT_APK_URL = "app/apk";
    public static final String APK_FILE_NAME = "update.apk";
    public static final String CANCEL_VALUE = "cancel_download";
}
