/*
 * The app's folders under the Context's files dir (data, cache, temp, download, dict, sound,
 * evaluation recordings, share images) and the small file helpers the app uses on them. Every
 * folder path ends with a separator and is created when asked for.
 */
package welderex.hub;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppUrls {
    private static final String TAG = AppUrls.class.getSimpleName();

    /** Folder kind of getLocalSoundPath: downloaded word pronunciations. */
    private static final int SOUND_KIND_WORD = 1;

    private static String folder(String name) {
        Context context = AppContext.getInstance().getContext();
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Saved app data (hotword.json, offline lessons, extracted media). */
    public static String getDataDir() {
        return folder("data");
    }

    public static String getCacheDir() {
        return folder("cache");
    }

    public static String getTempDir() {
        return folder("temp");
    }

    public static String getDownloadDir() {
        return folder("download");
    }

    /** Downloaded and unpacked offline dictionaries. */
    public static String getDictDir() {
        return folder("dict");
    }

    /** Downloaded pronunciation files, named by sound id. */
    public static String getSoundDirectory() {
        return folder("sound");
    }

    public static String getShareImageDir() {
        return folder("share");
    }

    /**
     * The recording of a pronunciation evaluation for uwid; with a null uwid, the folder that
     * holds them all.
     */
    public static String getEvaluationAudioPath(String uwid) {
        String dir = folder("evaluation");
        return uwid == null ? dir : dir + uwid + ".wav";
    }

    /**
     * Path of a saved sound of the given kind (1: word pronunciation in getSoundDirectory()), or
     * "" when no such file exists.
     */
    public static String getLocalSoundPath(String soundId, int kind) {
        if (CommonUtils.isEmpty(soundId) || kind != SOUND_KIND_WORD) {
            return "";
        }
        File file = new File(getSoundDirectory() + soundId);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    /**
     * Marks a saved sound as just used, so cache clean-ups by age keep it.
     */
    public static void updateSoundState(String soundId, int kind) {
        String path = getLocalSoundPath(soundId, kind);
        if (!CommonUtils.isEmpty(path)) {
            new File(path).setLastModified(System.currentTimeMillis());
        }
    }

    /**
     * Local copy of a lesson sound: data/lesson/<aid>/<file name of path>, or "" when it is not
     * there.
     */
    public static String getOfflineLessonSoundPath(String path, String aid) {
        if (CommonUtils.isEmpty(path) || CommonUtils.isEmpty(aid)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(getDataDir() + "lesson" + File.separator + aid, name);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * The downloaded copy of the picture named name (SoundRequestManager.downloadImages fills it,
     * ImageUrlHelper reads it): a file named by the name's hash in the image cache, which is under
     * the Context's cache dir.
     */
    static File getCachedImageFile(String name) {
        return new File(getImageCacheDir(), Integer.toHexString(name.hashCode()));
    }

    private static File getImageCacheDir() {
        return new File(AppContext.getInstance().getContext().getCacheDir(), "images");
    }

    public static boolean isFileExists(String path) {
        return !CommonUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(String path) {
        if (!CommonUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * The file's text as UTF-8, or null when it cannot be read.
     */
    public static String readText(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return CommonUtils.readStream(in);
        } catch (IOException e) {
            AppLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Writes text as UTF-8, replacing the file; its folder is made when missing.
     */
    public static void writeText(String path, String text) {
        saveFile(path, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes data to path, replacing the file; returns path, or null when writing failed.
     */
    public static String saveFile(String path, byte[] data) {
        if (CommonUtils.isEmpty(path) || data == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return path;
        } catch (IOException e) {
            AppLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Names of the files in the app's asset folder whose names end with nameSuffix, sorted; empty
     * when there are none.
     */
    public static List<String> listDictFiles(String assetFolder, String nameSuffix) {
        List<String> names = new ArrayList<String>();
        try {
            String[] all = AppContext.getInstance().getContext().getAssets().list(assetFolder);
            if (all != null) {
                for (String name : all) {
                    if (name.endsWith(nameSuffix)) {
                        names.add(name);
                    }
                }
            }
        } catch (IOException e) {
            AppLogger.error(TAG, e);
        }
        Collections.sort(names);
        return names;
    }

    public static void clearSoundCache() {
        clearFolder(getSoundDirectory());
    }

    /** Removes the pictures taken out of the media packages and the downloaded ones (SoundRequestManager.downloadImages). */
    public static void clearPictureCache() {
        clearFolder(getDataDir() + "media");
        clearFolder(getImageCacheDir().getPath());
    }

    public static void clearAllCache() {
        clearSoundCache();
        clearPictureCache();
        clearFolder(getCacheDir());
        clearFolder(getTempDir());
    }

    /** Deletes everything in the folder, keeping the folder. */
    static void clearFolder(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }
}
