/*
 * Two file helpers: one makes sure a directory exists, the other copies a file's bytes to another
 * path, overwriting that file.
 */
package com.welvelix.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // An existing directory returns true without calling mkdirs, which would return false for
        // it. A plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void copyFile(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                // Copies in 8 KB chunks, and each write uses only the n bytes read, which on the
                // last chunk is less than the buffer.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
