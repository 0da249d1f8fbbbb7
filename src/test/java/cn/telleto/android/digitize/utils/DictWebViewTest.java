package cn.telleto.android.digitize.utils;

import static cn.telleto.android.digitize.activity.DetailActivityTest.bridge;
import static cn.telleto.android.digitize.activity.DetailActivityTest.html;
import static cn.telleto.android.digitize.activity.DetailActivityTest.lastJs;
import static cn.telleto.android.digitize.activity.DetailActivityTest.openEntry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.welderex.asr.api.WelderexAppSpeechApi;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.DetailActivityTest;
import cn.telleto.android.digitize.activity.HelpOrAboutActivity;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.ClickSearchDialog;
import cn.telleto.android.digitize.view.SingleButtonDialog;
import cn.telleto.android.digitize.view.TimerDialog;
import cn.telleto.android.digitize.view.WaveDialog;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.FavoriteManager;
import welderex.hub.SoundRequestManager;
import welderex.hub.WebStorage;

@RunWith(RobolectricTestRunner.class)
public class DictWebViewTest {
    private static final String PLAY = "{\"uwid\":\"1001\",\"name\":\"apple\",\"lang\":\"en\",\"v\":\"1\","
            + "\"startCallback\":\"soundStart\",\"endCallback\":\"soundEnd\"}";
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void aWordsSoundPlaysOnceThenTheTrialGateRefusesIt() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        DetailActivity detail = openEntry("apple");
        bridge(detail).playSound(PLAY);
        assertTrue(AppTestSupport.waitUntil(() -> SoundRequestManager.getInstance().getPlayCount("1001") == 1));
        File sound = new File(AppUrls.getSoundDirectory() + CommonUtils.createSoundId("apple", "en"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/sounds/en/apple.mp3")), Files.readAllBytes(sound.toPath()));
        assertEquals(List.of(DataSource.toDataSource(sound.getPath())), played);

        // Not activated: the word's second play (from the page or a speaker button) offers activation.
        bridge(detail).playSound(PLAY);
        AppTestSupport.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleButtonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("javascript:soundEnd();", lastJs(detail));
        ShadowDialog.getLatestDialog().dismiss();
        detail.playSound2("1001", "apple", "en", "5", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Counted by the hour instead: the countdown to the next hour.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("sound_limit_by_hour", true).putInt("sound_limit_per_hour", 1).commit();
        bridge(detail).playSound(PLAY);
        AppTestSupport.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimerDialog);
        detail.cancelCountdown();
        assertEquals(1, played.size());
        assertEquals(1, SoundRequestManager.getInstance().getPlayCount("1001"));
    }

    @Test
    public void aPictureOpensFullScreenFromTheMediaPackage() throws Exception {
        Files.copy(Paths.get("src/test/resources/media/oxford_concisedict_17201_media.pkg"),
                Paths.get(AppUrls.getDictDir(), "oxford_concisedict_17201_media.pkg"));
        DetailActivity detail = openEntry("apple");
        bridge(detail).viewBigImg("{\"name\":[\"apple.png\"],\"showName\":\"apple.png\","
                + "\"successCallback\":\"bigImageLoadSucessCallBack\"}");
        Activity shown = AppTestSupport.next(detail);
        List<?> images = (List<?>) shown.getIntent().getSerializableExtra(ImageShowActivity.extraImages);
        Uri picture = Uri.parse(((InsideImage) images.get(0)).getUrl());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/images/apple.png")), Files.readAllBytes(Paths.get(picture.getPath())));
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue((shown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        shown.finish();
        AppTestSupport.returnResult(detail, shown);
        assertTrue(AppTestSupport.waitUntil(() -> "javascript:bigImageLoadSucessCallBack();".equals(lastJs(detail))));

        // Two pictures, the second one tapped: the viewer holds both and opens on the second.
        bridge(detail).viewBigImg("{\"name\":[\"apple.png\",\"apricot.png\"],\"showName\":\"apricot.png\"}");
        ViewPager pager = AppTestSupport.next(detail).findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void thePagesCallsReachTheApp() throws Exception {
        DetailActivity detail = openEntry("apple");
        DictWebView page = bridge(detail);
        page.setItem("{\"key\":\"fold_1001\",\"value\":\"1\"}");
        page.getItem("{\"key\":\"fold_1001\",\"successCallback\":\"onFold\"}");
        assertTrue(AppTestSupport.waitUntil(() -> lastJs(detail).startsWith("javascript:onFold(")));
        assertTrue(lastJs(detail).contains("\"value\":\"1\""));
        page.getItem("{\"key\":\"fold_*\",\"successCallback\":\"onFolds\"}");
        assertTrue(AppTestSupport.waitUntil(() -> lastJs(detail).contains("{\"fold_1001\":\"1\"}")));
        page.setItem("{\"key\":\"fold_1001\",\"value\":\"\"}");
        assertNull(WebStorage.getInstance().get("fold_1001"));

        page.requestImgPath("{\"data\":[\"apple.png\"],\"successCallback\":\"onImage\"}");
        assertTrue(AppTestSupport.waitUntil(() -> lastJs(detail).startsWith("javascript:onImage({\"name\":\"apple.png\"")));

        // An example sentence into the sentence book's default folder.
        FavoriteManager favorites = FavoriteManager.getInstance();
        favorites.setDefaultSentenceFid(favorites.addCategory("Mine", 5, 0).fid);
        page.addScb("{\"uwid\":\"2001\",\"source\":\"1\",\"keypath\":\"chaju.0\",\"parentuwid\":\"1001\"}");
        AppTestSupport.settle(100);
        assertTrue(favorites.isFavorite(5, 2001));
        assertTrue(favorites.getSentenceJson(2001).contains("She packed an apple"));
        assertEquals("javascript:onScbSuccess({\"uwid\":\"2001\",\"in_scb\":\"1\"});", lastJs(detail));

        // A tap: the word under it, then its entries in the look-up dialog.
        page.popupDict("{\"action\":\"highLight\",\"prevText\":\"crisp wh\",\"nextText\":\"ite flesh\"}");
        assertTrue(AppTestSupport.waitUntil(() -> lastJs(detail).contains("\"prevText\":\"wh\"")
                && lastJs(detail).contains("\"nextText\":\"ite\"")));
        page.popupDict("{\"action\":\"query\",\"query\":\"apples\"}");
        AppTestSupport.settle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClickSearchDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Translations off on the page: the rebuilt page leaves them out; the settings panel pushes settings.
        page.changeShowChSet("{\"showCh\":\"0\"}");
        page.refreshWebView();
        assertTrue(AppTestSupport.waitUntil(() -> html(detail, "<body class=\"ch-0\"") != null));
        page.openSettingPanel();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof WaveDialog);
        panel.dismiss();
        assertTrue(AppTestSupport.waitUntil(() -> lastJs(detail).startsWith("javascript:settingDone({\"fontSize\":\"10\"")));

        // A usage note opens in the help screen, built by the same template.
        page.viewAddsInstruction("{\"showWay\":\"html\",\"uwid\":\"3001\",\"templateName\":\"explain\"}");
        Activity note = AppTestSupport.next(detail);
        assertTrue(note instanceof HelpOrAboutActivity);
        assertTrue(AppTestSupport.waitUntil(() -> lastHtml(note).contains("apply for or apply to?")));

        page.detailJump("{\"uwid\":\"1001\"}");
        AppTestSupport.settle(100);
        assertEquals("detail_type_review", shadowOf(detail).getNextStartedActivity().getStringExtra("detail_type"));
    }

    @Test
    public void aReadWordIsScoredForThePageAndSilenceDropsTheRecording() throws Exception {
        DetailActivity detail = openEntry("apple");
        String begin = "{\"uwid\":\"1001\",\"key\":\"apple\",\"successCallback\":\"onEvaluated\"}";
        // The first time the app asks for the microphone; the user allows it and recording starts.
        bridge(detail).beginEvaluating(begin);
        AppTestSupport.settle(100);
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        assertNull(detail.getWaveDialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        cn.soldedor.ui.dialog.WaveDialog recording = detail.getWaveDialog();
        assertTrue(recording.isShowing());
        WelderexAppSpeechApi.setHeardText("apple");
        assertTrue(AppTestSupport.clickButton(recording.getWindow().getDecorView()));
        AppTestSupport.settle(100);
        assertEquals("100", SoundRequestManager.getInstance().getEvaScore("1001"));
        assertEquals("javascript:onEvaluated({\"score\":100,\"uwid\":\"1001\"});", lastJs(detail));
        assertFalse(recording.isShowing());
        assertNull(detail.getWaveDialog());

        // Nothing heard: the recording left for the word is deleted (another word's stays) and the user is told.
        File recorded = new File(AppUrls.getEvaluationAudioPath("1001"));
        File other = new File(AppUrls.getEvaluationAudioPath("1002"));
        assertTrue(recorded.createNewFile() && other.createNewFile());
        WelderexAppSpeechApi.setHeardText(null);
        bridge(detail).beginEvaluating(begin);
        AppTestSupport.settle(100);
        assertTrue(AppTestSupport.clickButton(detail.getWaveDialog().getWindow().getDecorView()));
        AppTestSupport.settle(100);
        assertFalse(recorded.exists());
        assertTrue(other.exists());
        assertEquals(detail.getString(R.string.speech_error_10118), ShadowToast.getTextOfLatestToast());
        assertNull(detail.getWaveDialog());
        assertEquals("100", SoundRequestManager.getInstance().getEvaScore("1001"));
    }

    private static String lastHtml(Activity activity) {
        for (WebView view : DetailActivityTest.webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (shadowOf(view).getLastLoadDataWithBaseURL() != null) {
                return shadowOf(view).getLastLoadDataWithBaseURL().data;
            }
        }
        return "";
    }
}
