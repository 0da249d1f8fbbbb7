/*
 * Feeds ReflectTools a word's data as the request map a page sends. It then checks which tabs are
 * offered, the HTML for each tab, and the JSON a tab gets on refresh. getDetailTitleList must run
 * first, since page and refresh only name a position and read the word stored by that call.
 * tearDown calls onDestory, so that stored state does not carry into the next test.
 */
package cn.telleto.android.digitize.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReflectToolsTest {

    @After
    public void tearDown() {
        ReflectTools.onDestory();
    }

    @Test
    public void theWordDataDecidesTheTabsAndEachTabGetsItsPage() throws Exception {
        // Examples together with a statistic block, even an empty one, give tabs 0, 1 and 2. No
        // examples and no statistic give only tab 0. A statistic alone gives tabs 0 and 2.
        assertEquals(Arrays.asList(0, 1, 2), tabs("[{\"uwid\":\"2001\",\"sen\":\"She packed an apple.\"}]", "{\"items\":[]}"));
        assertEquals(Arrays.asList(0), tabs("[]", null));
        List<Integer> tabs = tabs("[]", "{\"items\":[{\"name\":\"Level\",\"value\":\"B2\"}]}");
        assertEquals(Arrays.asList(0, 2), tabs);
        // The second tab is then the statistics page; the first keeps the word's senses.
        assertTrue(page(1).contains("<tr><th>Level</th><td>B2</td></tr>"));
        String first = page(0);
        // The senses page has no table rows, so the statistic rows appear only on their own tab.
        assertTrue(first.contains("A round fruit") && first.contains("<title>apple</title>") && !first.contains("<tr>"));
    }

    @Test
    public void aFavouriteChangeReachesTheNextRefreshOfAWordTabOnce() throws Exception {
        tabs("[{\"uwid\":\"2001\",\"sen\":\"She packed an apple.\"}]", null);
        // Gives word 2001, the word of the stored example, status 1.
        ReflectTools.updateUwidList("2001", 1);
        // Only the first refresh of tab 1 carries the new status; the second has no scbStatus, so
        // each change is delivered once. Tab 0 gets the font size.
        assertEquals(1, refresh(1).getJSONObject("scbStatus").getInt("2001"));
        assertFalse(refresh(1).has("scbStatus"));
        assertEquals("10", refresh(0).getString("fontSize"));
    }

    private static List<Integer> tabs(String examples, String statistic) {
        Map<String, String> request = new HashMap<>();
        request.put("uwid", "1001");
        // The JSON is built by concatenation: chaju takes the examples array, and the statistic
        // key is added only when a value is given, so null leaves it out.
        request.put("data", "{\"uwid\":\"1001\",\"key\":\"apple\",\"word\":\"apple\",\"body\":[{\"pos\":\"n.\","
                + "\"def\":\"A round fruit.\",\"chDef\":\"苹果\"}],\"chaju\":" + examples
                + (statistic == null ? "" : ",\"statistic\":" + statistic) + "}");
        return ReflectTools.getDetailTitleList(request);
    }

    private static String page(int position) {
        Map<String, String> request = new HashMap<>();
        // The same index is sent as both location and position.
        request.put("location", String.valueOf(position));
        request.put("position", String.valueOf(position));
        return ReflectTools.assembleHtml(request);
    }

    private static JSONObject refresh(int location) {
        Map<String, String> request = new HashMap<>();
        request.put("location", String.valueOf(location));
        return ReflectTools.getRefreshJson(request);
    }
}
