/*
 * Told by Downloader how a download ended: done, or failed (the listener then drops the partial
 * file and stops).
 */
package welderex.hub;

public interface DownloadListener {
    void onDownloadDone();

    void cancelDownload();
}
