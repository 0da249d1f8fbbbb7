/*
 * The app's list of screens in front, kept by activity lifecycle callbacks that the application
 * registers, and by BaseActivity as it resumes and stops. Each screen is keyed by its local class
 * name, in the order it last came to the front, so the last one is the top screen.
 */
package welderex.hub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AppActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final AppActivityManager instance = new AppActivityManager();

    private final LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();

    public static AppActivityManager get() {
        return instance;
    }

    /**
     * Puts the screen on top, in place of an earlier entry under the same name.
     */
    public synchronized void add(String name, Activity activity) {
        activities.remove(name);
        activities.put(name, activity);
    }

    public synchronized void remove(String name) {
        activities.remove(name);
    }

    /**
     * The screen that came to the front last, or null when none is in front.
     */
    public synchronized Activity getTopActivity() {
        Activity top = null;
        for (Activity activity : activities.values()) {
            top = activity;
        }
        return top;
    }

    /**
     * Finishes every listed screen (on the main thread) and empties the list; called when the app
     * exits.
     */
    public void release() {
        List<Activity> screens;
        synchronized (this) {
            screens = new ArrayList<>(activities.values());
            activities.clear();
        }
        for (Activity activity : screens) {
            activity.runOnUiThread(activity::finish);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        add(activity.getLocalClassName(), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (this) {
            if (activities.get(activity.getLocalClassName()) == activity) {
                remove(activity.getLocalClassName());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
