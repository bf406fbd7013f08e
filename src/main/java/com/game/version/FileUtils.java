/*
 * Writes bytes to a file after creating its parent directories. An IOException is printed and
 * otherwise swallowed, so callers receive no failure signal.
 */
package com.game.version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void writeFile(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
