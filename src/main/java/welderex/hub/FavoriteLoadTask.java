package welderex.hub;

import android.os.Handler;
import android.os.Looper;

import cn.soldedor.base.protocol.BusinessCallback3;

/**
 * Reads saved words from FavoriteManager off the main thread and hands the List of FavoriteWord
 * to the callback on the main thread, unless cancelled first.
 */
public class FavoriteLoadTask {

    private final BusinessCallback3 callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    /**
     * @param requestId tag the callers give the load (they all pass 1); the rows always come from
     *                  the local store
     */
    public FavoriteLoadTask(int requestId, BusinessCallback3 callback) {
        this.callback = callback;
    }

    /**
     * Loads the words of a category: args are the category id (below 0: all categories) and the
     * favourite type, both as text.
     */
    public void execute(final String... args) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = FavoriteManager.getInstance().getWords(Integer.parseInt(args[0]),
                            Integer.parseInt(args[1]), false, -1);
                } catch (RuntimeException e) {
                    result = e;
                }
                deliver(result);
            }
        }).start();
    }

    private void deliver(final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (result instanceof Exception) {
                    callback.OnError(String.valueOf(((Exception) result).getMessage()));
                } else {
                    callback.OnSuccess(result);
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
