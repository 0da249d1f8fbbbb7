package cn.telleto.android.digitize.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import welderex.hub.AppContext;

@RunWith(RobolectricTestRunner.class)
public class DevModeServerTest {
    private ApiStubServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("dev_server_port", port).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void devRowStartsTheServerWithTheRootPageAndStopsIt() throws Exception {
        AppTestSupport.startAndAgree();
        Activity main = AppTestSupport.next(AppTestSupport.launch());
        // A dev build: its StartActivity hands AppContext the build type "dev".
        AppContext.getInstance().init(false, main.getPackageName(), "dev", "oxford_concisedict_17201",
                "", "", 370, "3.6.10", "", false, "");
        ((NavigationView) main.findViewById(R.id.nv_main_navigation_menu)).getMenu()
                .performIdentifierAction(R.id.main_navi_setting, 0);
        Activity settings = AppTestSupport.next(main);
        assertTrue(settings instanceof SettingActivity);
        View row = settings.findViewById(R.id.setting_dev_mode);
        assertEquals(View.VISIBLE, row.getVisibility());

        slide(row.findViewById(R.id.setting_item_complex_slip_button), 10000);
        String root = get("/");
        assertTrue(root, root.contains("<h1>oxford_concisedict_17201</h1>"));
        assertTrue(root, root.contains("action=\"http://127.0.0.1:" + port + "/search\""));

        slide(row.findViewById(R.id.setting_item_complex_slip_button), 0);
        try {
            get("/");
            fail("the dev server still answers");
        } catch (ConnectException expected) {
        }
    }

    /** A press at the switch's left edge released at x, as a finger drags it. */
    private static void slide(View slipButton, float x) {
        long now = SystemClock.uptimeMillis();
        slipButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slipButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 0, 0));
    }

    private String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
