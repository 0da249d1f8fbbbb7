/*
 * Plays pronunciation audio for dictionary words, lesson files, recordings and direct mp3 links,
 * and keeps an optional icon and web page in step with playback. A load overload first resets the
 * state, then fills in the sound id, language and key. into() plays that loaded sound. The private
 * playSound() tries the local cache, then an authorized offline package, then one of three network
 * download paths. The download callbacks and the AudioPlayer listener methods share the isAudioing
 * flag and the loading dialog, so a request started in one method is finished in a callback here.
 */
package cn.soldedor.audiorecoder;

import android.content.Context;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.dialog.LoadingDialog;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.CryptoUtils;
import welderex.hub.CurrentDictType;
import welderex.hub.SoundRequestManager;
import welderex.hub.ToastManager;

import java.io.File;
import java.io.Serializable;

/**
 * Registered as the AudioPlayer listener on every play call, so the onAudio* callbacks below run
 * for whichever sound this object started last.
 */
public class DigitAudio implements AudioPlayer.AudioPlayerListener,Serializable {
    private static final String TAG = DigitAudio.class.getSimpleName();
    /**
     * Read only by playSound(), where it allows the offline-package lookup when no cached file
     * exists.
     */
    private boolean mAuthorization = false;//是否授权，默认为false
    /**
     * Set only by the six-argument load. It is also passed to the web listener on pause and on
     * end.
     */
    private String mKey = null;//音频别名，key是由name加密生成
    private String mSoundKey = null;//发音字符
    /**
     * Filled by the load overloads, or taken from the file name by playSound(url) and
     * playSoundFromOfflineLesson. It names both the cache file and the download target.
     */
    private String mSoundId = null;//声音文件名，由soundKey、scode、lang生成
    private String mLang = null;
    private String mUrl = null;
    private String mName = null;
    private String mVersion = null;
    private Context mContext;
    /**
     * Created lazily by showLoading and set back to null when dismissed, so the next showLoading
     * builds a fresh dialog with its own text.
     */
    private LoadingDialog mLoadingDialog = null;
    private FontImageView mImageView;
    private boolean isShowTip; // 是否显示提示框，默认为true
    /**
     * Works as a lock: while it is true, no new download starts. Download requests and
     * onAudioStart set it; callbacks, errors and release clear it.
     */
    private boolean isAudioing = false;// 是否正在加载发音

    private AudioPlayListener mPlayListener = null; // 播放接口
    private WebAudioPlayListener mWebAudioPlayListener = null; // webView的发音

    /**
     * The context is kept for toasts, the loading dialog and string lookups.
     */
    public DigitAudio(Context context) {
        mContext = context;
        isShowTip = true;
    }
    /**
     *  停止播放 和清理
     */
    public void release() {
        mKey = null;
        mSoundId = null;
        mLang = null;
        mName = null;
        mVersion = null;

        stopSoundAnimation();
        hideLoading();
        AudioPlayer.stop();
        mImageView = null;
        setAudioing(false);
    }

    public void into(){
        into(null);
    }
    /**
     * Plays when the loaded sound uses the version "5" route or has both a name and a sound id.
     * Otherwise it shows a toast and tells the web listener with an empty url. The icon is cleared
     * first so an older view is never animated for this sound.
     */
    public void into(FontImageView imageView) {
        mImageView = null;
        if (!CommonUtils.isEmpty(mVersion) && mVersion.equals("5")
                || !CommonUtils.isEmpty(mName) && !CommonUtils.isEmpty(mSoundId)) {
            if (imageView != null) {
                mImageView = imageView;
            }

            playSound();
            return;
        }

        if (isShowTip) {
            ToastManager.getInstance().show(mContext, R
                    .string.sound_play_failed, 1000);
        }
        if (mWebAudioPlayListener != null) {
            mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
        }
    }

    /**
     * If the uwid lookup returns null, the result is a freshly released object that into() will
     * refuse to play.
     */
    public DigitAudio load(String uwid) {
        return load(LocalDictSearch.getInstance().searchByUwid(uwid));
    }
    private DigitAudio load(Word entry) {
        release();//初始化
        if (entry != null) {
            load(entry.getInsideData());
        }
        return this;
    }
    /**
     * Takes only the default pronunciation of the entry and forwards it to the six-argument load.
     * Note that scode comes before symbol in that call.
     */
    private DigitAudio load(InsideData source) {
        release();
        if (source != null) {
            String word = source.getWord();
            String symbol = source.getDefaultSymbol();//获取默认音标，相对于其它version而言
            String aw = source.getDefaultAw();
            String lang = source.getDefaultLang();
            String version = source.getDefaultVersion();
            String scode = source.getDefaultScode();
            load(word, scode, symbol, lang, version, aw);
        }
        return this;
    }

