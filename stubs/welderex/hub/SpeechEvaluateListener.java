/*
 * Stand-in for the speech SDK's pronunciation evaluation listener (see WelderexAppSpeechApi).
 */
package welderex.hub;

public interface SpeechEvaluateListener {

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onSpeechVolumeChanged(double volume);

    void onSpeechRecognizerResult(String result, Integer score);

    void onSpeechPartialResults(String result, Integer score);

    void onError(int errorCode);
}
