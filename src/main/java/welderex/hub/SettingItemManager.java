/*
 * The valued rows of the settings screen, kept in SharedPreferences under "setting_items" as
 * "item_<id>". Rows, by id: 0 definition style, 1 notification, 2 lesson reminder, 3 dev mode,
 * 4 font size. A row never saved reads its current setting from UserSettings.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingItemManager {
    private static final String PREFS = "setting_items";
    private static final int ROW_COUNT = 5;
    private static SettingItemManager instance;

    public static synchronized SettingItemManager getInstance() {
        if (instance == null) {
            instance = new SettingItemManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The row with this id, or null when there is no such row.
     */
    public SettingItem getItem(int id) {
        if (id < 0 || id >= ROW_COUNT) {
            return null;
        }
        return new SettingItem(id, prefs().getInt("item_" + id, currentValue(id)));
    }

    public void updateItem(SettingItem item) {
        prefs().edit().putInt("item_" + item.id, item.value).apply();
    }

    private static int currentValue(int id) {
        UserSettings settings = UserSettings.getInstance();
        switch (id) {
            case 0:
                return settings.getDefineMode();
            case 1:
                return settings.isNotificationEnabled() ? 1 : 0;
            case 2:
                return settings.isReviewNotifyEnabled() ? 1 : 0;
            case 3:
                return settings.isDevModeEnabled() ? 1 : 0;
            default:
                return settings.getFontSize();
        }
    }
}
