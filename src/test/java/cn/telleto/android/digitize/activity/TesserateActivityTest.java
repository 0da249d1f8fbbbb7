/*
 * Tests the camera look-up screen TesserateActivity from the quick search and home screens: the
 * result card with sound, word book and entry page; the no-result card for an unknown word; a
 * camera without autofocus with a cancelled press; and a missing English language. openCamera
 * opens the screen, waits for the local dictionary and the engine, and fires the surface
 * callbacks; show then presses the button, completes focus and feeds a frame built by frame. frame
 * reads the laid-out positions of the surface and the selection box, so it works only after
 * openCamera has the screen laid out. setUp empties the word book and grants the camera permission
 * and autofocus before every test.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.tesseract.OcrEngine;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.fragment.DetailWebGroupFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.AddScbDialog;
import welderex.hub.FavoriteManager;
import welderex.hub.SoundRequestManager;

/**
 * Camera look-up from the quick search screen and the home screen. The camera is Robolectric's
 * ShadowCamera; the test plays the device: it creates the preview surface, focuses, and hands the
 * preview callback frames of a drawn picture of a word. The OCR really runs Debian's tesseract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TesserateActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    /**
     * JUnit creates a new test instance for every test, so this field holds that test's
     * Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The word book is a process-wide singleton: start each test with an empty one.
        FavoriteManager.getInstance().clearUserData();
        // Granting CAMERA before the screen opens keeps it from stopping at a permission request;
        // autofocus is reported present here and one test turns it off again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
    }

    @Test
    public void aWordShownToTheCameraGetsItsCardSoundWordBookAndEntry() throws Exception {
        TesserateActivity tess = openCamera();
        show(tess, "apple");
        assertEquals("apple", text(tess, R.id.tv_title));
        assertEquals("ˈæpəl", text(tess, R.id.tv_symbol));
        assertTrue(text(tess, R.id.tv_def).contains("A round fruit"));

        tess.findViewById(R.id.tts_audio).performClick();
        // Plays are counted per word id; "1001" is the id of apple as the card, the word book and
        // the entry page all show it.
        assertEquals(1, SoundRequestManager.getInstance().getPlayCount("1001"));
        AppTestSupport.settle(100);

        // No default word-book folder: the add dialog lists the folders; picking one saves the word.
        tess.findViewById(R.id.iv_add_scb).performClick();
        AppTestSupport.settle(100);
        // More than one dialog can be showing, so the add dialog is picked by type rather than
        // taken as the latest.
        Dialog add = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AddScbDialog).findFirst().get();
        ((RecyclerView) add.findViewById(R.id.add_scb_recycler_view)).getChildAt(0).performClick();
        add.findViewById(R.id.add_scb_sure).performClick();
        AppTestSupport.settle(100);
        // The saved word is checked through FavoriteManager with 1 and the word id 1001.
        assertTrue(FavoriteManager.getInstance().isFavorite(1, 1001));
        assertEquals(tess.getString(R.string.memo_addword_success), ShadowToast.getTextOfLatestToast());

        tess.findViewById(R.id.tv_detail).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(tess);
        assertEquals(DetailActivity.TYPE_CAMERA_SEARCH, detail.getIntent().getStringExtra("detail_type"));
        DetailWebGroupFragment group = (DetailWebGroupFragment) detail.getSupportFragmentManager()
                .findFragmentById(com.mobile.auth.R.id.content);
        assertTrue(AppTestSupport.waitUntil(() -> group.getCurrentWord() != null));
        assertEquals("1001", group.getCurrentWord().getUwid());
    }

    @Test
    public void aWordNotInTheDictionaryGetsTheNoResultCard() throws Exception {
        TesserateActivity tess = openCamera();
        show(tess, "zebra");
        assertEquals("zebra", text(tess, R.id.tv_title));
        assertEquals(tess.getString(R.string.ocr_no_result), text(tess, R.id.tv_no_result));
        assertEquals(View.GONE, tess.findViewById(R.id.ll_detail).getVisibility());
        assertEquals(View.GONE, tess.findViewById(R.id.iv_add_scb).getVisibility());
    }

    @Test
    public void aCameraWithoutAutoFocusStillReadsTheWordAndACancelledPressLetsGo() throws Exception {
        // Overrides the flag from setUp before the screen opens; the frame is then fed with no
        // autofocus request or callback.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, false);
        TesserateActivity tess = openCamera();
        // The activity's private "camera" field is read by reflection to reach its preview size
        // and its shadow.
        Camera camera = ReflectionHelpers.getField(tess, "camera");
        View press = tess.findViewById(R.id.tv_press);
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(tess, "apple", size.width, size.height));
        assertTrue(AppTestSupport.waitUntil(() -> tess.findViewById(com.mobile.auth.R.id.content).getVisibility() == View.VISIBLE));
        assertEquals("apple", text(tess, R.id.tv_title));
        // The system takes the touch away (a cancel instead of the lift): the button is let go.
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL));
        // After the cancel the button text returns to the ocr_2_press string.
        assertEquals(tess.getString(R.string.ocr_2_press), text(tess, R.id.tv_press));
    }

    /** A device whose OCR engine has no English trained data. */
    @Implements(OcrEngine.class)
    public static class ShadowOcrEngineWithoutEnglish {
        /**
         * Answers false for any language, so the engine reports no trained data.
         */
        @Implementation
        protected static boolean hasLanguage(String language) {
            return false;
        }
    }

    @Test
    @Config(shadows = ShadowOcrEngineWithoutEnglish.class, instrumentedPackages = "org.tesseract")
    public void withoutTrainedDataTheScreenSaysSoAndCannotScan() throws Exception {
        // From the home screen's camera button this time.
        Activity main = AppTestSupport.openMain();
        AppTestSupport.settle(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchLeftView).getVisibility());
        main.findViewById(R.id.iv_camera).performClick();
        TesserateActivity tess = (TesserateActivity) AppTestSupport.next(main);
        // The tip is set asynchronously, so the test polls for the ocr_tess_error text; the press
        // button stays disabled, so no scan can start.
        assertTrue(AppTestSupport.waitUntil(() -> tess.getString(R.string.ocr_tess_error).equals(text(tess, R.id.tv_tip))));
        assertFalse(tess.findViewById(R.id.tv_press).isEnabled());
    }

    /** From the quick search screen's camera icon to a running preview, engine ready. */
    private TesserateActivity openCamera() throws Exception {
        Activity quick = AppTestSupport.start(new Intent(app, QuickSearchActivity.class));
        // Waits for the local dictionary before opening the camera, so the word read by OCR can be
        // looked up.
        assertTrue(AppTestSupport.waitUntil(() -> LocalDictSearch.getInstance().isLoadedLocalDict(false)));
        quick.findViewById(R.id.iv_camera).performClick();
        TesserateActivity tess = (TesserateActivity) AppTestSupport.next(quick);
        // The press button becomes enabled once the engine is ready, and only then are the surface
        // callbacks fired.
        assertTrue(AppTestSupport.waitUntil(() -> tess.findViewById(R.id.tv_press).isEnabled()));
        SurfaceView surface = tess.findViewById(R.id.mySurfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks by itself, so the test calls surfaceCreated
        // on every registered callback and then reports a change with the view's size, as a device
        // would when the preview surface appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        return tess;
    }

    /** Holds the press button, the camera focuses and sees the word inside the box; waits for the card. */
    private static void show(TesserateActivity tess, String word) throws Exception {
        Camera camera = ReflectionHelpers.getField(tess, "camera");
        ShadowCamera device = shadowOf(camera);
        View press = tess.findViewById(R.id.tv_press);
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // With autofocus on, the key-down must request a focus; reporting success lets the next
        // preview frame be read.
        assertTrue(device.hasRequestedAutoFocus());
        device.invokeAutoFocusCallback(true, camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the camera's preview size so its length matches the NV21 size the
        // callback expects.
        device.invokePreviewCallback(frame(tess, word, size.width, size.height));
        assertTrue(AppTestSupport.waitUntil(() -> tess.findViewById(com.mobile.auth.R.id.content).getVisibility() == View.VISIBLE));
        // The finger is lifted only after the result container is visible, so the press lasts
        // through the whole read.
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
    }

    /**
     * A preview frame (NV21) of a white page with the word in black where the selection box is.
     * The scene is drawn as the screen shows it; the sensor sees it turned, since the preview is
     * displayed turned by 90 degrees (sensor x runs down the screen, sensor y from right to left).
     */
    private static byte[] frame(TesserateActivity tess, String word, int width, int height) {
        View surface = tess.findViewById(R.id.mySurfaceView);
        View box = tess.findViewById(R.id.selectView);
        int[] origin = new int[2];
        int[] at = new int[2];
        surface.getLocationInWindow(origin);
        box.getLocationInWindow(at);
        // Both locations are in window coordinates, so subtracting the surface origin gives the
        // box in surface pixels: a box at (100, 400) over a surface at (0, 200) gives left 100,
        // top 200.
        Rect where = new Rect(at[0] - origin[0], at[1] - origin[1], 0, 0);
        where.right = where.left + box.getWidth();
        where.bottom = where.top + box.getHeight();

        int viewWidth = surface.getWidth();
        int viewHeight = surface.getHeight();
        Bitmap scene = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text height is 60 % of the box height and the baseline sits 0.35 text sizes below the
        // box centre, which puts lowercase letters about mid-box: a 100 px box gives 60 px text
        // with its baseline 21 px below the centre.
        paint.setTextSize(where.height() * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(word, where.exactCenterX(), where.exactCenterY() + paint.getTextSize() * 0.35f, paint);

        // NV21 is a full-size luma plane of width*height bytes followed by interleaved chroma at
        // half that size, so a 640x480 frame has 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int sy = 0; sy < height; sy++) {
            for (int sx = 0; sx < width; sx++) {
                // Sensor row sy maps to screen column viewWidth - 1 - sy*viewWidth/height, counted
                // from the right, and sensor column sx to screen row sx*viewHeight/width; with
                // height 480 and viewWidth 1080, sy 240 reads column 1079 - 540 = 539.
                int pixel = scene.getPixel(viewWidth - 1 - sy * viewWidth / height, sx * viewHeight / width);
                // Luma is the plain average of red, green and blue, so white paper gives 255 and
                // black ink 0, stored as a signed byte.
                nv21[sy * width + sx] = (byte) ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3);
            }
        }
        // Setting all chroma bytes to 128, the neutral value, leaves a grey frame whose picture is
        // carried by the luma plane alone.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime; the touch is at (10, 10) with no
        // meta state.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
