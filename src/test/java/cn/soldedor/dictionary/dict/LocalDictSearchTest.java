package cn.soldedor.dictionary.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.soldedor.dictionary.inside.Word;
import welderex.hub.AppUrls;
import welderex.hub.DictConfig;
import welderex.hub.Suggestion;

/**
 * The lookup rules of LocalDictSearch over the bundled sample dictionary (assets/ciku, words in
 * src/test/resources/ciku-sample). Without a network the dictionaries reload on the calling
 * thread, so every reload here has finished when it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDictSearchTest {
    private final LocalDictSearch search = LocalDictSearch.getInstance();

    @Before
    public void setUp() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        reload();
    }

    @Test
    public void homographsFormOneRangeFoundByKeyUwidAndIndex() {
        // Sorted keys: apple 0, apply 1, apricot 2, apron 3, bake 4, bark 5 and 6, basket 7, run 8.
        assertEquals("1005", search.searchByKey("bark").getUwid());
        assertEquals(Arrays.asList("1005", "1006"), search.searchUwidListByKey("bark"));
        assertEquals(2, search.searchWordListByKey("bark").size());
        assertEquals(5, search.searchByKeyForIndex("bark"));
        assertEquals(8, search.searchByKeyForIndex("run"));
        assertEquals("v.", search.searchByUwid("1006").getInsideData().getPos());
        assertEquals("bark", search.searchByUwidForInsideData("1005").getRealWord());

        // A missing key or uwid finds nothing.
        assertNull(search.searchByKey("zebra"));
        assertEquals(-1, search.searchByKeyForIndex("zebra"));
        assertTrue(search.searchUwidListByKey("zebra").isEmpty());
        assertNull(search.searchByUwid("9999"));
        assertNull(search.searchByKeyForVal("z_az"));

        // The index role: categories and a list of the A-Z index.
        assertEquals("az\ttopic", text(search.searchByKeyForVal("categories")));
        assertEquals("bake\t1007\tv.\nbark\t1005\tn.\nbark\t1006\tv.\nbasket\t1008\tn.",
                text(search.searchByKeyForVal("b_az")));
        assertTrue(search.listIndexKeys().containsAll(Arrays.asList("categories", "az", "topic", "a_az")));
    }

    @Test
    public void inflectedFormsReachTheirLemma() {
        // Irregular forms through the archtype role, regular ones through their stem.
        assertEquals("run", search.searchArchtypeKey("ran"));
        Word ran = search.searchByArchtypeKey("ran");
        assertEquals("1009", ran.getUwid());
        assertEquals("run", ran.getArchtypeKey());
        assertNull(search.searchArchtypeKey("apple"));
        assertEquals(Arrays.asList("1005", "1006"), search.searchStemUwidListByKey("barking"));
        assertEquals(Arrays.asList("1007"), search.searchStemUwidListByKey("baked"));
        assertEquals(Arrays.asList("1001"), search.searchStemUwidListByKey("Apples"));
        assertNull(search.searchStemUwidListByKey("zebras"));
        // A word in no dictionary, not even by its stem, has no lemma.
        assertNull(search.searchArchtypeKey("zebras"));
    }

    @Test
    public void suggestionsByPrefixAssistAndFuzzyKeys() {
        // Typed text is trimmed, cleaned of punctuation, lower-cased and made half-width first.
        for (String typed : new String[]{"  Apple!\t", "\u3000ＡＰＰＬＥ？", "APPLE,"}) {
            assertEquals(typed, Arrays.asList("0:apple:1001"), rows(search.getSuggestions(typed, "t_", false, null, new String[]{""})));
        }
        assertNull(search.getSuggestions("  ?! ", "t_", false, null, new String[]{""}));
        assertNull(search.getSuggestions("\u3000 ", "t_", false, null, new String[]{""}));
        // Exact word first, the rest of its prefix list after it without repeating it.
        assertEquals(Arrays.asList("0:bark:1005", "0:bark:1006"),
                rows(search.getSuggestions("Bark", "t_a_", false, "en_us", new String[]{"Words", "Related"})));
        assertEquals(Arrays.asList("0:apple:1001", "0:apply:1002", "0:apricot:1004", "0:apron:1003"),
                rows(search.getSuggestions(" ap", "t_a_", false, "en_us", new String[]{"Words", "Related"})));
        // A word with conjugation data gets the a_ section's title.
        assertEquals(Arrays.asList("0:run:1009", "2:Related:null"),
                rows(search.getSuggestions("run", "t_a_", false, "en_us", new String[]{"Words", "Related"})));

        // Fuzzy input: every two-letter piece must match, and the lists are intersected.
        assertEquals(Arrays.asList("2:Fuzzy:null", "3:apple:1001"),
                rows(search.getSuggestions("aple", "f_", true, "en_us", new String[]{"Fuzzy"})));
        assertEquals(Arrays.asList("2:Chinese:null", "3:bake:1007"),
                rows(search.getSuggestions("烘烤", "q_", true, "en_us", new String[]{"Chinese"})));
        assertTrue(search.getSuggestions("apzle", "f_", true, "en_us", new String[]{"Fuzzy"}).isEmpty());
        // Misspelled a_ keys lead an inflected form to its word.
        assertEquals(Arrays.asList("2:Forms:null", "1:run:1009"),
                rows(search.getSuggestions("ran", "a_", true, "en_us", new String[]{"Forms"})));
        assertTrue(search.getSuggestions("zz", "t_a_", false, "en_us", new String[]{"Words", "Related"}).isEmpty());
    }

    @Test
    public void aMissingCopyIsUnpackedAgainAndADamagedFileLeavesItsTypeUnloaded() throws Exception {
        File unpacked = new File(AppUrls.getDictDir() + "ciku", "en_word");
        assertTrue(unpacked.delete());
        reload();
        assertTrue(unpacked.isFile());
        assertEquals("1001", search.searchByKey("apple").getUwid());

        // A downloaded word dictionary that is not gzip data: that type stays unloaded and answers
        // nothing, while the other types still answer.
        File damaged = new File(AppUrls.getDictDir(), "extra_word.dgz");
        Files.write(damaged.toPath(), "not a dictionary".getBytes(StandardCharsets.UTF_8));
        try {
            reload();
            assertEquals(2, search.getLocalDigitDictListByType(DictConfig.getWordType()).size());
            assertFalse(search.isLoadedByType(DictConfig.getWordType(), false));
            assertNull(search.searchByKey("apple"));
            assertEquals("az\ttopic", text(search.searchByKeyForVal("categories")));
        } finally {
            damaged.delete();
            reload();
        }
        assertEquals("1001", search.searchByKey("apple").getUwid());
    }

    /** Reloads on this thread, after any reload already running elsewhere has finished. */
    private void reload() throws InterruptedException {
        while (!search.reloadLocalDict()) {
            Thread.sleep(50);
        }
    }

    /** type:word:uwid of each suggestion row. */
    private static List<String> rows(List<Suggestion> suggestions) {
        List<String> rows = new ArrayList<>();
        for (Suggestion s : suggestions) {
            rows.add(s.getType() + ":" + s.getData().getRealWord() + ":" + s.getData().getWid());
        }
        return rows;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
