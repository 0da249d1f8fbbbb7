package cn.soldedor.dictionary.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.telleto.android.digitize.AppTestSupport;
import welderex.hub.AppContext;
import welderex.hub.Suggestion;

/**
 * How LocalDictSearch turns typed text into a dictionary key before it looks it up: trimmed,
 * punctuation dropped, lower case, full-width letters made plain. The dictionaries are bundled
 * ones (asset folder "ciku"), served from a package made here.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDictSearchKeyTest {
    private static final String ENTRY = "{\"uwid\":\"%s\",\"key\":\"%s\",\"word\":\"%s\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File apk = tmp.newFile("ciku.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/ciku/testword.dgz"));
            zip.write(LocalDigitDictTest.gzip("apple\t1001\t" + String.format(ENTRY, 1001, "apple", "apple"),
                    "apples\t1002\t" + String.format(ENTRY, 1002, "apples", "apples")));
            zip.putNextEntry(new ZipEntry("assets/ciku/testsuggest.dgz"));
            zip.write(LocalDigitDictTest.gzip("t_apple\t\t1001,1002"));
        }
        LocalDictSearch.getInstance().closeLocalDict();
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        AppContext.getInstance().init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
    }

    @After
    public void tearDown() {
        LocalDictSearch.getInstance().closeLocalDict();
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedTextIsTrimmedCleanedLowerCasedAndMadeHalfWidthBeforeTheLookUp() throws Exception {
        LocalDictSearch search = LocalDictSearch.getInstance();
        // the first look-up starts loading the dictionaries; wait until every one is loaded
        assertTrue(AppTestSupport.waitUntil(() -> search.searchByKey("apple") != null && search.isLoadedLocalDict(false)));

        for (String typed : new String[]{"  Apple!\t", "\u3000ＡＰＰＬＥ？", "APPLE,"}) {
            assertEquals(typed, List.of("0:apple", "0:apples"), rows(search.getSuggestions(typed, "t_", false, null, new String[]{""})));
        }
        assertNull(search.getSuggestions("  ?! ", "t_", false, null, new String[]{""}));
        assertNull(search.getSuggestions("\u3000 ", "t_", false, null, new String[]{""}));
    }

    private static List<String> rows(List<Suggestion> suggestions) {
        List<String> rows = new ArrayList<>();
        for (Suggestion s : suggestions) {
            rows.add(s.getType() + ":" + s.getData().getRealWord());
        }
        return rows;
    }
}
