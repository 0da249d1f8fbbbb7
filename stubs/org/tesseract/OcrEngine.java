/*
 * Stands in for the on-device OCR engine (Tesseract with its trained data on the device): hands
 * each image on to Debian's tesseract program (`tesseract <image> stdout -l <lang>`) and reads
 * its text back. The engine counts as installed when the tesseract program is on the PATH, and a
 * language as present when `tesseract --list-langs` lists it.
 */
package org.tesseract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OcrEngine {
    private final String language;
    private final int engineMode;

    /**
     * @param engineMode Tesseract engine mode (--oem), e.g. 1 for the LSTM engine
     */
    public OcrEngine(String language, int engineMode) {
        this.language = language;
        this.engineMode = engineMode;
    }

    public static boolean isInstalled() {
        return findProgram() != null;
    }

    /**
     * Whether trained data for the language is installed.
     */
    public static boolean hasLanguage(String language) {
        String program = findProgram();
        if (program == null) {
            return false;
        }
        try {
            for (String line : run(program, "--list-langs").split("\n")) {
                if (line.trim().equals(language)) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * Text found in the image (a single line of text), as tesseract prints it.
     */
    public String recognize(File image) throws IOException {
        String program = findProgram();
        if (program == null) {
            throw new IOException("tesseract is not installed");
        }
        return run(program, image.getAbsolutePath(), "stdout", "-l", language,
                "--oem", String.valueOf(engineMode), "--psm", "7");
    }

    private static String findProgram() {
        String path = System.getenv("PATH");
        if (path == null) {
            path = "/usr/bin:/bin";
        }
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, "tesseract");
            if (file.isFile() && file.canExecute()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    private static String run(String... command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
        // One thread: its OpenMP threads can stall for seconds on a busy machine, and one line is small work.
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        Process process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        try {
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("tesseract exited with " + exit);
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