    /**
     *
     * @param name 单词
     * @param lang 语言
     * @param version 未使用，版本固定为5
     * @return
     */
    public DigitAudio load(String name, String lang, String version) {
        // Later empty-input checks return this already released object, so a failed load never
        // keeps an older sound.
        release();
        if (CommonUtils.isEmpty(name) || CommonUtils.isEmpty(lang)) {
            return this;
        }

        try {
            mLang = lang;
            mName = name;
            // The version argument is ignored. Forcing "5" sends uncached playback through
            // requestSoundDataNew, which uses the name and language.
            mVersion = "5";
            // If id creation throws, the exception is only logged. mLang and mName stay set while
            // mSoundId stays null.
            mSoundId = CommonUtils.createSoundId(mName, mLang);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return this;
    }

    /**
     * Picks the sound key by version: "2" uses symbol, "3" uses aw, anything else uses the
     * encrypted name. For example, version "2", symbol "s1" and scode "c" give mSoundKey "s1" and
     * mSoundId built from ("s1", "c", lang).
     */
    public DigitAudio load(String name, String scode, String symbol,String lang, String version,  String aw) {
        release();

        // Unlike the three-argument load, an empty scode also leaves the object empty, because the
        // id is derived from it.
        if (CommonUtils.isEmpty(name) || CommonUtils.isEmpty(lang)|| CommonUtils.isEmpty(scode)) {
            return this;
        }

        try {
            mKey = CryptoUtils.encrypt(name);//加密
            mName = name;
            mLang = lang;
            mSoundKey = mKey;
            if (!CommonUtils.isEmpty(version)) {
                if ("2".equals(version)) {
                    mSoundKey = symbol;
                } else if ("3".equals(version)) {
                    mSoundKey = aw;
                }
            }
            mSoundId = CommonUtils.createScodeSoundId(mSoundKey, scode, mLang);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return this;
    }

    /**
     * 是否正在发音
     *
     * @return
     */
    public boolean isAudioing() {
        return isAudioing;
    }

    /**
     * 设置发音状态，发音开始下载声音的时候，必须设置发音状态
     *
     * @param audioing
     */
    public void setAudioing(boolean audioing) {
        isAudioing = audioing;
    }

    /**
     * 获取发音字符
     *
     * @return
     */
    public String getSoundKey() {
        return mSoundKey;
    }
    /**
     * 获取发音字符的语言
     *
     * @return
     */
    public String getLang() {
        return mLang;
    }
    /**
     * 获取发音ID
     *
     * @return
     */
    public String getSoundId() {
        return mSoundId;
    }
    /**
     * 是否授权(属于某个词库包)，默认为false
     *
     * @return
     */
    public boolean isAuthorization() {
        return mAuthorization;
    }
    /**
     * 设置是否授权，授权时可从离线词库包中获取发音文件
     *
     * @param authorization
     */
    public void setAuthorization(boolean authorization) {
        mAuthorization = authorization;
    }

    /**
     * 设置是否显示loading
     *
     * @param isShow
     */
    public void setShowLoading(boolean isShow) {
        isShowTip = isShow;
    }
    /**
     * 播放指定地址的mp3发音
     * @param url
     */
    @SuppressWarnings("Duplicates")
    public void playSound(String url) {
        if (CommonUtils.isEmpty(url)) {
            return;
        }

        // The check is case-sensitive, so "a.MP3" is rejected with a toast.
        if(!url.endsWith("mp3")){
            AppLogger.error(TAG, "发音地址 url = " + url);
            ToastManager.getInstance().show(mContext, R.string.sound_url_error, 1000);
            return;
        }

        mUrl = url;
        // Takes the text between the last separator and the last dot. For example,
        // ".../snd/abc.mp3" gives "abc". File.separator is "/" on Android.
        mSoundId = url.substring(url.lastIndexOf(File.separator) + 1, url.lastIndexOf("."));
        AppLogger.debug(TAG, "mSoundId = " + mSoundId);

        String soundPath = AppUrls.getLocalSoundPath(mSoundId, 1);
        // The previous sound is stopped even when the busy lock below then skips the download, so
        // a tap during loading plays nothing.
        AudioPlayer.stop();
        if (!CommonUtils.isEmpty(soundPath)) {
            AppLogger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.play(soundPath, this);
        } else {
            AppLogger.debug(TAG, "请求网络声音");
            String webPath = AppUrls.getSoundDirectory() + mSoundId;
            if (!isAudioing) { // 播放加锁
                requestSoundData(webPath, mUrl);
            }
        }
    }

    /**
     * 本地播放
     *
     * @param path 发音地址
     * @param aid 课程id
     * @param imageView View
     */
    public void playSoundFromOfflineLesson(String path,String aid, FontImageView imageView) {
        release();
        if (CommonUtils.isEmpty(path)) {
            return;
        }
        // 判断文件是不是MP3格式的
        if (!path.endsWith("mp3")) {
            AppLogger.error(TAG, "发音地址 url = " + path);
            ToastManager.getInstance().show(mContext, R.string.sound_url_error, 1000);
            return;
        }

        mUrl = path;

        if (imageView != null) {
            mImageView = imageView;
        }

        // Same id extraction as playSound(url). It is used by the start and end notices to the web
        // listener.
        mSoundId = path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf("."));
        AppLogger.debug(TAG, "mSoundId = " + mSoundId);

        String localPath = AppUrls.getOfflineLessonSoundPath(path,aid);//本地路径
        AudioPlayer.stop();//停止播放
        if (!CommonUtils.isEmpty(localPath)) {// 播放本地路径下的音乐
            AppLogger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.play(localPath, this);
        }
    }

    /**
     * 播放录音文件
     *
     * <p/>
     * 本地存在声音文件，开始播放
     *
     * @param path
     * @param imageView
     * @return
     */
    @SuppressWarnings("Duplicates")
    public DigitAudio playRecoderSound(String path, FontImageView imageView) {
        AudioPlayer.stop();
        if (imageView != null) {
            mImageView = imageView;
        }

        if (!CommonUtils.isEmpty(path)) {
            AppLogger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.play(path, this);
        }
        return this;
    }
    /**
     * 播放方法
     */
    private void playSound() {

        String soundPath = AppUrls.getLocalSoundPath(mSoundId, 1);//获取单词音频的文件路径

        if (LocalFileSearch.getInstance().isSupportByType(CurrentDictType.get())) {
            // The package is searched only when authorized and nothing is cached, so a cached file
            // always wins.
            if (isAuthorization() && CommonUtils.isEmpty(soundPath)) {
                // 尝试从离线的媒体文件包中寻找拥有授权的本地发音文件
                soundPath = LocalFileSearch.getInstance().searchForFilePath(CurrentDictType.get(), mSoundId);
                AppLogger.debug(TAG, "从离线词库包中获得语音文件路径=" + soundPath);
            }
        }
        AudioPlayer.stop();
        if (!CommonUtils.isEmpty(soundPath)) {// 播放本地路径下的音乐
            AppLogger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.play(soundPath, this);
        } else {
            AppLogger.debug(TAG, "请求网络声音");
            String webPath = AppUrls.getSoundDirectory() + mSoundId;
            if (!isAudioing) { // 播放加锁
                // Version "5" comes from the three-argument load and downloads by language and
                // name. Other versions download by sound key and id.
                if (!CommonUtils.isEmpty(mVersion) && mVersion.equals("5")) {
                    requestSoundDataNew(webPath, mLang, mName);
                }else{
                    requestSoundDataOld(webPath, mSoundKey, mSoundId);// 播放网络路径下的音乐
                }
            }
        }
    }
    /**
     * 下载并播放指定地址的声音文件
     *
     * @param soundPath 声音文件保存路径
     * @param url       发音地址
     */
    private void requestSoundData(final String soundPath, String url) {
        showLoading(R.string.sound_loading);
        setAudioing(true);
        SoundRequestManager.getInstance().requestSound(soundPath, url, new BusinessCallback() {
            @Override
            public void OnError(String result) {
                hideLoading();
                AppLogger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
                }
                if (isShowTip) {
                    ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
                }
                setAudioing(false);
            }

            @Override
            public void OnSuccess(String result) {
                hideLoading();
                AppLogger.debug(TAG, "请求网络声音成功，soundPath = " + soundPath);
                // Success is not trusted alone: playback needs the file to exist at the save path,
                // otherwise it is treated as a failure.
                if (AppUrls.isFileExists(soundPath)) {
                    AudioPlayer.play(soundPath, DigitAudio.this);
                } else {
                    if (mWebAudioPlayListener != null) {
                        mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
                    }
                    if (isShowTip) {
                        ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
                    }
                }
                setAudioing(false);
            }
        });
    }
    /**
     * 下载并播放声音文件
     *
     * @param webPath  声音文件保存路径
     * @param soundKey 发音字符
     * @param soundId  发音ID
     */
    private void requestSoundDataOld(final String webPath, String soundKey, String soundId) {
        // Same flow as requestSoundData, but the download uses the sound key and id.
        showLoading(R.string.sound_loading);
        setAudioing(true);
        SoundRequestManager.getInstance().requestSoundOld(webPath, soundKey, soundId, new BusinessCallback() {
            @Override
            public void OnSuccess(String result) {
                hideLoading();
                AppLogger.debug(TAG, "请求网络声音成功，soundPath = " + webPath);
                if (AppUrls.isFileExists(webPath)) {
                    AudioPlayer.play(webPath, DigitAudio.this);
                } else {
                    if (mWebAudioPlayListener != null) {
                        mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
                    }
                    if (isShowTip) {
                        ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
                    }
                }
                setAudioing(false);
            }

            @Override
            public void OnError(String result) {
                hideLoading();
                AppLogger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
                }
                if (isShowTip) {
                    ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
                }
                setAudioing(false);
            }
        });
    }
    /**
     * 下载并播放声音文件
     *
     * @param soundPath 声音文件保存路径
     * @param lang
     * @param name
     */
    private void requestSoundDataNew(final String soundPath, String lang, String name) {
        // The file is saved under the sound directory plus mSoundId. requestSoundNew gets language
        // and name instead of a url.
        showLoading(R.string.sound_loading);
        setAudioing(true);
        SoundRequestManager.getInstance().requestSoundNew(soundPath, lang, name, new BusinessCallback() {
            @Override
            public void OnSuccess(String result) {
                hideLoading();
                AppLogger.debug(TAG, "请求网络声音成功，soundPath = " + soundPath);
                if (AppUrls.isFileExists(soundPath)) {
                    AudioPlayer.play(soundPath, DigitAudio.this);
                } else {
                    if (mWebAudioPlayListener != null) {
                        mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
                    }
                    if (isShowTip) {
                        ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
                    }
                }
                setAudioing(false);
            }

            @Override
            public void OnError(String result) {
                hideLoading();
                AppLogger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onFileWebSoundPlay(mSoundId, "");
                }
                if (isShowTip) {
                    ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
                }
                setAudioing(false);
            }
        });
    }

    /**
     * 获取声音文件路径，本地不存在时下载
     *
     * @param name
     * @param lang
     * @param businessCallback3
     */
    public void getSoundPath(final String name, String lang, final BusinessCallback3 businessCallback3) {
        if (CommonUtils.isEmpty(name) || CommonUtils.isEmpty(lang)) {
            businessCallback3.OnError(null);
            return;
        }

        // Uses the same id rule as the three-argument load, so files cached by either route are
        // shared.
        final String soundId = CommonUtils.createSoundId(name, lang);

        if (CommonUtils.isEmpty(soundId)) {
            businessCallback3.OnError(null);
            return;
        }

        String localPath = AppUrls.getLocalSoundPath(soundId, 1);
        if (!CommonUtils.isEmpty(localPath)) {
            businessCallback3.OnSuccess(localPath);
            return;
        }

        final String soundPath = AppUrls.getSoundDirectory() + soundId;
        SoundRequestManager.getInstance().requestSoundNew(soundPath, lang, name, new BusinessCallback() {
            @Override
            public void OnSuccess(String result) {
                // As in playback, a download only counts when the file exists afterwards.
                if (AppUrls.isFileExists(soundPath)) {
                    businessCallback3.OnSuccess(soundPath);
                } else {
                    businessCallback3.OnError(null);
                }
            }

            @Override
            public void OnError(String result) {
                businessCallback3.OnError(null);
            }
        });
    }

    /**
     * 开始发音
     */
    @Override
    public void onAudioStart(String path, boolean isRecoder) {
        // Recorder playback shows the loading dialog as its indicator. Other sounds start the icon
        // and web animation instead.
        setAudioing(true);
        if (isRecoder) {
            showLoading(R.string.sound_loading);
        } else {
            startSoundAnimation();
        }
    }
    /**
     * 发音结束
     */
    @Override
    public void onAudioEnd(String path, boolean isRecoder) {
        // This mirrors onAudioStart's split, so whatever indicator was shown is the one removed.
        if (isRecoder) {
            hideLoading();
        } else {
            stopSoundAnimation();
        }
        setAudioing(false);
        // The play listener hears only normal ends, not errors or pauses.
        if (mPlayListener != null) {
            mPlayListener.onAudioEnd2();
        }
    }

    /**
     * 音频错误
     *
     * @param path
     * @param isRecoder
     */
    @Override
    public void onAudioError(String path, boolean isRecoder) {
        // Only recorder errors show the toast. A word-sound error just stops the animation.
        if (isRecoder) {
            hideLoading();
            if (isShowTip) {
                ToastManager.getInstance().show(mContext, R.string.sound_play_failed, 1000);
            }
        } else {
            stopSoundAnimation();
        }
        // Deletes the file that failed to play, whether it was a downloaded sound or a recording.
        AppUrls.deleteFile(path);
        setAudioing(false);
    }

    /**
     * 暂停
     */
    @Override
    public void onAudioPause() {
        if (mWebAudioPlayListener != null) {
            // The web listener is told only when a key or a url exists, and it always receives
            // mKey. After a url-only play that value can be null.
            if (!CommonUtils.isEmpty(mKey)
                    || !CommonUtils.isEmpty(mUrl)) {
                mWebAudioPlayListener.onPauseWebSoundPlay(mKey);
            }
        }

        if (mImageView == null) {
            return;
        }

        mImageView.stopPlayAnimation();
    }

    /**
     * 开始发音动画
     */
    private void startSoundAnimation() {
        // Each identifier present gets its own start notice, so the web page can match the sound
        // by id or by url.
        if (mWebAudioPlayListener != null) {
            if (!CommonUtils.isEmpty(mSoundId)) {
                mWebAudioPlayListener.onStartWebSoundPlay(mSoundId);
            }
            if (!CommonUtils.isEmpty(mKey)) {
                mWebAudioPlayListener.onStartWebSoundPlay(mKey);
            }
            if (!CommonUtils.isEmpty(mUrl)) {
                mWebAudioPlayListener.onStartWebSoundPlay(mUrl);
            }
        }

        if (mImageView == null) {
            return;
        }
        mImageView.startPlayAnimation();
    }

    /**
     * 停止发音动画
     */
    private void stopSoundAnimation() {
        // Ends use the same identifiers as starts, so every marker the page turned on is turned
        // off again.
        if (mWebAudioPlayListener != null) {
            if (!CommonUtils.isEmpty(mSoundId)) {
                mWebAudioPlayListener.onEndWebSoundPlay(mSoundId);
            }
            if (!CommonUtils.isEmpty(mKey)) {
                mWebAudioPlayListener.onEndWebSoundPlay(mKey);
            }
            if (!CommonUtils.isEmpty(mUrl)) {
                mWebAudioPlayListener.onEndWebSoundPlay(mUrl);
            }
        }

        if (mImageView == null) {
            return;
        }

        mImageView.stopPlayAnimation();
    }
    /**
     * 显示加载提示框
     *
     * @param resid
     */
    private void showLoading(int resid) {
        // Closes any open dialog first, so at most one is shown. Because hideLoading nulls the
        // field, the new dialog always gets the given text.
        hideLoading();

        if (!isShowTip) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, R.style.loading_dialog, true, mContext.getString(resid));
        }
        mLoadingDialog.showDialog();
    }
    /**
     * 隐藏加载提示框
     */
    private void hideLoading() {
        // With tips off this returns early, so it pairs with showLoading, which creates nothing in
        // that case.
        if (!isShowTip) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismissDialog();
            mLoadingDialog = null;
        }
    }

    /**
     * 设置播放接口
     * @param listener
     */
    public void setOnAudioPlayListener(AudioPlayListener listener) {
        mPlayListener = listener;
    }
    /**
     * 播放接口
     */
    public interface AudioPlayListener {
        void onAudioStart2();
        void onAudioEnd2();
    }

    /**
     * 设置webView的发音
     * @param listener
     */
    public void setWebAudioPlayListener(WebAudioPlayListener listener) {
        mWebAudioPlayListener = listener;
    }
    /**
     * 接口
     */
    public interface WebAudioPlayListener {
        void onFileWebSoundPlay(String soundId, String url);

        void onStartWebSoundPlay(String soundId);

        void onPauseWebSoundPlay(String key);

        void onEndWebSoundPlay(String key);
    }
}
