/*
 * One valued row of the settings screen, by its place in the rows (see SettingItemManager).
 */
package welderex.hub;

public class SettingItem {
    final int id;
    public int value;

    SettingItem(int id, int value) {
        this.id = id;
        this.value = value;
    }
}
