/*
 * Whether the dictionary service is running (the app sets it off at shutdown) and whether it is
 * offline (NetChangeReceiver sets it when the network goes).
 */
package welderex.hub;

public class DictionaryManager2 {
    private static final DictionaryManager2 instance = new DictionaryManager2();

    private volatile boolean active = true;
    private volatile boolean offline;

    public static DictionaryManager2 getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setOffline(Boolean offline) {
        this.offline = offline;
    }
}
