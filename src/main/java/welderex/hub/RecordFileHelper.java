/*
 * Records the user's own reading of an entry (the page's "record and play back" buttons) with
 * MediaRecorder into <files>/record/<uwid>.mp3 (AAC audio), one recording at a time.
 */
package welderex.hub;

import android.media.MediaRecorder;

import java.io.File;

public class RecordFileHelper {
    private static final String TAG = RecordFileHelper.class.getSimpleName();
    private static MediaRecorder recorder;
    private static String recordingUwid;
    private static boolean stopFailed;

    public static String getRecordDir() {
        File dir = new File(AppContext.getInstance().getContext().getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Starts recording for this entry, ending any recording still running; false when the
     * microphone could not be started.
     */
    public static synchronized boolean startRecord(String uwid) {
        if (CommonUtils.isEmpty(uwid)) {
            return false;
        }
        release();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(getRecordDir() + uwid + ".mp3");
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            mediaRecorder.release();
            return false;
        }
        recorder = mediaRecorder;
        recordingUwid = uwid;
        return true;
    }

    /**
     * Stops the recording of this entry and returns its file; a recording marked invalid (too
     * short, cancelled) is deleted and null is returned, as it is when nothing was recording.
     */
    public static synchronized String stopRecord(String uwid, boolean invalid) {
        if (recorder == null || uwid == null || !uwid.equals(recordingUwid)) {
            return null;
        }
        String path = getRecordDir() + uwid + ".mp3";
        release();
        if (invalid || stopFailed) {
            new File(path).delete();
            return null;
        }
        return path;
    }

    private static void release() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            stopFailed = false;
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured; the file is then unusable.
            AppLogger.error(TAG, e);
            stopFailed = true;
        }
        recorder.release();
        recorder = null;
        recordingUwid = null;
    }
}
