/*
 * Plays one local audio file at a time through a shared MediaPlayer and reports start, end,
 * error and interruption to the listener given with the file. Files under the recording folder
 * (RecordFileHelper) are reported as recordings.
 */
package cn.soldedor.audiorecoder;

import android.media.MediaPlayer;

import welderex.hub.AppLogger;
import welderex.hub.RecordFileHelper;

public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();

    private static MediaPlayer mediaPlayer = null;
    private static AudioPlayerListener currentListener = null;

    /**
     * Stops and frees the sound that is playing, if any; its listener hears onAudioPause.
     */
    public static synchronized void stop() {
        if (mediaPlayer == null) {
            return;
        }
        MediaPlayer player = mediaPlayer;
        AudioPlayerListener listener = currentListener;
        mediaPlayer = null;
        currentListener = null;
        boolean wasPlaying = false;
        try {
            wasPlaying = player.isPlaying();
            player.stop();
        } catch (IllegalStateException e) {
            AppLogger.debug(TAG, "stop: " + e.getMessage());
        }
        player.release();
        if (wasPlaying && listener != null) {
            listener.onAudioPause();
        }
    }

    /**
     * Plays the file at path, stopping any sound that is playing first.
     */
    public static synchronized void play(final String path, final AudioPlayerListener listener) {
        stop();
        final boolean isRecoder = isRecordFile(path);
        final MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish(mp);
                if (listener != null) {
                    listener.onAudioEnd(path, isRecoder);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish(mp);
                if (listener != null) {
                    listener.onAudioError(path, isRecoder);
                }
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            mediaPlayer = player;
            currentListener = listener;
            player.start();
            if (listener != null) {
                listener.onAudioStart(path, isRecoder);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            finish(player);
            if (listener != null) {
                listener.onAudioError(path, isRecoder);
            }
        }
    }

    private static synchronized void finish(MediaPlayer player) {
        if (mediaPlayer == player) {
            mediaPlayer = null;
            currentListener = null;
        }
        player.release();
    }

    private static boolean isRecordFile(String path) {
        String recordDir = RecordFileHelper.getRecordDir();
        return path != null && recordDir != null && path.startsWith(recordDir);
    }

    /**
     * Playback events of one file; isRecoder tells a recording from a word sound.
     */
    public interface AudioPlayerListener {
        void onAudioStart(String path, boolean isRecoder);

        void onAudioEnd(String path, boolean isRecoder);

        void onAudioError(String path, boolean isRecoder);

        void onAudioPause();
    }
}
