/*
 * Recognizes the word in the selection box of one camera preview frame (NV21, sensor
 * orientation) on a background thread, then posts message 1001 to the handler with an OcrResult,
 * or with null when no word was read.
 */
package welderex.hub;

import android.graphics.Rect;
import android.os.Handler;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.Word;

import org.tesseract.OcrEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class OcrTask {
    private static final int MSG_RESULT = 1001;

    private final int previewWidth;
    private final int previewHeight;
    private final Rect focusRect;
    private final Handler handler;
    public volatile boolean isFinished;

    public OcrTask(int previewWidth, int previewHeight, Rect focusRect, Handler handler) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.focusRect = new Rect(focusRect);
        this.handler = handler;
    }

    public void execute(final byte[] frame) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OcrResult result = null;
                try {
                    result = recognize(frame);
                } catch (IOException e) {
                    AppLogger.error("OcrTask", e);
                }
                isFinished = true;
                handler.obtainMessage(MSG_RESULT, result).sendToTarget();
            }
        }).start();
    }

    private OcrResult recognize(byte[] frame) throws IOException {
        OcrEngine engine = CameraHelper.getInstance().getEngine();
        if (engine == null || frame == null || frame.length < previewWidth * previewHeight) {
            return null;
        }
        File image = writeBox(frame);
        if (image == null) {
            return null;
        }
        String text;
        try {
            text = engine.recognize(image);
        } finally {
            image.delete();
        }
        String word = pickWord(text);
        if (word.isEmpty()) {
            return null;
        }
        Word item = LocalDictSearch.getInstance().searchByKey(word);
        if (item == null && !word.equals(word.toLowerCase(Locale.ROOT))) {
            item = LocalDictSearch.getInstance().searchByKey(word.toLowerCase(Locale.ROOT));
        }
        return new OcrResult(item, word);
    }

    /**
     * Writes the luminance of the selection box, turned upright (the preview is shown turned by
     * 90 degrees clockwise), as a greyscale PGM file; null when the box lies outside the frame.
     */
    private File writeBox(byte[] frame) throws IOException {
        int left = Math.max(0, focusRect.left);
        int top = Math.max(0, focusRect.top);
        int right = Math.min(previewWidth, focusRect.right);
        int bottom = Math.min(previewHeight, focusRect.bottom);
        int boxWidth = right - left;
        int boxHeight = bottom - top;
        if (boxWidth <= 0 || boxHeight <= 0) {
            return null;
        }
        // Upright image: width = box height, height = box width.
        byte[] pixels = new byte[boxWidth * boxHeight];
        for (int y = 0; y < boxWidth; y++) {
            for (int x = 0; x < boxHeight; x++) {
                int sensorX = left + y;
                int sensorY = top + boxHeight - 1 - x;
                pixels[y * boxHeight + x] = frame[sensorY * previewWidth + sensorX];
            }
        }
        File file = File.createTempFile("ocr", ".pgm");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("P5\n" + boxHeight + " " + boxWidth + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(pixels);
        }
        return file;
    }

    /**
     * The word at the middle of the recognized line (the box is centred on it), without the
     * punctuation around it.
     */
    static String pickWord(String text) {
        String line = "";
        for (String candidate : text.split("\n")) {
            if (!candidate.trim().isEmpty()) {
                line = candidate.trim();
                break;
            }
        }
        int middle = line.length() / 2;
        int start = 0;
        String word = "";
        for (String token : line.split("\\s+")) {
            int at = line.indexOf(token, start);
            word = token;
            if (at + token.length() > middle) {
                break;
            }
            start = at + token.length();
        }
        return word.replaceAll("^[^\\p{L}]+|[^\\p{L}]+$", "");
    }
}
