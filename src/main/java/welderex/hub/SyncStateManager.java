/*
 * Told when the sync that NetChangeReceiver runs after the network comes back has ended; the
 * reminder settings, which may have been changed while offline, are then sent too.
 */
package welderex.hub;

public class SyncStateManager {
    private static final SyncStateManager instance = new SyncStateManager();

    public static SyncStateManager getInstance() {
        return instance;
    }

    public void onSyncFinished() {
        SyncHelper.sync(AppContext.getInstance().getContext());
    }
}
