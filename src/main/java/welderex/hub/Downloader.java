/*
 * One HTTP download to a file, run on the caller's thread, with its progress in percent for a
 * second thread to poll. The URL may be absolute or a path under the API base URL.
 */
package welderex.hub;

import java.io.File;

public class Downloader {
    volatile int progress;
    volatile boolean cancelled;

    public void download(DownloadListener listener, String url, String dir, String fileName) {
        progress = 0;
        boolean done = ApiRequests.download(url, new File(dir, fileName), this);
        if (cancelled) {
            return;
        }
        if (done) {
            progress = 100;
            listener.onDownloadDone();
        } else {
            listener.cancelDownload();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void cancel() {
        cancelled = true;
    }
}
