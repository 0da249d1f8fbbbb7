/*
 * Stores the reading settings (ReadConfig) of each page type in SharedPreferences "read_config",
 * as "<type>_font_size", "<type>_simple_color" and "<type>_show_chinese".
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

public class ReadConfigManager {
    private static final String PREFS = "read_config";
    private static ReadConfigManager instance;

    public static synchronized ReadConfigManager getInstance() {
        if (instance == null) {
            instance = new ReadConfigManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved settings of that page type, or null when none were saved yet.
     */
    public ReadConfig getConfig(int type) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(type + "_font_size")) {
            return null;
        }
        ReadConfig config = new ReadConfig();
        config.type = type;
        config.fontSize = prefs.getInt(type + "_font_size", config.fontSize);
        config.simpleColor = prefs.getInt(type + "_simple_color", config.simpleColor);
        config.showChinese = prefs.getBoolean(type + "_show_chinese", config.showChinese);
        return config;
    }

    public void saveConfig(ReadConfig config) {
        prefs().edit()
                .putInt(config.type + "_font_size", config.fontSize)
                .putInt(config.type + "_simple_color", config.simpleColor)
                .putBoolean(config.type + "_show_chinese", config.showChinese)
                .apply();
    }
}
