/*
 * Stand-in for the maker's speech recognition and pronunciation evaluation SDK. It hears the text
 * that the run supplies through setHeardText, as a recogniser would hear the user: start reports
 * the beginning of speech, end reports the end and the result. Nothing is recorded.
 */
package com.welderex.asr.api;

import com.welderex.framework.base.AppBaseActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import welderex.hub.SpeechEvaluateListener;
import welderex.hub.SpeechRecognizeListener;

public final class WelderexAppSpeechApi {

    public static final WelderexAppSpeechApi INSTANCE = new WelderexAppSpeechApi();

    /** Error code of "no speech heard", as the recognisers report it. */
    private static final int ERROR_NO_SPEECH = 10118;

    private static String heardText;

    private SpeechRecognizeListener recognizeListener;
    private SpeechEvaluateListener evaluateListener;
    private String evaluationText;

    private WelderexAppSpeechApi() {
    }

    /**
     * What the next recognition or evaluation hears; null for silence.
     */
    public static void setHeardText(String text) {
        heardText = text;
    }

    public void onSpeechRecognizerStart(AppBaseActivity activity, String language, boolean partialResults,
            SpeechRecognizeListener listener) {
        recognizeListener = listener;
        listener.onBeginningOfSpeech();
    }

    /**
     * Ends a running recognition: the end of speech, then the heard text ("" for silence). Does
     * nothing when none is running.
     */
    public void onSpeechRecognizerEnd() {
        SpeechRecognizeListener listener = recognizeListener;
        if (listener == null) {
            return;
        }
        recognizeListener = null;
        listener.onEndOfSpeech();
        listener.onResults(heardText != null ? heardText : "", null);
    }

    /**
     * Starts evaluating how the user reads text. The category and the recording path of the real
     * SDK have no use here.
     */
    public void onSpeechEvaluatorStart(AppBaseActivity activity, String language, String text, String category,
            String audioPath, SpeechEvaluateListener listener) {
        evaluateListener = listener;
        evaluationText = text;
        listener.onBeginOfSpeech();
    }

    /**
     * Ends a running evaluation: the end of speech, then the heard text with its score, the share
     * (0-100) of the text's words that were heard; silence is reported as error 10118. Does nothing
     * when none is running.
     */
    public void onSpeechEvaluatorEnd() {
        SpeechEvaluateListener listener = evaluateListener;
        if (listener == null) {
            return;
        }
        evaluateListener = null;
        listener.onEndOfSpeech();
        if (heardText == null || heardText.trim().isEmpty()) {
            listener.onError(ERROR_NO_SPEECH);
            return;
        }
        listener.onSpeechRecognizerResult(heardText, score(evaluationText, heardText));
    }

    private static int score(String expected, String heard) {
        String[] expectedWords = words(expected);
        if (expectedWords.length == 0) {
            return 0;
        }
        Set<String> heardWords = new HashSet<>(Arrays.asList(words(heard)));
        int matched = 0;
        for (String word : expectedWords) {
            if (heardWords.contains(word)) {
                matched++;
            }
        }
        return Math.round(100f * matched / expectedWords.length);
    }

    private static String[] words(String text) {
        String plain = text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}']+", " ").trim();
        return plain.isEmpty() ? new String[0] : plain.split(" ");
    }
}
