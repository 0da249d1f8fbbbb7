/*
 * The valued rows of the settings screen. A row keeps no value of its own: it reads and writes the
 * UserSettings value it shows. The one row the app asks for is 4, the font size.
 */
package welderex.hub;

public class SettingItemManager {
    private static final int FONT_SIZE_ROW = 4;
    private static SettingItemManager instance;

    public static synchronized SettingItemManager getInstance() {
        if (instance == null) {
            instance = new SettingItemManager();
        }
        return instance;
    }

    /**
     * The row with this id, or null when there is no such row.
     */
    public SettingItem getItem(int id) {
        return id == FONT_SIZE_ROW ? new SettingItem(id, UserSettings.getInstance().getFontSize()) : null;
    }

    public void updateItem(SettingItem item) {
        if (item.id == FONT_SIZE_ROW) {
            UserSettings.getInstance().setFontSize(item.value);
        }
    }
}
