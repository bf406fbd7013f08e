/*
 * Loads game resources as byte arrays. getRes prefers a file under resPath and otherwise uses the
 * asset with the same path under bin. readAll drains any stream into memory and closes it.
 */
package com.game.version;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResManager {
    public static String resPath;

    /**
     * resPath 下的文件，没有时取 assets/bin 下的内置文件，都没有时返回空数组
     */
    public static byte[] getRes(String path) {
        try {
            File file = new File(resPath + path);
            // The path is expected to start with a slash: "/a.png" reads resPath/a.png or the
            // asset bin/a.png. When the asset is also missing, open throws and an empty array is
            // returned.
            return readAll(file.isFile() ? new FileInputStream(file) : Global.main.getAssets().open("bin" + path));
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        }
    }
}
