/*
 * The camera look-up's side of the camera and of the OCR engine: preview size, torch, and the
 * engine that OcrTask reads frames with.
 */
package welderex.hub;

import android.hardware.Camera;

import org.tesseract.OcrEngine;

import java.util.List;

public class CameraHelper {
    private static CameraHelper instance;
    private volatile OcrEngine engine;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * Whether the preview should be set to height x width of the view (the sensor lies across a
     * portrait view): true when the camera offers that size and does not use it yet.
     */
    public boolean needsPreviewResize(Camera.Parameters parameters, int width, int height) {
        Camera.Size current = parameters.getPreviewSize();
        if (current != null && current.width == height && current.height == width) {
            return false;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return false;
        }
        for (Camera.Size size : sizes) {
            if (size.width == height && size.height == width) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the trained data file (e.g. "eng.traineddata") of the OCR engine is installed.
     */
    public boolean isTrainedDataPresent(String fileName) {
        String language = fileName.endsWith(".traineddata")
                ? fileName.substring(0, fileName.length() - ".traineddata".length()) : fileName;
        return OcrEngine.hasLanguage(language);
    }

    /**
     * Starts the OCR engine for a language.
     *
     * @param engineMode the engine's recognition mode (1 = LSTM)
     * @return false when the engine or the language's data is missing
     */
    public boolean initTessEngine(int engineMode, String language) {
        if (!OcrEngine.hasLanguage(language)) {
            return false;
        }
        engine = new OcrEngine(language, engineMode);
        return true;
    }

    OcrEngine getEngine() {
        return engine;
    }

    /**
     * Turns the torch on.
     *
     * @return true when the torch is now on
     */
    public boolean enableFlash(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Turns the torch off.
     *
     * @return true when it succeeded
     */
    public boolean disableFlash(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
