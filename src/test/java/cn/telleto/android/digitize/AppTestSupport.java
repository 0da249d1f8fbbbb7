package cn.telleto.android.digitize;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.telleto.android.digitize.activity.StartActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import welderex.hub.UserSettings;

/**
 * What the Robolectric tests share: the API stand-in server on 127.0.0.1 with its data folder
 * stubs/data, pointed at through the app's base-URL setting, the app started from its launcher
 * activity as Android starts it, and a way to let background work and the main looper run.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the API stand-in on a free port and points the app's base-URL setting at it. */
    public static ApiStubServer startServer() throws Exception {
        ApiStubServer server = new ApiStubServer(new File("stubs/data"), 0);
        server.start();
        UserSettings.getInstance().setApiBaseUrl(server.getBaseUrl());
        return server;
    }

    /**
     * The API stand-in for each test of a class:
     * {@code @Rule public final AppTestSupport.Server server = new AppTestSupport.Server();}
     */
    public static final class Server extends ExternalResource {
        private ApiStubServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** The JSON bodies the stand-in received at path, oldest first. */
        public List<JsonObject> received(String path) {
            return server.received(path);
        }
    }

    /** Runs the main looper, with pauses for background threads, until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Lets the main looper and background threads run for a while. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one and starts it with that intent, as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent[] found = new Intent[1];
        if (!waitUntil(() -> (found[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(found[0]);
    }

    public static Activity start(Intent intent) throws Exception {
        // Android creates the manifest's content providers before any activity (Picasso's hands it the
        // app's context for Picasso.get()); Robolectric creates none of them.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * The launcher activity, started as Android starts it, in what stands for a new process: the
     * event bus and the material library's Snackbar queue are statics that outlive a test in the same
     * JVM, so screens of an earlier test would still take events (and start their work) and a bar
     * left "showing" there would hold every later bar back.
     */
    public static Activity launch() throws Exception {
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        clearStatic("com.google.android.material.snackbar.SnackbarManager", "snackbarManager");
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StartActivity.class));
    }

    /**
     * Hands the result of an activity that has finished back to the one that started it for a
     * result, then resumes that one, as Android does on the way back.
     */
    public static void returnResult(Activity caller, Activity finished) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        instrumentation.callActivityOnResume(caller);
        ShadowLooper.idleMainLooper();
    }

    private static void clearStatic(String type, String field) throws Exception {
        java.lang.reflect.Field value = Class.forName(type).getDeclaredField(field);
        value.setAccessible(true);
        value.set(null, null);
    }

    /** Presses a button of the dialog showing last (DialogInterface.BUTTON_POSITIVE ...). */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** From the launcher through the consent dialog (agreed) to the next screen it opens. */
    public static Activity startAndAgree() throws Exception {
        Activity start = launch();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return next(start);
    }

    /** From the launcher (first run: the guide) to the main screen, as the user reaches it. */
    public static Activity openMain() throws Exception {
        startAndAgree();
        return next(launch());
    }

    /** The screen the side menu's item opens from the main screen. */
    public static Activity openFromMenu(Activity main, int item) throws Exception {
        NavigationView[] menu = new NavigationView[1];
        if (!waitUntil(() -> (menu[0] = main.findViewById(R.id.nv_main_navigation_menu)) != null)) {
            throw new AssertionError("no side menu");
        }
        menu[0].getMenu().performIdentifierAction(item, 0);
        return next(main);
    }

    /** The first fragment of the type among the activity's fragments and theirs, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Clicks the first button in the view's tree that takes the click; false if none does. */
    public static boolean clickButton(View view) {
        if (view instanceof Button) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickButton(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A press at a slide switch's left edge released at x, as a finger drags it. */
    public static void slide(View slipButton, float x) {
        long now = SystemClock.uptimeMillis();
        slipButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slipButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 0, 0));
    }

    /** The shown TextView in the view's tree that shows text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the view id in each row the list shows. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
