/*
 * Drives a dev build end to end under Robolectric. The settings screen's dev-mode switch starts a
 * local HTTP server on the port picked in setUp. The test fetches the server's root page and then
 * a search page while an entry is open in the app. It then turns the switch off and expects the
 * connection to be refused. setUp must store the port before any activity starts the server.
 * tearDown stops the manager, puts AppContext back to a release build and clears
 * DictionaryManager's Lua state, so later tests start clean. The get helper is the only client and
 * reads each body as UTF-8.
 */
package cn.telleto.android.digitize.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Stream;

import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.lua.html.AndroidLuaTool;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.DetailActivityTest;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.AppContext;
import welderex.hub.DevModeManager;

@RunWith(RobolectricTestRunner.class)
public class DevModeServerTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    /**
     * The free port found in setUp is written to the settings preferences under dev_server_port.
     * Every URL the test builds, and every address it expects inside the served pages, uses this
     * port.
     */
    private int port;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 lets the OS choose a free port. The socket closes at the end of the
        // block, so the port is released for the dev server to bind later.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // commit writes synchronously, so the port is stored before the test opens any activity;
        // apply would write asynchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("dev_server_port", port).commit();
    }

    @After
    public void tearDown() throws Exception {
        // The process of a dev build ends here: its server, build type and Lua state (which reads
        // templates from the dev folder) do not reach the tests after this one.
        DevModeManager.getInstance().stop();
        AppContext.getInstance().init(false, "", "release", "oxford_concisedict_17201", "", "", 370, "3.6.10", "", false, "");
        // luaState is private, so reflection is needed; setting it to null drops the state that
        // was built while templates came from the dev folder.
        Field luaState = DictionaryManager.class.getDeclaredField("luaState");
        luaState.setAccessible(true);
        luaState.set(DictionaryManager.getInstance(), null);
    }

    @Test
    public void devRowStartsTheServerThatSearchesTheOpenEntryAndStopsIt() throws Exception {
        Activity main = AppTestSupport.openMain();
        // A dev build: its StartActivity hands AppContext the build type "dev".
        AppContext.getInstance().init(false, main.getPackageName(), "dev", "oxford_concisedict_17201",
                "", "", 370, "3.6.10", "", false, "");
        // This must happen before the switch is turned on and before any entry renders, since the
        // Lua state reads its templates from this folder.
        copyTemplates(new File(AndroidLuaTool.getDevFolderPath()));
        Activity settings = AppTestSupport.openFromMenu(main, R.id.main_navi_setting);
        assertTrue(settings instanceof SettingActivity);
        View row = settings.findViewById(R.id.setting_dev_mode);
        assertEquals(View.VISIBLE, row.getVisibility());

        // Sliding the slip button to 10000, far past its end, turns it on. The server must then
        // answer at once, with the dictionary name as its heading and a search form that posts
        // back to this port.
        AppTestSupport.slide(row.findViewById(R.id.setting_item_complex_slip_button), 10000);
        String root = get("/");
        assertTrue(root, root.contains("<h1>oxford_concisedict_17201</h1>"));
        assertTrue(root, root.contains("action=\"http://127.0.0.1:" + port + "/search\""));

        // An entry open in the app; the browser's search shows another word in it and gets its page.
        main.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        detail.searchEdit.setText("apple");
        detail.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waits until the entry page shows its definitions, so an entry is really open before the
        // browser-side search is sent.
        assertTrue(AppTestSupport.waitUntil(() -> DetailActivityTest.html(detail, "class=\"defs\"") != null));
        // The request runs on another thread while waitUntil polls on the test thread, so the test
        // thread is not blocked while the server builds the page for "apply".
        Future<String> search = Executors.newSingleThreadExecutor().submit(() -> get("/search?q=apply"));
        assertTrue(AppTestSupport.waitUntil(search::isDone));
        String page = search.get();
        // The page must be the entry for the searched word, not the open one, with the dev script
        // from this port appended just before the closing body tag.
        assertTrue(page, page.contains("<title>apply") && page.contains("To ask formally")
                && page.contains("src=\"http://127.0.0.1:" + port + "/common/dev.js\"></script></body>"));

        // Sliding to 0 switches dev mode off; the socket must then be closed, so a plain GET fails
        // with ConnectException rather than an HTTP error.
        AppTestSupport.slide(row.findViewById(R.id.setting_item_complex_slip_button), 0);
        try {
            get("/");
            fail("the dev server still answers");
        } catch (ConnectException expected) {
        }
    }

    /** The page templates, as a developer puts them into the dev folder (Lua scripts beside the pages). */
    private static void copyTemplates(File folder) throws IOException {
        Path themes = Paths.get("src/main/assets/themes");
        try (Stream<Path> files = Files.walk(themes)) {
            // The cast turns the stream's iterator method into an Iterable, so Files.copy can
            // throw IOException out of a plain loop, which a forEach lambda could not do.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path name = themes.relativize(file);
                // Path.startsWith compares whole name elements. A file whose first element is lua
                // is flattened to its bare file name beside the pages; any other file keeps its
                // relative path. For example, lua/a/b.lua goes to b.lua, while pages/c.html stays
                // pages/c.html.
                Path target = folder.toPath().resolve(name.startsWith("lua") ? name.getFileName() : name);
                // Creates any missing subfolders; REPLACE_EXISTING lets repeated runs overwrite
                // earlier copies.
                Files.createDirectories(target.getParent());
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private String get(String path) throws IOException {
        // getInputStream opens the connection. A closed port therefore surfaces here as
        // ConnectException, and an error status as an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
