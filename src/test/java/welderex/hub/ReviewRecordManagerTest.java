package welderex.hub;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.soldedor.base.dbentrys.FavoriteWord;

/** The review schedule: familiarity moves, next review days, and the counts the plan screens show. */
@RunWith(RobolectricTestRunner.class)
public class ReviewRecordManagerTest {
    private final FavoriteManager favorites = FavoriteManager.getInstance();
    private final ReviewRecordManager reviews = ReviewRecordManager.getInstance();

    @Before
    public void setUp() {
        favorites.clearUserData();
    }

    @Test
    public void knownWordsClimbOneLevelAndComeBackLaterUnknownOnesFallToLevelOneAndStayDue() {
        favorites.addFavorite(1001, FavoriteManager.FIXED_WORD_FID, FavoriteWord.TYPE_SCB);
        favorites.savePlanWords(plan(1001, 0, 1002, 1, 1003, 2, 1004, 3, 1005, 4, 1006, 3));
        assertEquals(6, favorites.getWordsToReview().size());
        assertEquals(1, favorites.getPlanStatus());

        for (int uwid = 1001; uwid <= 1005; uwid++) {
            reviews.recordReview(uwid, 0, 1);
        }
        reviews.recordReview(1006, 3, 0);
        // uwid, level, days until the next review
        assertEquals(Arrays.asList("1001:1:1", "1002:2:2", "1003:3:4", "1004:4:7", "1005:4:7", "1006:1:0"), planState());
        assertEquals(1, favorites.getWords(-1, FavoriteWord.TYPE_SCB, false, -1).get(0).familiar);
        assertEquals(Arrays.asList(1006), ids(favorites.getWordsToReview()));
        assertEquals(FavoriteManager.dayStart(0), TimeUtil.getDayStamp(favorites.getNextReviewTime() * 1000) / 1000);
        assertEquals(2, favorites.getTomorrowReviewCount());
        assertEquals(Arrays.asList(2, 1, 1, 2), reviews.getFamiliarLevelCounts());
        assertEquals(Arrays.asList(1001, 1006), new ArrayList<>(reviews.getWordsByFamiliarity(1).keySet()));
        assertEquals(6, reviews.getTodayReviewedCount());
        assertEquals(5, reviews.getTodayMasteredCount());

        // Unknown, then known in the same session: one word reviewed, known once.
        reviews.recordReview(1006, 3, 1);
        assertEquals(6, reviews.getTodayReviewedCount());
        assertEquals(6, reviews.getKnownTotal());
        Map<Long, Integer> days = reviews.getDailyReviewCounts(4);
        assertEquals(Arrays.asList(FavoriteManager.dayStart(-3), FavoriteManager.dayStart(-2),
                FavoriteManager.dayStart(-1), FavoriteManager.dayStart(0)), new ArrayList<>(days.keySet()));
        assertEquals(Arrays.asList(0, 0, 0, 6), new ArrayList<>(days.values()));

        // Nothing due: no reminder today; a plan of mastered words only asks for a new plan.
        assertEquals(FavoriteManager.dayStart(1), favorites.getNextReviewTime());
        favorites.savePlanWords(plan(1004, 4, 1005, 4));
        assertEquals(Arrays.asList("1004:4:7", "1005:4:7"), planState());
        assertEquals(0, favorites.getPlanStatus());
    }

    private List<String> planState() {
        List<String> state = new ArrayList<>();
        for (FavoriteWord word : favorites.getFavorites()) {
            state.add(word.uwid + ":" + word.familiar + ":" + word.day);
        }
        return state;
    }

    private static List<Integer> ids(List<FavoriteWord> words) {
        List<Integer> ids = new ArrayList<>();
        for (FavoriteWord word : words) {
            ids.add(word.uwid);
        }
        return ids;
    }

    private static Map<Integer, Integer> plan(int... uwidAndLevel) {
        Map<Integer, Integer> plan = new LinkedHashMap<>();
        for (int i = 0; i < uwidAndLevel.length; i += 2) {
            plan.put(uwidAndLevel[i], uwidAndLevel[i + 1]);
        }
        return plan;
    }
}
