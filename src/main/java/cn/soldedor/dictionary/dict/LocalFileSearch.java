/*
 * Keeps, for each dictionary type, a list of LocalFileParser objects built from the file paths
 * CurrentDictType reports, and answers key lookups by asking those parsers in order. loadLocalFile
 * rebuilds everything in a fixed order: it closes and drops the old parsers, gives every type an
 * empty list, adds one parser per path, then calls loadFile on each. searchForBuffer returns the
 * first non-null hit for a type. searchForFilePath also writes that hit to disk under the type's
 * dictionary path. All methods share the single map field, which is null before the first load and
 * after closeLocalFile; lookups then return null or false.
 */
package cn.soldedor.dictionary.dict;

import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.CurrentDictType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 离线包搜索类
 */


public class LocalFileSearch {

    private static final String TAG = "LocalFileSearch";

    /**
     * Created eagerly when the class loads; getInstance always returns this one object, so every
     * caller sees the same parser map.
     */
    private static LocalFileSearch instance = new LocalFileSearch();

    /**
     * Dictionary type to its parsers, in the order of CurrentDictType.getFilePaths. Null means
     * nothing is loaded, and the lookup methods check for that before use.
     */
    private Map<String, List<LocalFileParser>> mLocalFileParserMap = null;

    private LocalFileSearch() {
    }

    /**
     * Opens every parser's file. A failure is logged and the loop goes on, so one bad file does
     * not stop the others; the failed parser stays in its list and is still asked during searches.
     */
    private void reloadLocalFileParserMap() {
        if (mLocalFileParserMap != null) {
            for (String dictType : mLocalFileParserMap.keySet()) {

                List<LocalFileParser> list = mLocalFileParserMap.get(dictType);

                if (!CommonUtils.isEmptyList(list)) {
                    for (LocalFileParser parser : list) {
                        try {
                            parser.loadFile();
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Closing first releases the files of the previous parsers before the map is replaced. Every
     * type from getDictTypes then gets an empty list, which updateLocalFileParserMap needs because
     * it calls get(dictType).add with no null check.
     */
    private void resetLocalFileParserMap() {

        this.closeLocalFile();

        mLocalFileParserMap = new HashMap<String, List<LocalFileParser>>();

        mLocalFileParserMap.clear();

        for (String dictType : CurrentDictType.getDictTypes()) {

            mLocalFileParserMap.put(dictType, new ArrayList<LocalFileParser>());
        }
    }

    /**
     * Returns null for an empty type or key and for null or zero-length data. If the type has no
     * dictionary path, that empty path is returned as it is. Otherwise the file path is the
     * dictionary path and key joined with nothing between them (path "/d/" and key "k" give
     * "/d/k"), and the result of AppUrls.saveFile is returned.
     */
    private String saveLocalFileData(String type, String key, byte[] data) {

        if (CommonUtils.isEmpty(type) || CommonUtils.isEmpty(key) || data == null || data.length == 0) {

            return null;
        }

        String dictPath = CurrentDictType.getDictPath(type);

        if (CommonUtils.isEmpty(dictPath)) {

            return dictPath;
        }

        String localFilePath = dictPath + key;

        return AppUrls.saveFile(localFilePath, data);
    }

    /**
     * Adds one new, not yet loaded parser per file path. It must run after
     * resetLocalFileParserMap, which created the list that each type indexes here.
     */
    private void updateLocalFileParserMap() {

        for (String dictType : CurrentDictType.getDictTypes()) {

            List<String> paths = CurrentDictType.getFilePaths(dictType);

            if (!CommonUtils.isEmptyList(paths)) {

                for (String filePath : paths) {

                    LocalFileParser parser = new LocalFileParser();

                    parser.setFilePath(filePath);

                    mLocalFileParserMap.get(dictType).add(parser);
                }
            }
        }
    }

    /** 关闭离线词库
     */

    public void closeLocalFile() {

        // Closes every parser of every type, skipping null lists, then sets the map to null so
        // later lookups report nothing loaded. Calling it again does nothing.
        if (mLocalFileParserMap != null) {
            for (String dictType : mLocalFileParserMap.keySet()) {

                List<LocalFileParser> list = mLocalFileParserMap.get(dictType);

                if (list == null) {

                    continue;
                }

                for (LocalFileParser fileParser : list) {

                    fileParser.close();
                }
            }

            mLocalFileParserMap = null;
        }
    }

    /**
     * True when some parser of the type has a file path that ends with fileFlag. This is a plain
     * suffix test: the path "x/en.db" matches both "en.db" and "db". Empty arguments or an
     * unloaded map give false.
     */
    public boolean isLoadedLocalFile(String dictType, String fileFlag) {

        if (CommonUtils.isEmpty(dictType) || CommonUtils.isEmpty(fileFlag)) {

            return false;
        }

        if (mLocalFileParserMap == null) {

            return false;
        }

        List<LocalFileParser> list = mLocalFileParserMap.get(dictType);

        if (list != null) {

            for (LocalFileParser parser : list) {

                if (CommonUtils.isEmpty(parser.getFilePath())) {

                    continue;
                }

                if (parser.getFilePath().endsWith(fileFlag)) {

                    return true;
                }
            }
        }

        return false;
    }

    /** 查询词典类型是否支持
     */

    public boolean isSupportByType(String dictType) {

        // Rebuilds and reopens all files on every call, so each query closes every open parser
        // first. Afterward the map is always non-null, so the get below cannot hit a null map.
        this.loadLocalFile();

        if (CommonUtils.isEmpty(dictType)) {

            return false;
        }

        return !CommonUtils.isEmptyList(mLocalFileParserMap.get(dictType));
    }

    /** 加载离线词库
     */

    public void loadLocalFile() {

        // The order is required: reset creates the empty lists, update fills them with parsers,
        // and reload opens their files.
        this.resetLocalFileParserMap();

        this.updateLocalFileParserMap();

        this.reloadLocalFileParserMap();
    }

    /** 根据key在离线词库中查找数据
     */
    public byte[] searchForBuffer(String dictType, String key) {

        // Returns null for an empty key, an unloaded map, a type with no parsers, or a key that no
        // parser holds. Parsers are tried in path order and the first non-null result wins, so an
        // earlier file hides the same key in a later one.
        byte[] data = null;

        if (CommonUtils.isEmpty(key)) {

            return data;
        }

        if (mLocalFileParserMap == null) {

            return data;
        }

        List<LocalFileParser> list = mLocalFileParserMap.get(dictType);

        if (CommonUtils.isEmptyList(list)) {

            return data;
        }

        for (LocalFileParser fileParser : list) {

            if (fileParser == null) {

                continue;
            }

            data = fileParser.search(key);

            if (data != null) {

                return data;
            }
        }

        return data;
    }

    /**
     * A file is written only when the key is found. The saved path, or null, is returned as
     * saveFile or saveLocalFileData give it.
     */
    public String searchForFilePath(String dictType, String key) {

        String filePath = null;

        byte[] data = searchForBuffer(dictType, key);

        if (data != null) {

            filePath = this.saveLocalFileData(dictType, key, data);
        }

        return filePath;
    }

    public static LocalFileSearch getInstance() {

        return instance;
    }
}
