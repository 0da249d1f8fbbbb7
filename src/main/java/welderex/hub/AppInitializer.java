/*
 * The start-up work StartActivity runs off the main thread: counts the visit (the count read
 * before this call tells a first visit) and loads the local dictionaries, then records which
 * dictionary data version is loaded, so the loading screen shows progress only while it is older.
 */
package welderex.hub;

import android.app.Application;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.LocalFileSearch;

public class AppInitializer {

    public static void init(Application application, boolean loadDictionaries) {
        UserSettings settings = UserSettings.getInstance();
        settings.setVisitCount(settings.getVisitCount() + 1);
        if (loadDictionaries) {
            LocalDictSearch.getInstance().isLoadedLocalDict(true);
            LocalFileSearch.getInstance().loadLocalFile();
            settings.setLoadedDictVersion(DictDataInfo.getVersion());
        }
    }
}
