/*
 * The app's background task pool (tasks handed to WelderexAppThreadApi.executeTask), which the app
 * cancels when it exits, and the look-up of resources by name for names kept in resources and
 * layouts.
 */
package welderex.hub;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTaskManager {

    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs the task on a pool thread.
     */
    public static synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Interrupts the running tasks and drops the queued ones; later tasks get a new pool.
     */
    public static synchronized void cancelAll() {
        executor.shutdownNow();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * The id of the drawable with this name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getDrawableId(String name) {
        return getDrawableId(AppContext.getInstance().getContext(), name);
    }

    /**
     * The id of the string array with this name, or 0 when there is none.
     */
    public static int getArrayResId(String name) {
        Context context = AppContext.getInstance().getContext();
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }

    /**
     * The label of an index type, from the labels (R.array.array_index) listed beside the types
     * (R.array.array_index_type); the type itself when it is not listed.
     */
    public static String getDirectory(Context context, String type) {
        String[] types = context.getResources().getStringArray(R.array.array_index_type);
        String[] labels = context.getResources().getStringArray(R.array.array_index);
        for (int i = 0; i < types.length && i < labels.length; i++) {
            if (types[i].equals(type)) {
                return labels[i];
            }
        }
        return type;
    }
}
