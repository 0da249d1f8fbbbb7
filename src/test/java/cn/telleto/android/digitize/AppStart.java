package cn.telleto.android.digitize;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.ApiStubServer;

/**
 * The start command (not a test; surefire leaves it out of the default run):
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}. Starts the API
 * stand-in, launches the manifest's launcher activity as Android does, lets the app run its own
 * flow (consent agreed with the dialog's button, the guide left by its button, the side menu
 * opened by the home screen's menu button) and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        ApiStubServer server = AppTestSupport.startServer();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            Activity start = AppTestSupport.start(launcher);
            AppTestSupport.settle(300);
            shoot("1-consent", start, ShadowDialog.getLatestDialog());

            AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
            Activity guide = AppTestSupport.next(start);
            AppTestSupport.settle(300);
            shoot("2-guide", guide, null);
            ViewPager pager = guide.findViewById(R.id.viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            AppTestSupport.settle(300);
            shoot("3-guide-last", guide, null);

            AppTestSupport.clickButton(pager);   // the last page's way out
            Activity main = AppTestSupport.next(guide);
            AppTestSupport.settle(2000);
            animate();
            shoot("4-main", main, null);

            main.findViewById(R.id.iv_menu).performClick();
            animate();
            shoot("5-menu", main, null);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper 2 s ahead on its clock, so animations (chart, drawer) come to rest. */
    private static void animate() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Draws the activity's window, and the dialog's window centred over it, into a PNG. */
    private void shoot(String name, Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File(screens, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
