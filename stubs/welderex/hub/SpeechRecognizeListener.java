/*
 * Stand-in for the speech SDK's recognition listener (see WelderexAppSpeechApi).
 */
package welderex.hub;

public interface SpeechRecognizeListener {

    void onResults(String text, Integer errorCode);

    void onError(int errorCode);

    void onBeginningOfSpeech();

    void onPartialResults(String text, Integer errorCode);

    void onEndOfSpeech();

    void onRmsChanged(double rms);
}
