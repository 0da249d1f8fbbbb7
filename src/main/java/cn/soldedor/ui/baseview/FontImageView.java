/*
 * Holds the playback data of one list row and makes the speaker blink while its sound plays. The
 * view's fields are plain values behind getters and setters: nothing in this class reads them, so
 * they change neither drawing nor the blink. startPlayAnimation and stopPlayAnimation are the only
 * behaviour, and they must come in pairs, because the blink never ends by itself.
 */
package cn.soldedor.ui.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The speaker button of a list row. It carries the data its row plays (the list adapter sets it,
 * the click handler reads it) and blinks while the sound plays.
 */
public class FontImageView extends AppCompatImageView {

    /**
     * Nothing here resets these fields, so each one keeps the last value set until a setter
     * overwrites it; a caller that binds a new row without calling every setter leaves the earlier
     * row's values in place.
     */
    private String word;
    private String phonetic;
    private String accent;
    private String soundUrl;
    private String audio;
    private String md5;
    private String u;
    private String uwid;
    private String inkFontString;
    private String inkFontPronounce;
    private String pronounceCode;
    private String transcVoiceUrl;
    private String transcVoiceType;
    private String wordVoiceUrl;

    public FontImageView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one Android calls when the view is inflated from an XML layout.
     */
    public FontImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades the view from full opacity to 30% over 400 ms, then back again, so one blink takes 800
     * ms and repeats without end. Calling this while a blink runs replaces it with a fresh one
     * that starts at full opacity.
     */
    public void startPlayAnimation() {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    /**
     * The blink only changes how the view is drawn, not its alpha property, so clearing the
     * animation shows the view fully opaque again at once.
     */
    public void stopPlayAnimation() {
        clearAnimation();
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getAccent() {
        return accent;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getUwid() {
        return uwid;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
    }

    public String getInkFontString() {
        return inkFontString;
    }

    public void setInkFontString(String inkFontString) {
        this.inkFontString = inkFontString;
    }

    public String getInkFontPronounce() {
        return inkFontPronounce;
    }

    public void setInkFontPronounce(String inkFontPronounce) {
        this.inkFontPronounce = inkFontPronounce;
    }

    public String getPronounceCode() {
        return pronounceCode;
    }

    public void setPronounceCode(String pronounceCode) {
        this.pronounceCode = pronounceCode;
    }

    public String getTranscVoiceUrl() {
        return transcVoiceUrl;
    }

    public void setTranscVoiceUrl(String transcVoiceUrl) {
        this.transcVoiceUrl = transcVoiceUrl;
    }

    public String getTranscVoiceType() {
        return transcVoiceType;
    }

    public void setTranscVoiceType(String transcVoiceType) {
        this.transcVoiceType = transcVoiceType;
    }

    public String getWordVoiceUrl() {
        return wordVoiceUrl;
    }

    public void setWordVoiceUrl(String wordVoiceUrl) {
        this.wordVoiceUrl = wordVoiceUrl;
    }
}
