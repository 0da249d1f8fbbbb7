/*
 * Receives recording start, volume changes, recording end, an integer result state, or errors.
 */
package cn.soldedor.base.protocol;

/**
 * 语音回调
 */
public interface BusinessCallback6 {

    void OnResult(int state);

    void OnError(String error);

    void OnRecordStart();

    void OnVoiceChange(int volume);

    void OnRecordEnd();
}
