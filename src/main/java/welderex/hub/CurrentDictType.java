/*
 * The media packages (sound and picture files, LocalFileParser format) of the app's dictionary.
 * The current type is the dictionary type the app was started with (AppContext.getDictType());
 * its packages are the files "<type>*.pkg" in AppUrls.getDictDir(), and files taken out of them
 * go to data/media/<type>/.
 */
package welderex.hub;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentDictType {
    private static final String PACKAGE_SUFFIX = ".pkg";

    public static String get() {
        return AppContext.getInstance().getDictType();
    }

    public static List<String> getDictTypes() {
        return Collections.singletonList(get());
    }

    /**
     * Full paths of the type's media packages, sorted by name.
     */
    public static List<String> getFilePaths(String type) {
        List<String> paths = new ArrayList<String>();
        if (CommonUtils.isEmpty(type)) {
            return paths;
        }
        String dir = AppUrls.getDictDir();
        for (String name : DictConfig.listFiles(dir, PACKAGE_SUFFIX)) {
            if (name.startsWith(type)) {
                paths.add(dir + name);
            }
        }
        return paths;
    }

    /**
     * Folder (ending with a separator) where files taken out of the type's packages are saved.
     */
    public static String getDictPath(String type) {
        if (CommonUtils.isEmpty(type)) {
            return "";
        }
        File dir = new File(AppUrls.getDataDir() + "media", type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
