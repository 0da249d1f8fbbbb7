/*
 * Whether camera word look-up can run on this device: it needs the on-device OCR engine.
 */
package welderex.hub;

import org.tesseract.OcrEngine;

public class OcrSupport {

    public static boolean isSupported() {
        return OcrEngine.isInstalled();
    }
}
